/*
 * Concrete binding for the pending fulfillment layout. Its constructor scans the root once with
 * mapBindings into a twelve-slot array, with the root in slot 0 and the eleven id'd views in slots
 * 1 to 11 as assigned by the static id table. It then reorders those slots to match the base
 * constructor's alphabetical parameter list. With no variables or observed fields, the dirty-flag
 * methods only record whether a rebind has been requested.
 */
package com.taltelin.mobile.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fredmeyer.mobile.R;
import com.taltelin.mobile.mypurchases.details.view.custom.PendingOrderLocationView;

public class FulfillmentSummaryPendingBindingImpl extends FulfillmentSummaryPendingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the order of the views in the table; slot 0 is left for the root,
        // which needs no id.
        sViewsWithIds.put(R.id.delivery_callout, 1);
        sViewsWithIds.put(R.id.delivery_callout_icon, 2);
        sViewsWithIds.put(R.id.delivery_callout_text, 3);
        sViewsWithIds.put(R.id.fulfillment_pending_scheduling_container, 4);
        sViewsWithIds.put(R.id.fulfillment_pending_scheduling_header, 5);
        sViewsWithIds.put(R.id.fulfillment_pending_date, 6);
        sViewsWithIds.put(R.id.fulfillment_pending_time, 7);
        sViewsWithIds.put(R.id.fulfillment_pending_calendar_link, 8);
        sViewsWithIds.put(R.id.order_details_location_view, 9);
        sViewsWithIds.put(R.id.fulfillment_pending_price_label, 10);
        sViewsWithIds.put(R.id.fulfillment_pending_price_value, 11);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public FulfillmentSummaryPendingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 12 is the root plus eleven mapped views, and it must exceed the highest slot,
        // 11, or mapBindings would write past the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FulfillmentSummaryPendingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are reordered here. For example, the calendar link in slot 8 is the fourth
        // view argument, and the price label in slot 10 is the sixth. Changing the table means
        // updating these indexes too.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (ImageView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[7]
            , (PendingOrderLocationView) bindings[9]
            );
        // The cast requires the layout's top-level element to be a LinearLayout.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so bind() on that root later returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit, because no other state can be dirty; requestRebind then schedules
                // executeBindings, which clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value is pending, including the all-ones value set before the
            // constructor runs invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Accepts every variable id and ignores the value, since the layout declares none.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to apply, resetting the flag is the whole of a rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
