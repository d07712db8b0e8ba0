/*
 * Binds a cost summary view model to a layout of prices, labels and optional rows. Changes are
 * tracked in a dirty-flag word. Setting the view model marks bit 0x1, a full invalidation marks
 * bit 0x2, and executeBindings reads and clears the word under a lock before writing to the views.
 * Either bit refreshes every value-driven view from the model's getters, while only the
 * invalidation bit rewrites the accessibility heading type on the two summary headers. The
 * constructor ends with invalidateAll, so the first binding pass covers both parts.
 */
package com.taltelin.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.R;

public class MyPurchasesCostSummaryBindingImpl extends MyPurchasesCostSummaryBinding  {

    /**
     * There are no included layouts. The map below gives slots 15 to 18 to views that carry an id
     * but no binding expression, so mapBindings places them in the bindings array by id.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_total_label, 15);
        sViewsWithIds.put(R.id.tax_label, 16);
        sViewsWithIds.put(R.id.total_savings_header, 17);
        sViewsWithIds.put(R.id.total_savings_description, 18);
    }
    /**
     * These are container views without names, in slots 0, 4, 8 and 13. Slot 0 is the root. Slots
     * 4, 8 and 13 are the fulfillment fee, tax and total savings rows whose visibility
     * executeBindings toggles.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView8;

    /**
     * Collects the 19 views of the root into one array, with slots 15 to 18 located through
     * sViewsWithIds, and hands it to the private constructor.
     */
    public MyPurchasesCostSummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private MyPurchasesCostSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the view type of its base class field, and the arguments must
        // follow the base constructor's parameter order. The local field count is 0 because no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            );
        // Clearing tags removes the markers mapBindings used to find these views. The id-only
        // views in slots 15 to 18 are not listed because they carry no such marker.
        this.fulfillmentFeeLabel.setTag(null);
        this.fulfillmentFeeOriginalValue.setTag(null);
        this.fulfillmentFeeUpdatedValue.setTag(null);
        this.itemTotalValue.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.orderSummaryHeader.setTag(null);
        this.paymentSummaryHeader.setTag(null);
        this.taxValue.setTag(null);
        this.totalDescription.setTag(null);
        this.totalLabel.setTag(null);
        this.totalSavingsValue.setTag(null);
        this.totalValue.setTag(null);
        // setRootTag ties the root view to this binding, and invalidateAll then schedules the
        // first full pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2 instead of OR-ing into them, so the all-ones starting value is
     * replaced on construction. The 0x2 bit makes executeBindings refresh both the model values
     * and the heading descriptions.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from any setter or invalidation until the next executeBindings clears the word.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Variable id 12 is the view model. Any other id leaves the binding unchanged and returns
     * false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setViewModel((com.taltelin.mobile.mypurchases.details.model.CostSummary.ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference first, then marks bit 0x1 under the lock. A pass that has already
     * cleared the flags therefore sees a pending change and runs again. It then notifies property
     * 12 and requests a rebind.
     */
    @Override
    public void setViewModel(@Nullable com.taltelin.mobile.mypurchases.details.model.CostSummary.ViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so no field change ever dirties this binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Snapshots and clears the dirty word under the lock, so changes made during this pass set
     * fresh bits and lead to another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at zero and false. With a null view model they keep these values and are
        // still written to the views below.
        int viewModelServiceFeeColorAttr = 0;
        int viewModelTotalSubheaderResource = 0;
        double viewModelTotal = 0.0;
        double viewModelSubTotal = 0.0;
        double viewModelOldServiceFee = 0.0;
        boolean viewModelShouldDisplayFulfillmentFee = false;
        com.taltelin.mobile.mypurchases.details.model.CostSummary.ViewModel viewModel = mViewModel;
        double viewModelServiceFee = 0.0;
        int viewModelFulfillmentTypeResource = 0;
        boolean viewModelShouldDisplayTotalSavings = false;
        int viewModelTotalHeaderResource = 0;
        boolean viewModelTaxShouldBeDisplayed = false;
        double viewModelTax = 0.0;
        boolean viewModelShouldDisplayFulfillmentFeeReduction = false;
        double viewModelTotalSavings = 0.0;

        // Mask 0x3 covers a new view model (0x1) and a full invalidation (0x2). After construction
        // the word is 0x2, and 0x2 & 0x3 = 2, so this block runs. After only setViewModel the word
        // is 0x1, so this block runs but the heading block further down is skipped.
        if ((dirtyFlags & 0x3L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.serviceFeeColorAttr
                        viewModelServiceFeeColorAttr = viewModel.getServiceFeeColorAttr();
                        // read viewModel.shouldDisplayFulfillmentFeeReduction
                        viewModelShouldDisplayFulfillmentFeeReduction = viewModel.getShouldDisplayFulfillmentFeeReduction();
                        // read viewModel.serviceFee
                        viewModelServiceFee = viewModel.getServiceFee();
                        // read viewModel.taxShouldBeDisplayed
                        viewModelTaxShouldBeDisplayed = viewModel.getTaxShouldBeDisplayed();
                        // read viewModel.totalSubheaderResource
                        viewModelTotalSubheaderResource = viewModel.getTotalSubheaderResource();
                        // read viewModel.total
                        viewModelTotal = viewModel.getTotal();
                        // read viewModel.shouldDisplayFulfillmentFee
                        viewModelShouldDisplayFulfillmentFee = viewModel.getShouldDisplayFulfillmentFee();
                        // read viewModel.totalSavings
                        viewModelTotalSavings = viewModel.getTotalSavings();
                        // read viewModel.oldServiceFee
                        viewModelOldServiceFee = viewModel.getOldServiceFee();
                        // read viewModel.shouldDisplayTotalSavings
                        viewModelShouldDisplayTotalSavings = viewModel.getShouldDisplayTotalSavings();
                        // read viewModel.subTotal
                        viewModelSubTotal = viewModel.getSubTotal();
                        // read viewModel.tax
                        viewModelTax = viewModel.getTax();
                        // read viewModel.fulfillmentTypeResource
                        viewModelFulfillmentTypeResource = viewModel.getFulfillmentTypeResource();
                        // read viewModel.totalHeaderResource
                        viewModelTotalHeaderResource = viewModel.getTotalHeaderResource();
                    }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.taltelin.mobile.ui.extensions.TextViewExtensionsKt.setTextOrGone(this.fulfillmentFeeLabel, java.lang.Integer.valueOf(viewModelFulfillmentTypeResource));
            // The original fee is struck through and shown only when a fee reduction applies,
            // while the updated fee next to it is written every pass.
            com.taltelin.mobile.mypurchases.common.utility.MyPurchasesExtensionsKt.strikeThrough(this.fulfillmentFeeOriginalValue, viewModelShouldDisplayFulfillmentFeeReduction);
            com.taltelin.mobile.ui.extensions.ViewVisibilityExtensionsKt.visibleIf(this.fulfillmentFeeOriginalValue, viewModelShouldDisplayFulfillmentFeeReduction);
            com.taltelin.mobile.ui.extensions.TextViewExtensionsKt.setPrice(this.fulfillmentFeeOriginalValue, viewModelOldServiceFee, true);
            com.taltelin.mobile.mypurchases.common.utility.MyPurchasesExtensionsKt.displayFreeOrAmount(this.fulfillmentFeeUpdatedValue, viewModelServiceFee);
            com.taltelin.mobile.ui.extensions.TextViewExtensionsKt.setTextColorAttr(this.fulfillmentFeeUpdatedValue, viewModelServiceFeeColorAttr);
            // Each optional row's visibility follows its own model flag, but the prices inside are
            // written regardless, so hidden rows still hold current numbers.
            com.taltelin.mobile.ui.extensions.TextViewExtensionsKt.setPrice(this.itemTotalValue, viewModelSubTotal, false);
            com.taltelin.mobile.ui.extensions.ViewVisibilityExtensionsKt.visibleIf(this.mboundView13, viewModelShouldDisplayTotalSavings);
            com.taltelin.mobile.ui.extensions.ViewVisibilityExtensionsKt.visibleIf(this.mboundView4, viewModelShouldDisplayFulfillmentFee);
            com.taltelin.mobile.ui.extensions.ViewVisibilityExtensionsKt.visibleIf(this.mboundView8, viewModelTaxShouldBeDisplayed);
            com.taltelin.mobile.ui.extensions.TextViewExtensionsKt.setPrice(this.taxValue, viewModelTax, false);
            // TextView.setText(int) is used here, so the header and subheader values from the
            // model are taken as string resource ids.
            this.totalDescription.setText(viewModelTotalSubheaderResource);
            this.totalLabel.setText(viewModelTotalHeaderResource);
            com.taltelin.mobile.ui.extensions.TextViewExtensionsKt.setPrice(this.totalSavingsValue, viewModelTotalSavings, false);
            com.taltelin.mobile.ui.extensions.TextViewExtensionsKt.setPrice(this.totalValue, viewModelTotal, false);
        }
        // Only bit 0x2 gates these lines, because they use fixed string resources and do not read
        // the view model.
        if ((dirtyFlags & 0x2L) != 0) {

            com.taltelin.mobile.ui.extensions.TextViewExtensionsKt.setContentDescriptionType(this.orderSummaryHeader, this.orderSummaryHeader.getResources().getString(R.string.content_description_type_heading));
            com.taltelin.mobile.ui.extensions.TextViewExtensionsKt.setContentDescriptionType(this.paymentSummaryHeader, this.paymentSummaryHeader.getResources().getString(R.string.content_description_type_heading));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
