/*
 * Finds the six price line views of a footer holder in its item view and stores them in the
 * holder's fields, then clears them again on unbind. findRequiredViewAsType fails when an id is
 * missing or the view has another type, and the quoted field name appears in that error. unbind
 * works only once.
 */
package com.taltelin.mobile.purchasehistory.pastpurchases;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fredmeyer.mobile.R;
import com.taltelin.mobile.purchasehistory.customviews.PriceLineItemView;

public class PastPurchaseFooterViewHolder_ViewBinding implements Unbinder {
  /**
   * A non-null target means the bindings are live; unbind sets it to null to mark them cleared.
   */
  private PastPurchaseFooterViewHolder target;

  @UiThread
  public PastPurchaseFooterViewHolder_ViewBinding(PastPurchaseFooterViewHolder target,
      View source) {
    this.target = target;

    target.itemsPurchasedView = Utils.findRequiredViewAsType(source, R.id.past_purchase_items_count, "field 'itemsPurchasedView'", PriceLineItemView.class);
    target.subtotalView = Utils.findRequiredViewAsType(source, com.taltelin.mobile.R.id.past_purchase_subtotal, "field 'subtotalView'", PriceLineItemView.class);
    target.taxView = Utils.findRequiredViewAsType(source, com.taltelin.mobile.R.id.past_purchase_tax, "field 'taxView'", PriceLineItemView.class);
    target.serviceFeeView = Utils.findRequiredViewAsType(source, com.taltelin.mobile.R.id.past_purchase_service_fee, "field 'serviceFeeView'", PriceLineItemView.class);
    target.totalSavingsView = Utils.findRequiredViewAsType(source, com.taltelin.mobile.R.id.past_purchase_total_savings, "field 'totalSavingsView'", PriceLineItemView.class);
    target.totalPricePaidView = Utils.findRequiredViewAsType(source, com.taltelin.mobile.R.id.past_purchase_total_price_paid, "field 'totalPricePaidView'", PriceLineItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PastPurchaseFooterViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are, so the binding gives up its holder even if a
    // later step fails.
    this.target = null;

    // Dropping each view reference keeps the holder from pointing at views of a layout that is
    // gone.
    target.itemsPurchasedView = null;
    target.subtotalView = null;
    target.taxView = null;
    target.serviceFeeView = null;
    target.totalSavingsView = null;
    target.totalPricePaidView = null;
  }
}
