/*
 * Assigns the enriched row's featured label and coupon line from the inflated row after the base
 * binding has set the base views, and on unbind clears them before the base fields.
 */
package com.taltelin.mobile.components.recyclerview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.taltelin.mobile.R;

public class EnrichedProductViewHolder_ViewBinding extends ProductViewHolder_ViewBinding {
  private EnrichedProductViewHolder target;

  @UiThread
  public EnrichedProductViewHolder_ViewBinding(EnrichedProductViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails when the layout lacks the id.
    target.featuredLabel = Utils.findRequiredViewAsType(source, R.id.product_featured_label, "field 'featuredLabel'", TextView.class);
    target.couponView = Utils.findRequiredViewAsType(source, R.id.product_card_coupon, "field 'couponView'", TextView.class);
  }

  @Override
  public void unbind() {
    EnrichedProductViewHolder target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.featuredLabel = null;
    target.couponView = null;

    super.unbind();
  }
}
