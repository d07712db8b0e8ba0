/*
 * Gives typed access to the views of the my_purchases_list_pending_item layout and holds the
 * header, subheader and total shown in it. Besides the four views the base item has, it exposes a
 * button container, a loading bar, and primary and secondary buttons. These extra views carry no
 * bound values and are reached only through their fields. inflate builds the layout and bind wraps
 * a view that is already inflated. The getters read the stored values, while the abstract setters
 * leave storage and view updates to a subclass.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltelin.mobile.R;

public abstract class MyPurchasesListPendingItemBinding extends ViewDataBinding {

  @NonNull
  public final TextView myPurchaseListHeader;

  @NonNull
  public final ImageView myPurchaseListIcon;

  @NonNull
  public final TextView myPurchaseListSubHeader;

  @NonNull
  public final TextView myPurchaseListTotal;

  /**
   * From here down the views are exposed for callers to set up directly, and none of them has a
   * bindable value of its own.
   */
  @NonNull
  public final LinearLayout myPurchasesListButtonContainer;

  @NonNull
  public final ProgressBar myPurchasesListModifyLoadingBar;

  @NonNull
  public final Button myPurchasesListPrimaryButton;

  @NonNull
  public final Button myPurchasesListSecondaryButton;

  /**
   * Each value is null until the subclass setter runs, and total is a boxed Double so that it can
   * be absent.
   */
  @Bindable
  protected String mHeader;

  @Bindable
  protected String mSubheader;

  @Bindable
  protected Double mTotal;

  /**
   * The argument order must match the subclass constructor call, which passes the primary button
   * before the secondary one.
   */
  protected MyPurchasesListPendingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView myPurchaseListHeader, ImageView myPurchaseListIcon, TextView myPurchaseListSubHeader,
      TextView myPurchaseListTotal, LinearLayout myPurchasesListButtonContainer,
      ProgressBar myPurchasesListModifyLoadingBar, Button myPurchasesListPrimaryButton,
      Button myPurchasesListSecondaryButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myPurchaseListHeader = myPurchaseListHeader;
    this.myPurchaseListIcon = myPurchaseListIcon;
    this.myPurchaseListSubHeader = myPurchaseListSubHeader;
    this.myPurchaseListTotal = myPurchaseListTotal;
    this.myPurchasesListButtonContainer = myPurchasesListButtonContainer;
    this.myPurchasesListModifyLoadingBar = myPurchasesListModifyLoadingBar;
    this.myPurchasesListPrimaryButton = myPurchasesListPrimaryButton;
    this.myPurchasesListSecondaryButton = myPurchasesListSecondaryButton;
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
  public static MyPurchasesListPendingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyPurchasesListPendingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates my_purchases_list_pending_item under root and attaches it only if attachToRoot is
    // true.
    return ViewDataBinding.<MyPurchasesListPendingItemBinding>inflateInternal(inflater, R.layout.my_purchases_list_pending_item, root, attachToRoot, component);
  }

  @NonNull
  public static MyPurchasesListPendingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyPurchasesListPendingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no parent layout params and stays detached.
    return ViewDataBinding.<MyPurchasesListPendingItemBinding>inflateInternal(inflater, R.layout.my_purchases_list_pending_item, null, false, component);
  }

  public static MyPurchasesListPendingItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyPurchasesListPendingItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only when view is the root of a my_purchases_list_pending_item layout.
    return (MyPurchasesListPendingItemBinding)bind(component, view, R.layout.my_purchases_list_pending_item);
  }
}
