/*
 * Binding type for the my_purchases_cost_summary layout. It holds fifteen TextViews for the order
 * and payment totals, fees, tax and savings, plus a nullable CostSummary.ViewModel variable. The
 * view references are fixed at construction. The view model is supplied later through the abstract
 * setViewModel, left to a subclass, and read back through getViewModel. The inflate overloads
 * create the layout's tree and the bind overloads wrap an existing one, and those without a
 * component pass DataBindingUtil's default component to the deprecated forms.
 */
package com.taltelin.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taltelin.mobile.R;
import com.taltelin.mobile.mypurchases.details.model.CostSummary;

@SuppressWarnings("unchecked")
public abstract class MyPurchasesCostSummaryBinding extends ViewDataBinding {
    @NonNull
    public final TextView fulfillmentFeeLabel;
    @NonNull
    public final TextView fulfillmentFeeOriginalValue;
    @NonNull
    public final TextView fulfillmentFeeUpdatedValue;
    @NonNull
    public final TextView itemTotalLabel;
    @NonNull
    public final TextView itemTotalValue;
    @NonNull
    public final TextView orderSummaryHeader;
    @NonNull
    public final TextView paymentSummaryHeader;
    @NonNull
    public final TextView taxLabel;
    @NonNull
    public final TextView taxValue;
    @NonNull
    public final TextView totalDescription;
    @NonNull
    public final TextView totalLabel;
    @NonNull
    public final TextView totalSavingsDescription;
    @NonNull
    public final TextView totalSavingsHeader;
    @NonNull
    public final TextView totalSavingsValue;
    @NonNull
    public final TextView totalValue;
    @Bindable
    protected CostSummary.ViewModel mViewModel;
    /**
     * All fifteen views arrive in alphabetical order of their field names. Since every parameter
     * is a TextView, an argument in the wrong position would compile and bind the wrong text to a
     * field.
     */
    protected MyPurchasesCostSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView fulfillmentFeeLabel, TextView fulfillmentFeeOriginalValue,
        TextView fulfillmentFeeUpdatedValue, TextView itemTotalLabel, TextView itemTotalValue,
        TextView orderSummaryHeader, TextView paymentSummaryHeader, TextView taxLabel,
        TextView taxValue, TextView totalDescription, TextView totalLabel,
        TextView totalSavingsDescription, TextView totalSavingsHeader, TextView totalSavingsValue,
        TextView totalValue) {
        // _localFieldCount tells ViewDataBinding how many observed fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.fulfillmentFeeLabel = fulfillmentFeeLabel;
        this.fulfillmentFeeOriginalValue = fulfillmentFeeOriginalValue;
        this.fulfillmentFeeUpdatedValue = fulfillmentFeeUpdatedValue;
        this.itemTotalLabel = itemTotalLabel;
        this.itemTotalValue = itemTotalValue;
        this.orderSummaryHeader = orderSummaryHeader;
        this.paymentSummaryHeader = paymentSummaryHeader;
        this.taxLabel = taxLabel;
        this.taxValue = taxValue;
        this.totalDescription = totalDescription;
        this.totalLabel = totalLabel;
        this.totalSavingsDescription = totalSavingsDescription;
        this.totalSavingsHeader = totalSavingsHeader;
        this.totalSavingsValue = totalSavingsValue;
        this.totalValue = totalValue;
    }
    /**
     * Implemented by a subclass, and null is allowed, so callers may clear the view model.
     */
    public abstract void setViewModel(@Nullable CostSummary.ViewModel viewModel);
    @Nullable
    public CostSummary.ViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static MyPurchasesCostSummaryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is null unless one was set through
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MyPurchasesCostSummaryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id picks both the resource to inflate and the binding returned for it, which
        // is typed as this class.
        return ViewDataBinding.<MyPurchasesCostSummaryBinding>inflateInternal(inflater, R.layout.my_purchases_cost_summary, root, attachToRoot, component);
    }
    @NonNull
    public static MyPurchasesCostSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and without attaching.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static MyPurchasesCostSummaryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // With a null root the returned tree is detached, and its root has no layout parameters
        // from a container.
        return ViewDataBinding.<MyPurchasesCostSummaryBinding>inflateInternal(inflater, R.layout.my_purchases_cost_summary, null, false, component);
    }
    public static MyPurchasesCostSummaryBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static MyPurchasesCostSummaryBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of my_purchases_cost_summary, because the binding found for it
        // is cast to this type.
        return (MyPurchasesCostSummaryBinding)bind(component, view, R.layout.my_purchases_cost_summary);
    }
}
