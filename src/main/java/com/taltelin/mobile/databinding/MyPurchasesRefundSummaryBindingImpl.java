/*
 * Binds three refund rows, each a title and a Double amount (subtotal, tax, total), onto three
 * PurchaseSummaryItemView children, and shows a TextView and a CardView only while the subtotal is
 * below zero. Each setter stores its value, sets its own bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the lock and pushes only the values
 * whose bit, or the full-refresh bit 0x40, is set. The constructor calls invalidateAll, so the
 * first pass writes every view.
 */
package com.taltelin.mobile.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class MyPurchasesRefundSummaryBindingImpl extends MyPurchasesRefundSummaryBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null, so the layout has no included layouts and no views found only by id;
        // mapBindings locates all six views through their tags.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView2;

    public MyPurchasesRefundSummaryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 6 is the number of bound views. Slots 0 to 2 become this class's own fields, and
        // slots 3 to 5 go to the superclass as the subtotal, tax and total rows.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MyPurchasesRefundSummaryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.taltelin.mobile.mypurchases.details.view.custom.PurchaseSummaryItemView) bindings[3]
            , (com.taltelin.mobile.mypurchases.details.view.custom.PurchaseSummaryItemView) bindings[4]
            , (com.taltelin.mobile.mypurchases.details.view.custom.PurchaseSummaryItemView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings read to find this view, so the tag is free for other
        // uses.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.cardview.widget.CardView) bindings[2];
        this.mboundView2.setTag(null);
        this.purchaseRefundSubtotal.setTag(null);
        this.purchaseRefundTax.setTag(null);
        this.purchaseRefundTotal.setTag(null);
        setRootTag(root);
        // Must run after every view field is assigned, because the first executeBindings touches
        // all six views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A plain assignment is enough here because 0x40 is part of every mask tested in
                // executeBindings (0x60, 0x50, 0x44, 0x42, 0x41, 0x48), so every branch runs on
                // the next pass.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no child bindings to ask, so any set bit, including one from a setter that
            // has not been bound yet, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The ids are the same ones the setters pass to notifyPropertyChanged. For example, id 7
        // with a Double goes to setTax. An unknown id returns false and leaves state untouched,
        // and a value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (11 == variableId) {
            setTotalTitle((java.lang.String) variable);
        }
        else if (7 == variableId) {
            setTax((java.lang.Double) variable);
        }
        else if (8 == variableId) {
            setTaxTitle((java.lang.String) variable);
        }
        else if (10 == variableId) {
            setTotal((java.lang.Double) variable);
        }
        else if (6 == variableId) {
            setSubtotalTitle((java.lang.String) variable);
        }
        else if (5 == variableId) {
            setSubtotal((java.lang.Double) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTotalTitle(@Nullable java.lang.String TotalTitle) {
        this.mTotalTitle = TotalTitle;
        synchronized(this) {
            // Each setter ORs in a different bit (0x1 to 0x20), so several changes made before one
            // pass all get applied together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setTax(@Nullable java.lang.Double Tax) {
        this.mTax = Tax;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setTaxTitle(@Nullable java.lang.String TaxTitle) {
        this.mTaxTitle = TaxTitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setTotal(@Nullable java.lang.Double Total) {
        this.mTotal = Total;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setSubtotalTitle(@Nullable java.lang.String SubtotalTitle) {
        this.mSubtotalTitle = SubtotalTitle;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setSubtotal(@Nullable java.lang.Double Subtotal) {
        this.mSubtotal = Subtotal;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the same lock the setters use means a value set
        // while views are being written marks the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String totalTitle = mTotalTitle;
        java.lang.Double tax = mTax;
        java.lang.String taxTitle = mTaxTitle;
        java.lang.Double total = mTotal;
        java.lang.String subtotalTitle = mSubtotalTitle;
        java.lang.Double subtotal = mSubtotal;

        boolean subtotalLessThanZero = false;
                // The sign test is only worked out when subtotal (0x20) or a full refresh (0x40)
                // is pending, and only that branch below reads it.
                if ((dirtyFlags & 0x60L) != 0) {

                // safeUnbox turns a null subtotal into 0.0. So -12.5 gives true and shows both
                // views, while 0.0 or null gives false.
                subtotalLessThanZero = ViewDataBinding.safeUnbox(subtotal) < 0.0;
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // The text and the card share one condition, so they always switch together.
            com.taltelin.mobile.ui.extensions.ViewVisibilityExtensionsKt.visibleIf(this.mboundView1, subtotalLessThanZero);
            com.taltelin.mobile.ui.extensions.ViewVisibilityExtensionsKt.visibleIf(this.mboundView2, subtotalLessThanZero);
            // The boxed Double is passed on as is, so a null subtotal still reaches setPrice even
            // though the sign test counted it as 0.0.
            this.purchaseRefundSubtotal.setPrice(subtotal);
        }
        // Each mask is one variable's bit plus 0x40. For example, 0x50 is subtotalTitle (0x10)
        // plus the full refresh.
        if ((dirtyFlags & 0x50L) != 0) {

            this.purchaseRefundSubtotal.setLabel(subtotalTitle);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            this.purchaseRefundTax.setLabel(taxTitle);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            this.purchaseRefundTax.setPrice(tax);
        }
        if ((dirtyFlags & 0x41L) != 0) {

            this.purchaseRefundTotal.setLabel(totalTitle);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            this.purchaseRefundTotal.setPrice(total);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): totalTitle
        flag 1 (0x2L): tax
        flag 2 (0x4L): taxTitle
        flag 3 (0x8L): total
        flag 4 (0x10L): subtotalTitle
        flag 5 (0x20L): subtotal
        flag 6 (0x40L): null
    flag mapping end*/
}
