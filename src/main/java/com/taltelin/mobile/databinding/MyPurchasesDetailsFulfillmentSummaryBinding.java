/*
 * Declares the view fields and the fulfillment summary variable for the fulfillment summary
 * layout, plus static helpers that inflate that layout or attach to an existing view. Each inflate
 * and bind overload without a component argument passes DataBindingUtil's default component to its
 * sibling overload. The subclass MyPurchasesDetailsFulfillmentSummaryBindingImpl supplies
 * setFulfillmentSummary.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltelin.mobile.R;
import com.taltelin.mobile.mypurchases.details.model.FulfillmentSummary;
import com.taltelin.mobile.mypurchases.details.view.custom.FulfillmentStatusDateView;
import com.taltelin.mobile.mypurchases.details.view.custom.FulfillmentSummaryPastView;
import com.taltelin.mobile.mypurchases.details.view.custom.FulfillmentSummaryPendingView;

public abstract class MyPurchasesDetailsFulfillmentSummaryBinding extends ViewDataBinding {
  @NonNull
  public final TextView fulfillmentSummaryOrderedItemsHeader;

  @NonNull
  public final FulfillmentSummaryPastView fulfillmentSummaryPast;

  @NonNull
  public final FulfillmentSummaryPendingView fulfillmentSummaryPending;

  @NonNull
  public final FulfillmentStatusDateView fulfillmentSummaryPurchaseStatus;

  @NonNull
  public final LinearLayout myPurchasesShipmentMessageAlertLayout;

  @NonNull
  public final TextView referenceNumberLabel;

  @NonNull
  public final TextView referenceNumberText;

  /**
   * Holds the last value given to setFulfillmentSummary. getFulfillmentSummary returns it, and the
   * subclass's binding pass reads it.
   */
  @Bindable
  protected FulfillmentSummary mFulfillmentSummary;

  /**
   * Receives views the subclass has already cast out of its bindings array and stores each one in
   * its public final field.
   */
  protected MyPurchasesDetailsFulfillmentSummaryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView fulfillmentSummaryOrderedItemsHeader,
      FulfillmentSummaryPastView fulfillmentSummaryPast,
      FulfillmentSummaryPendingView fulfillmentSummaryPending,
      FulfillmentStatusDateView fulfillmentSummaryPurchaseStatus,
      LinearLayout myPurchasesShipmentMessageAlertLayout, TextView referenceNumberLabel,
      TextView referenceNumberText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fulfillmentSummaryOrderedItemsHeader = fulfillmentSummaryOrderedItemsHeader;
    this.fulfillmentSummaryPast = fulfillmentSummaryPast;
    this.fulfillmentSummaryPending = fulfillmentSummaryPending;
    this.fulfillmentSummaryPurchaseStatus = fulfillmentSummaryPurchaseStatus;
    this.myPurchasesShipmentMessageAlertLayout = myPurchasesShipmentMessageAlertLayout;
    this.referenceNumberLabel = referenceNumberLabel;
    this.referenceNumberText = referenceNumberText;
  }

  /**
   * The subclass stores the summary, marks it dirty and requests a rebind.
   */
  public abstract void setFulfillmentSummary(@Nullable FulfillmentSummary fulfillmentSummary);

  @Nullable
  public FulfillmentSummary getFulfillmentSummary() {
    return mFulfillmentSummary;
  }

  /**
   * attachToRoot decides whether the inflated view is added to root, which may be null.
   */
  @NonNull
  public static MyPurchasesDetailsFulfillmentSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MyPurchasesDetailsFulfillmentSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fulfillment summary layout and returns the binding tied to it,
    // typed as this class.
    return ViewDataBinding.<MyPurchasesDetailsFulfillmentSummaryBinding>inflateInternal(inflater, R.layout.my_purchases_details_fulfillment_summary, root, attachToRoot, component);
  }

  @NonNull
  public static MyPurchasesDetailsFulfillmentSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  @Deprecated
  public static MyPurchasesDetailsFulfillmentSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MyPurchasesDetailsFulfillmentSummaryBinding>inflateInternal(inflater, R.layout.my_purchases_details_fulfillment_summary, null, false, component);
  }

  /**
   * Binds to an already inflated view. The result is cast to this type, so the view is expected to
   * be the root of the fulfillment summary layout.
   */
  public static MyPurchasesDetailsFulfillmentSummaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MyPurchasesDetailsFulfillmentSummaryBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (MyPurchasesDetailsFulfillmentSummaryBinding)bind(component, view, R.layout.my_purchases_details_fulfillment_summary);
  }
}
