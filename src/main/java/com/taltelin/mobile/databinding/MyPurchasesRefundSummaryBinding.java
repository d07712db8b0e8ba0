/*
 * Gives typed access to the three summary rows of the my_purchases_refund_summary layout, each a
 * PurchaseSummaryItemView. It holds six bindable values: subtotal, tax and total amounts, each
 * with a title. Callers get the binding from inflate or bind. The getters return the stored
 * fields, and the abstract setters leave storing and applying each value to a subclass. The row
 * fields are final and are assigned once in the constructor.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltelin.mobile.R;
import com.taltelin.mobile.mypurchases.details.view.custom.PurchaseSummaryItemView;

public abstract class MyPurchasesRefundSummaryBinding extends ViewDataBinding {

  @NonNull
  public final PurchaseSummaryItemView purchaseRefundSubtotal;

  @NonNull
  public final PurchaseSummaryItemView purchaseRefundTax;

  @NonNull
  public final PurchaseSummaryItemView purchaseRefundTotal;

  /**
   * The amounts are boxed Doubles, so each can be null until its setter has run.
   */
  @Bindable
  protected Double mSubtotal;

  @Bindable
  protected Double mTax;

  @Bindable
  protected Double mTotal;

  /**
   * The titles match the amounts above by name: subtotal, tax and total.
   */
  @Bindable
  protected String mSubtotalTitle;

  @Bindable
  protected String mTaxTitle;

  @Bindable
  protected String mTotalTitle;

  /**
   * The three rows come in subtotal, tax, total order and are stored as given.
   */
  protected MyPurchasesRefundSummaryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, PurchaseSummaryItemView purchaseRefundSubtotal,
      PurchaseSummaryItemView purchaseRefundTax, PurchaseSummaryItemView purchaseRefundTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.purchaseRefundSubtotal = purchaseRefundSubtotal;
    this.purchaseRefundTax = purchaseRefundTax;
    this.purchaseRefundTotal = purchaseRefundTotal;
  }

  public abstract void setSubtotal(@Nullable Double subtotal);

  @Nullable
  public Double getSubtotal() {
    return mSubtotal;
  }

  public abstract void setTax(@Nullable Double tax);

  @Nullable
  public Double getTax() {
    return mTax;
  }

  public abstract void setTotal(@Nullable Double total);

  @Nullable
  public Double getTotal() {
    return mTotal;
  }

  public abstract void setSubtotalTitle(@Nullable String subtotalTitle);

  @Nullable
  public String getSubtotalTitle() {
    return mSubtotalTitle;
  }

  public abstract void setTaxTitle(@Nullable String taxTitle);

  @Nullable
  public String getTaxTitle() {
    return mTaxTitle;
  }

  public abstract void setTotalTitle(@Nullable String totalTitle);

  @Nullable
  public String getTotalTitle() {
    return mTotalTitle;
  }

  @NonNull
  public static MyPurchasesRefundSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyPurchasesRefundSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates my_purchases_refund_summary into root and attaches it only when attachToRoot is
    // true.
    return ViewDataBinding.<MyPurchasesRefundSummaryBinding>inflateInternal(inflater, R.layout.my_purchases_refund_summary, root, attachToRoot, component);
  }

  @NonNull
  public static MyPurchasesRefundSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MyPurchasesRefundSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the result is detached.
    return ViewDataBinding.<MyPurchasesRefundSummaryBinding>inflateInternal(inflater, R.layout.my_purchases_refund_summary, null, false, component);
  }

  public static MyPurchasesRefundSummaryBinding bind(@NonNull View view) {
    // Uses the same default component as the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyPurchasesRefundSummaryBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the binding lookup which class to build, and the cast fails if view
    // belongs to another layout.
    return (MyPurchasesRefundSummaryBinding)bind(component, view, R.layout.my_purchases_refund_summary);
  }
}
