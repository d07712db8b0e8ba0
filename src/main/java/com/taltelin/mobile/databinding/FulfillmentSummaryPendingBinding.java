/*
 * Binding type for the fulfillment_summary_pending layout, holding typed references to its eleven
 * id'd views. These are the delivery callout with its icon and text, a scheduling container with
 * header, date, time and calendar link, a price label and value, and a PendingOrderLocationView.
 * The inflate overloads build a new tree from the layout, and the bind overloads wrap one already
 * inflated from it. The overloads without a component pass DataBindingUtil's default component on.
 * No variables are declared, so the binding itself writes nothing into these views.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltelin.mobile.R;
import com.taltelin.mobile.mypurchases.details.view.custom.PendingOrderLocationView;

@SuppressWarnings("unchecked")
public abstract class FulfillmentSummaryPendingBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout deliveryCallout;
    @NonNull
    public final ImageView deliveryCalloutIcon;
    @NonNull
    public final TextView deliveryCalloutText;
    @NonNull
    public final TextView fulfillmentPendingCalendarLink;
    @NonNull
    public final TextView fulfillmentPendingDate;
    @NonNull
    public final TextView fulfillmentPendingPriceLabel;
    @NonNull
    public final TextView fulfillmentPendingPriceValue;
    @NonNull
    public final LinearLayout fulfillmentPendingSchedulingContainer;
    @NonNull
    public final TextView fulfillmentPendingSchedulingHeader;
    @NonNull
    public final TextView fulfillmentPendingTime;
    /**
     * A custom view type, so the element with this id must be a PendingOrderLocationView or the
     * subclass cast fails.
     */
    @NonNull
    public final PendingOrderLocationView orderDetailsLocationView;
    /**
     * The view parameters follow the alphabetical order of the field names, not the layout order.
     * Because nine of them are TextViews, passing two of those in the wrong order would compile
     * and silently bind the wrong view to a field.
     */
    protected FulfillmentSummaryPendingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout deliveryCallout, ImageView deliveryCalloutIcon, TextView deliveryCalloutText,
        TextView fulfillmentPendingCalendarLink, TextView fulfillmentPendingDate,
        TextView fulfillmentPendingPriceLabel, TextView fulfillmentPendingPriceValue,
        LinearLayout fulfillmentPendingSchedulingContainer,
        TextView fulfillmentPendingSchedulingHeader, TextView fulfillmentPendingTime,
        PendingOrderLocationView orderDetailsLocationView) {
        // _localFieldCount is the number of observed fields that ViewDataBinding tracks; the
        // subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.deliveryCallout = deliveryCallout;
        this.deliveryCalloutIcon = deliveryCalloutIcon;
        this.deliveryCalloutText = deliveryCalloutText;
        this.fulfillmentPendingCalendarLink = fulfillmentPendingCalendarLink;
        this.fulfillmentPendingDate = fulfillmentPendingDate;
        this.fulfillmentPendingPriceLabel = fulfillmentPendingPriceLabel;
        this.fulfillmentPendingPriceValue = fulfillmentPendingPriceValue;
        this.fulfillmentPendingSchedulingContainer = fulfillmentPendingSchedulingContainer;
        this.fulfillmentPendingSchedulingHeader = fulfillmentPendingSchedulingHeader;
        this.fulfillmentPendingTime = fulfillmentPendingTime;
        this.orderDetailsLocationView = orderDetailsLocationView;
    }
    @NonNull
    public static FulfillmentSummaryPendingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes on a null component unless one was installed through
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FulfillmentSummaryPendingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id selects both the resource to inflate and the binding returned for it,
        // which is then typed as this class.
        return ViewDataBinding.<FulfillmentSummaryPendingBinding>inflateInternal(inflater, R.layout.fulfillment_summary_pending, root, attachToRoot, component);
    }
    @NonNull
    public static FulfillmentSummaryPendingBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent and no attachment.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FulfillmentSummaryPendingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null root means the returned tree is detached and has no container layout parameters.
        return ViewDataBinding.<FulfillmentSummaryPendingBinding>inflateInternal(inflater, R.layout.fulfillment_summary_pending, null, false, component);
    }
    public static FulfillmentSummaryPendingBinding bind(@NonNull View view) {
        // For a view already inflated from this layout, for example a row or an include, without
        // inflating again.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FulfillmentSummaryPendingBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of fulfillment_summary_pending, since the binding found for it
        // is cast to this type.
        return (FulfillmentSummaryPendingBinding)bind(component, view, R.layout.fulfillment_summary_pending);
    }
}
