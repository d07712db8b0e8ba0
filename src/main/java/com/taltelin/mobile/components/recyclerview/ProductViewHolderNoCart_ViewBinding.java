/*
 * Fills the holder's @BindView, @BindString and @BindDrawable fields from the inflated row and its
 * resources when ButterKnife.bind(this, itemView) runs in the ProductViewHolderNoCart constructor,
 * and clears the view fields again in unbind(). Every view lookup is required, so a row layout
 * that lacks one of these ids, or holds a view of another type there, fails while the holder is
 * being built rather than later inside bind(). The holder's bind() path reads these fields, so
 * they must be set before the holder is bound.
 */
package com.taltelin.mobile.components.recyclerview;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fredmeyer.mobile.R;

public class ProductViewHolderNoCart_ViewBinding implements Unbinder {
  /**
   * Set only between construction and the first unbind(); null afterwards marks the binding as
   * cleared.
   */
  private ProductViewHolderNoCart target;

  @UiThread
  public ProductViewHolderNoCart_ViewBinding(ProductViewHolderNoCart target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException naming the field if the id is absent from
    // source or the view cannot be cast to the requested class.
    target.title = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'title'", TextView.class);
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", ImageView.class);
    target.regPrice = Utils.findRequiredViewAsType(source, com.taltelin.mobile.R.id.reg_price, "field 'regPrice'", TextView.class);
    target.promoPrice = Utils.findRequiredViewAsType(source, com.taltelin.mobile.R.id.promo_price, "field 'promoPrice'", TextView.class);
    target.secondLine = Utils.findRequiredViewAsType(source, R.id.aisle_category, "field 'secondLine'", TextView.class);
    target.itemAction = Utils.findRequiredViewAsType(source, com.taltelin.mobile.R.id.item_action, "field 'itemAction'", TextView.class);
    target.quantityBadge = Utils.findRequiredView(source, com.taltelin.mobile.R.id.item_quantity_badge, "field 'quantityBadge'");
    target.quantityText = Utils.findRequiredViewAsType(source, com.taltelin.mobile.R.id.item_quantity_text, "field 'quantityText'", TextView.class);
    target.weeklyAdFlair = Utils.findRequiredViewAsType(source, com.taltelin.mobile.R.id.item_weekly_ad_flair, "field 'weeklyAdFlair'", TextView.class);
    target.priceContainer = Utils.findRequiredView(source, com.taltelin.mobile.R.id.price_container, "field 'priceContainer'");
    target.textContainer = Utils.findRequiredView(source, com.taltelin.mobile.R.id.item_details_container, "field 'textContainer'");

    // The drawables and strings are resolved once, with the row's context, so every later bind()
    // of this holder reuses the same instances for the add/remove button and the weekly ad text.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.plusSelector = ContextCompat.getDrawable(context, com.taltelin.mobile.R.drawable.plus_selector_blue);
    target.minusSelector = ContextCompat.getDrawable(context, com.taltelin.mobile.R.drawable.minus_selector_red);
    target.removeButtonText = res.getString(com.taltelin.mobile.R.string.weekly_ad_item_remove);
    target.addButtonText = res.getString(com.taltelin.mobile.R.string.weekly_ad_item_add);
    target.weeklyAdText = res.getString(com.taltelin.mobile.R.string.shopping_list_item_type_weekly_ad);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductViewHolderNoCart target = this.target;
    // The reference is cleared before the fields, so a second unbind() finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are nulled; the strings and drawables stay on the holder.
    target.title = null;
    target.itemImage = null;
    target.regPrice = null;
    target.promoPrice = null;
    target.secondLine = null;
    target.itemAction = null;
    target.quantityBadge = null;
    target.quantityText = null;
    target.weeklyAdFlair = null;
    target.priceContainer = null;
    target.textContainer = null;
  }
}
