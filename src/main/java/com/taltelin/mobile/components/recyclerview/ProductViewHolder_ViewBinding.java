/*
 * Connects a ProductViewHolder to its row layout by looking up its views, attaching click handlers
 * that call the holder's onViewAllOptionsAction and listIconOnClickListener, and loading its label
 * strings from resources. The view-all-options button and the two fulfillment text views are
 * optional, so the same holder works with layouts that have or lack them, while every other view
 * must be present. unbind() nulls the view fields and detaches both click listeners, and can
 * succeed only once per binding.
 */
package com.taltelin.mobile.components.recyclerview;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fredmeyer.mobile.R;
import com.taltelin.design.components.KdsStepper;
import com.taltelin.mobile.components.product_stepper.ProductStepperView;

public class ProductViewHolder_ViewBinding implements Unbinder {
  private ProductViewHolder target;

  /**
   * Kept so unbind() can remove the listener; stays null when the layout has no view-all-options
   * button.
   */
  private View viewAllOptionsButtonView;

  /**
   * Set on every construction, because the list icon lookup below is required.
   */
  private View listIconView;

  @UiThread
  public ProductViewHolder_ViewBinding(final ProductViewHolder target, View source) {
    this.target = target;

    // Scratch variable reused for the two views that also get click listeners.
    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'title'", TextView.class);
    target.priceChangeAlertIcon = Utils.findRequiredView(source, com.taltelin.mobile.R.id.img_product_price_change_alert, "field 'priceChangeAlertIcon'");
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", ImageView.class);
    target.priceView = Utils.findRequiredViewAsType(source, com.taltelin.mobile.R.id.price_view, "field 'priceView'", ProductCardPriceView.class);
    target.secondLine = Utils.findRequiredViewAsType(source, R.id.aisle_category, "field 'secondLine'", TextView.class);
    target.cell = Utils.findRequiredView(source, com.taltelin.mobile.R.id.product_view_cell, "field 'cell'");
    // Plain findViewById instead of a required lookup: when the id is missing, view is null,
    // castView passes the null through and viewAllOptionsButton stays null.
    view = source.findViewById(com.taltelin.mobile.R.id.view_all_options_btn);
    target.viewAllOptionsButton = Utils.castView(view, com.taltelin.mobile.R.id.view_all_options_btn, "field 'viewAllOptionsButton'", Button.class);
    if (view != null) {
      viewAllOptionsButtonView = view;
      // The debouncing listener ignores a rapid repeat tap, so the holder's action is not run
      // twice in a row.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewAllOptionsAction();
        }
      });
    }
    target.quantityText = Utils.findRequiredViewAsType(source, com.taltelin.mobile.R.id.item_quantity_text, "field 'quantityText'", TextView.class);
    target.productStepperView = Utils.findRequiredViewAsType(source, R.id.product_stepper_view, "field 'productStepperView'", ProductStepperView.class);
    target.cartStepperView = Utils.findRequiredViewAsType(source, com.taltelin.mobile.R.id.cart_stepper_view, "field 'cartStepperView'", KdsStepper.class);
    // The description names both the field and the click method, so a missing view reports both in
    // the exception.
    view = Utils.findRequiredView(source, com.taltelin.mobile.R.id.product_list_icon_view, "field 'productListIconView' and method 'listIconOnClickListener'");
    target.productListIconView = Utils.castView(view, com.taltelin.mobile.R.id.product_list_icon_view, "field 'productListIconView'", ProductListIconView.class);
    listIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.listIconOnClickListener();
      }
    });
    // Optional lookups return null when the layout lacks the id, so the holder has to cope with
    // these two fields being null.
    target.unavailableFulfilmentText = Utils.findOptionalViewAsType(source, com.taltelin.mobile.R.id.item_unavailable_fulfillment_text, "field 'unavailableFulfilmentText'", TextView.class);
    target.availableFulfillmentsView = Utils.findOptionalViewAsType(source, com.taltelin.mobile.R.id.item_available_fulfillment_text, "field 'availableFulfillmentsView'", TextView.class);

    // Strings are read once per holder and reused by each bind.
    Resources res = source.getContext().getResources();
    target.listBelowMinAdvPrice = res.getString(com.taltelin.mobile.R.string.list_below_min_adv_price);
    target.qtyLabel = res.getString(com.taltelin.mobile.R.string.cart_quantity_label);
    target.unavailableForFulfillmentType = res.getString(com.taltelin.mobile.R.string.unavailable_for_fulfillment_type);
    target.notForSaleString = res.getString(com.taltelin.mobile.R.string.common_not_for_sale);
    target.inStoreOnlyFulfillmentString = res.getString(com.taltelin.mobile.R.string.in_store_only_fulfillment);
    target.unavailableForFulfilmentText = res.getString(com.taltelin.mobile.R.string.product_card_unavailable_fulfilment_text);
    target.notSoldInStoreText = res.getString(com.taltelin.mobile.R.string.product_card_not_sold_in_store_text);
    target.addToOrderButtonText = res.getString(com.taltelin.mobile.R.string.common_add_to_order);
    target.itemInOrderString = res.getString(com.taltelin.mobile.R.string.common_item_in_order);
    target.itemInCartString = res.getString(com.taltelin.mobile.R.string.common_quantity_in_cart);
    target.addToCartBtnString = res.getString(com.taltelin.mobile.R.string.add_to_cart);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.priceChangeAlertIcon = null;
    target.itemImage = null;
    target.priceView = null;
    target.secondLine = null;
    target.cell = null;
    target.viewAllOptionsButton = null;
    target.quantityText = null;
    target.productStepperView = null;
    target.cartStepperView = null;
    target.productListIconView = null;
    target.unavailableFulfilmentText = null;
    target.availableFulfillmentsView = null;

    // Detached only when a listener was attached, matching the optional button lookup.
    if (viewAllOptionsButtonView != null) {
      viewAllOptionsButtonView.setOnClickListener(null);
      viewAllOptionsButtonView = null;
    }
    // No null check, because the required lookup guaranteed this view exists.
    listIconView.setOnClickListener(null);
    listIconView = null;
  }
}
