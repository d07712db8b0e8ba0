/*
 * Binds a FulfillmentSummary to the fulfillment summary layout: a status and date view, two
 * summary views for past and pending states, an items header and a reference number row.
 * setFulfillmentSummary stores the model and marks dirty bit 0x1, and invalidateAll sets bit 0x2.
 * executeBindings snapshots and clears the flags under a lock and reads every model value once. It
 * then derives the header text and the visibility choices and writes them to the views. Both bits
 * lead to the same full refresh.
 */
package com.taltelin.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.R;

import org.threeten.bp.LocalDate;

public class MyPurchasesDetailsFulfillmentSummaryBindingImpl extends MyPurchasesDetailsFulfillmentSummaryBinding  {

    /**
     * Only the alert layout is found by id, in slot 8 of the 9-slot array. It reaches the base
     * class field, but no value is bound to it here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.my_purchases_shipment_message_alert_layout, 8);
    }
    /**
     * Slot 0 is the root. Slot 2 is the reference number row, whose visibility follows
     * showReferenceNumber.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView2;

    public MyPurchasesDetailsFulfillmentSummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MyPurchasesDetailsFulfillmentSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts each slot to the type of its base class field, in the base constructor's parameter
        // order. Slot 8 is id-only, so it has no marker to clear below.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (com.taltelin.mobile.mypurchases.details.view.custom.FulfillmentSummaryPastView) bindings[6]
            , (com.taltelin.mobile.mypurchases.details.view.custom.FulfillmentSummaryPendingView) bindings[5]
            , (com.taltelin.mobile.mypurchases.details.view.custom.FulfillmentStatusDateView) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.fulfillmentSummaryOrderedItemsHeader.setTag(null);
        this.fulfillmentSummaryPast.setTag(null);
        this.fulfillmentSummaryPending.setTag(null);
        this.fulfillmentSummaryPurchaseStatus.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.referenceNumberLabel.setTag(null);
        this.referenceNumberText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2. executeBindings tests only mask 0x3, so this refreshes the
     * same views a new summary would.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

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
     * Variable id 1 is the fulfillment summary. Other ids change nothing and return false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setFulfillmentSummary((com.taltelin.mobile.mypurchases.details.model.FulfillmentSummary) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the field before marking bit 0x1 under the lock, so a pass that has already cleared
     * the flags sees a pending change and runs again. It then notifies property 1 and requests a
     * rebind.
     */
    @Override
    public void setFulfillmentSummary(@Nullable com.taltelin.mobile.mypurchases.details.model.FulfillmentSummary FulfillmentSummary) {
        this.mFulfillmentSummary = FulfillmentSummary;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * No observable fields are tracked, so field changes never dirty this binding.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Every model value is read once into these locals. With a null summary they stay false, zero
     * or null, and the derived values are computed from those defaults.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidStringRDrawableFulfillmentSummaryPurchasedItemsFulfillmentSummaryOrderedItemsHeaderAndroidStringRDrawableFulfillmentSummaryOrderedItemsFulfillmentSummaryOrderedItemsHeaderGetStringAndroidStringRDrawableFulfillmentSummaryOrderedItems = null;
        boolean isOrderStatusCompleted = false;
        boolean fulfillmentSummaryIsShipJavaLangObjectNullBooleanTrueBooleanFalse = false;
        com.taltelin.mobile.mypurchases.details.model.FulfillmentSummary fulfillmentSummary = mFulfillmentSummary;
        int fulfillmentSummaryItemCount = 0;
        boolean fulfillmentSummaryIsPendingJavaLangObjectNullBooleanTrueBooleanFalse = false;
        LocalDate fulfillmentSummaryDate = null;
        java.lang.String fulfillmentSummaryReferenceNumber = null;
        double fulfillmentSummaryTotal = 0.0;
        boolean fulfillmentSummaryIsShip = false;
        int fulfillmentSummaryReferenceNumberLabel = 0;
        boolean fulfillmentSummaryShowReferenceNumber = false;
        com.taltelin.mobile.mypurchases.common.model.OrderStatus fulfillmentSummaryStatus = null;
        boolean fulfillmentSummaryIsPending = false;
        boolean fulfillmentSummaryIsShipJavaLangObjectNullBooleanTrueBooleanFalseFulfillmentSummaryIsCanceledJavaLangObjectNullBooleanTrueBooleanFalse = false;
        java.lang.String fulfillmentSummaryOrderedItemsHeaderAndroidStringRDrawableFulfillmentSummaryOrderedItems = null;

        // Runs for either dirty bit. The getters are called only for a non-null summary, but the
        // derived header text and visibility flags are computed every time.
        if ((dirtyFlags & 0x3L) != 0) {



                    // Example for a null summary: isShip stays false, so !isShip is true, and
                    // isCanceled is treated as false, so the header is shown. isCompleted is
                    // false, so the header reads the ordered items string. isPending is false, so
                    // the past view is shown and the pending view is hidden.
                    if (fulfillmentSummary != null) {
                        // read fulfillmentSummary.date
                        fulfillmentSummaryDate = fulfillmentSummary.getDate();
                        // read fulfillmentSummary.status
                        fulfillmentSummaryStatus = fulfillmentSummary.getStatus();
                        // read fulfillmentSummary.isCompleted()
                        isOrderStatusCompleted = fulfillmentSummary.isCompleted();
                        // read fulfillmentSummary.itemCount
                        fulfillmentSummaryItemCount = fulfillmentSummary.getItemCount();
                        // read fulfillmentSummary.referenceNumber
                        fulfillmentSummaryReferenceNumber = fulfillmentSummary.getReferenceNumber();
                        // read fulfillmentSummary.total
                        fulfillmentSummaryTotal = fulfillmentSummary.getTotal();
                        // read fulfillmentSummary.isShip
                        fulfillmentSummaryIsShip = fulfillmentSummary.isShip();
                        // read fulfillmentSummary.referenceNumberLabel
                        fulfillmentSummaryReferenceNumberLabel = fulfillmentSummary.getReferenceNumberLabel();
                        // read fulfillmentSummary.showReferenceNumber
                        fulfillmentSummaryShowReferenceNumber = fulfillmentSummary.getShowReferenceNumber();
                        // read fulfillmentSummary.isPending
                        fulfillmentSummaryIsPending = fulfillmentSummary.isPending();
                    }
                if((dirtyFlags & 0x3L) != 0) {
                    if(isOrderStatusCompleted) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read isCompleted ? fulfillment_summary_purchased_items : fulfillment_summary_ordered_items
                    androidStringRDrawableFulfillmentSummaryPurchasedItemsFulfillmentSummaryOrderedItemsHeaderAndroidStringRDrawableFulfillmentSummaryOrderedItemsFulfillmentSummaryOrderedItemsHeaderGetStringAndroidStringRDrawableFulfillmentSummaryOrderedItems = ((isOrderStatusCompleted) ? (fulfillmentSummaryOrderedItemsHeader.getResources().getString(R.string.fulfillment_summary_purchased_items)) : (fulfillmentSummaryOrderedItemsHeader.getResources().getString(R.string.fulfillment_summary_ordered_items)));
                    // read !fulfillmentSummary.isShip
                    fulfillmentSummaryIsShipJavaLangObjectNullBooleanTrueBooleanFalse = !fulfillmentSummaryIsShip;
                    // read !fulfillmentSummary.isPending
                    fulfillmentSummaryIsPendingJavaLangObjectNullBooleanTrueBooleanFalse = !fulfillmentSummaryIsPending;
                if((dirtyFlags & 0x3L) != 0) {
                    if(fulfillmentSummaryIsShipJavaLangObjectNullBooleanTrueBooleanFalse) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                    // read !isShip && !fulfillmentSummary.isCanceled()
                    fulfillmentSummaryIsShipJavaLangObjectNullBooleanTrueBooleanFalseFulfillmentSummaryIsCanceledJavaLangObjectNullBooleanTrueBooleanFalse = ((fulfillmentSummaryIsShipJavaLangObjectNullBooleanTrueBooleanFalse) ? (!(fulfillmentSummary != null ? fulfillmentSummary.isCanceled() : false)) : false);
                    // Completed orders get the purchased items string and all others the ordered
                    // items string. Visibility is computed separately and needs both !isShip and
                    // not canceled. For example, isShip false with isCanceled true gives false, so
                    // the header is hidden although its text is still set.
                    fulfillmentSummaryOrderedItemsHeaderAndroidStringRDrawableFulfillmentSummaryOrderedItems = androidStringRDrawableFulfillmentSummaryPurchasedItemsFulfillmentSummaryOrderedItemsHeaderAndroidStringRDrawableFulfillmentSummaryOrderedItemsFulfillmentSummaryOrderedItemsHeaderGetStringAndroidStringRDrawableFulfillmentSummaryOrderedItems;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The header text is written even when the next line hides the header.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fulfillmentSummaryOrderedItemsHeader, fulfillmentSummaryOrderedItemsHeaderAndroidStringRDrawableFulfillmentSummaryOrderedItems);
            com.taltelin.mobile.ui.extensions.ViewVisibilityExtensionsKt.visibleIf(this.fulfillmentSummaryOrderedItemsHeader, fulfillmentSummaryIsShipJavaLangObjectNullBooleanTrueBooleanFalseFulfillmentSummaryIsCanceledJavaLangObjectNullBooleanTrueBooleanFalse);
            // Both summary views receive the same summary, item count and total. Their visibility
            // flags are opposites, !isPending and isPending.
            this.fulfillmentSummaryPast.setFulfillmentSummary(fulfillmentSummary);
            this.fulfillmentSummaryPast.setItemsCount(fulfillmentSummaryItemCount);
            this.fulfillmentSummaryPast.setTotal(fulfillmentSummaryTotal);
            com.taltelin.mobile.ui.extensions.ViewVisibilityExtensionsKt.visibleIf(this.fulfillmentSummaryPast, fulfillmentSummaryIsPendingJavaLangObjectNullBooleanTrueBooleanFalse);
            this.fulfillmentSummaryPending.setFulfillmentSummary(fulfillmentSummary);
            this.fulfillmentSummaryPending.setItemsCount(fulfillmentSummaryItemCount);
            this.fulfillmentSummaryPending.setTotal(fulfillmentSummaryTotal);
            com.taltelin.mobile.ui.extensions.ViewVisibilityExtensionsKt.visibleIf(this.fulfillmentSummaryPending, fulfillmentSummaryIsPending);
            // Status and date are passed on as read, and both are null when there is no summary.
            this.fulfillmentSummaryPurchaseStatus.setStatus(fulfillmentSummaryStatus);
            this.fulfillmentSummaryPurchaseStatus.setTransactionDate(fulfillmentSummaryDate);
            // mboundView2 is shown only when showReferenceNumber is true. The text below is set
            // either way, and the label is set whenever it has a resource id.
            com.taltelin.mobile.ui.extensions.ViewVisibilityExtensionsKt.visibleIf(this.mboundView2, fulfillmentSummaryShowReferenceNumber);
            // When the id is 0, the label keeps whatever text it already had, including text from
            // an earlier summary.
            if (fulfillmentSummaryReferenceNumberLabel != 0) {
                this.referenceNumberLabel.setText(fulfillmentSummaryReferenceNumberLabel);
            }
            // The reference number is passed to the adapter as read, and it is null when there is
            // no summary.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.referenceNumberText, fulfillmentSummaryReferenceNumber);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
