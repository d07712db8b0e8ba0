/*
 * Gives typed access to the views of the my_purchases_list_base_item layout and holds the three
 * values shown in it: a header, a subheader and a nullable total. Callers get an instance from
 * inflate, which builds the layout, or from bind, which wraps a view that is already inflated. The
 * getters return the stored fields. The setters are abstract, so storing a value and scheduling
 * the view update are left to a subclass. The four view fields are final and are set once in the
 * constructor.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltelin.mobile.R;

public abstract class MyPurchasesListBaseItemBinding extends ViewDataBinding {

  @NonNull
  public final TextView myPurchaseListHeader;

  @NonNull
  public final ImageView myPurchaseListIcon;

  @NonNull
  public final TextView myPurchaseListSubHeader;

  @NonNull
  public final TextView myPurchaseListTotal;

  /**
   * These bindable fields are written only by the subclass setters, so each getter returns null
   * until its setter has run.
   */
  @Bindable
  protected String mHeader;

  @Bindable
  protected String mSubheader;

  @Bindable
  protected Double mTotal;

  /**
   * _localFieldCount is passed straight to ViewDataBinding, and the caller must already have
   * resolved the four views from the inflated root.
   */
  protected MyPurchasesListBaseItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView myPurchaseListHeader, ImageView myPurchaseListIcon, TextView myPurchaseListSubHeader,
      TextView myPurchaseListTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myPurchaseListHeader = myPurchaseListHeader;
    this.myPurchaseListIcon = myPurchaseListIcon;
    this.myPurchaseListSubHeader = myPurchaseListSubHeader;
    this.myPurchaseListTotal = myPurchaseListTotal;
  }

  public abstract void setHeader(@Nullable String header);

  @Nullable
  public String getHeader() {
    return mHeader;
  }

  public abstract void setSubheader(@Nullable String subheader);

  @Nullable
  public String getSubheader() {
    return mSubheader;
  }

  public abstract void setTotal(@Nullable Double total);

  @Nullable
  public Double getTotal() {
    return mTotal;
  }

  @NonNull
  public static MyPurchasesListBaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component, so this overload acts like the four-argument
    // form given that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyPurchasesListBaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates my_purchases_list_base_item into root and attaches it only when
    // attachToRoot is true, then returns the binding for that layout.
    return ViewDataBinding.<MyPurchasesListBaseItemBinding>inflateInternal(inflater, R.layout.my_purchases_list_base_item, root, attachToRoot, component);
  }

  @NonNull
  public static MyPurchasesListBaseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyPurchasesListBaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the new root gets no layout params from a
    // parent.
    return ViewDataBinding.<MyPurchasesListBaseItemBinding>inflateInternal(inflater, R.layout.my_purchases_list_base_item, null, false, component);
  }

  public static MyPurchasesListBaseItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyPurchasesListBaseItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding lookup which class to build, and the cast fails if view is
    // not the root of this layout.
    return (MyPurchasesListBaseItemBinding)bind(component, view, R.layout.my_purchases_list_base_item);
  }
}
