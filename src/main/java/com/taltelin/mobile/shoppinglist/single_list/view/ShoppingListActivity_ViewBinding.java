/*
 * Connects a ShoppingListActivity to the views in its layout and sends their clicks to the
 * activity's handler methods, using Butter Knife. The constructor looks up each required view by
 * resource ID and stores it in a field on the activity. For clickable views it also attaches a
 * debouncing listener that calls the matching activity method, and keeps that view in its own
 * field. unbind must follow construction exactly once: it nulls the activity's view fields and
 * detaches every listener, and a second call throws.
 */
package com.taltelin.mobile.shoppinglist.single_list.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fredmeyer.mobile.R;
import com.google.android.material.appbar.AppBarLayout;
import com.taltelin.mobile.components.bottom_bar.BottomBar;
import com.taltelin.mobile.components.itemdetails.ShoppingListLandingView;
import com.taltelin.mobile.components.recyclerview.AppBarSwipeRefreshLayout;

/** Binding for {@link ShoppingListActivity} */
public class ShoppingListActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills. unbind sets it to null, and that null marks the
   * binding as cleared.
   */
  private ShoppingListActivity target;

  /**
   * Views that received click listeners, kept so unbind can remove those listeners. The store row,
   * search container and manage-lists views are never assigned to the activity, so these fields
   * are the only references to them.
   */
  private View cartSummaryView;
  private View scanButtonView;
  private View addAllToCartView;
  private View txtCurrentListView;
  private View cartCardView;
  private View storeRowView;
  private View searchContainerView;
  private View manageListView;

  @UiThread
  public ShoppingListActivity_ViewBinding(ShoppingListActivity target) {
    // Uses the window's decor view as the root, so each ID is searched across the whole window.
    // The activity's content must already be in place, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShoppingListActivity_ViewBinding(final ShoppingListActivity target, View source) {
    this.target = target;

    // Reused holder for each view that needs a click listener, before it is stored and wired.
    View view;
    // Each required lookup throws IllegalStateException naming the quoted field if the ID is
    // absent. The AsType variants also fail if the view is not of the given class, so a layout
    // change shows up here at bind time rather than as a null later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBar = Utils.findRequiredViewAsType(source, com.taltelin.mobile.R.id.shopping_list_app_bar, "field 'appBar'",
        AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.shopping_list_recycler_view,
        "field 'recyclerView'", RecyclerView.class);
    // Bound as a plain View, so no type check applies. The same holds for contentContainer,
    // emptyView and loadingView.
    target.scrollView = Utils.findRequiredView(source, com.taltelin.mobile.R.id.shopping_list_scroll_view, "field 'scrollView'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, com.taltelin.mobile.R.id.shopping_list_refresh_layout,
        "field 'refreshLayout'", AppBarSwipeRefreshLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, com.taltelin.mobile.R.id.shopping_list_coordinator_layout,
        "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.contentContainer = Utils.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    target.emptyView = Utils.findRequiredView(source, com.taltelin.mobile.R.id.shopping_list_empty_view, "field 'emptyView'");
    target.loadingView = Utils.findRequiredView(source, com.taltelin.mobile.R.id.shopping_list_loading_view, "field 'loadingView'");
    // The description names both the field and the handler, so a missing-view error points to both
    // uses of this view.
    view = Utils.findRequiredView(source, com.taltelin.mobile.R.id.bottom_bar_cart_summary, "field 'cartSummary' and method 'onEstimatedPriceClicked'");
    // castView checks the type of the view already found, because the untyped lookup was needed to
    // keep the reference for the listener.
    target.cartSummary = Utils.castView(view, com.taltelin.mobile.R.id.bottom_bar_cart_summary, "field 'cartSummary'", TextView.class);
    cartSummaryView = view;
    // A debouncing listener ignores clicks that arrive in quick succession after one it handled,
    // so a fast double tap calls onEstimatedPriceClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEstimatedPriceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_product, "field 'scanButton' and method 'onScanSelected'");
    target.scanButton = Utils.castView(view, R.id.scan_product, "field 'scanButton'", ImageView.class);
    scanButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanSelected();
      }
    });
    // Used only for display; it gets no click handler.
    target.storeInformationWhileEmptyView = Utils.findRequiredViewAsType(source, R.id.store_information_2,
        "field 'storeInformationWhileEmptyView'", TextView.class);
    view = Utils.findRequiredView(source, com.taltelin.mobile.R.id.add_all_to_cart_button, "field 'addAllToCartButton' and method 'addAllEligibleItemsToCart'");
    target.addAllToCartButton = Utils.castView(view, com.taltelin.mobile.R.id.add_all_to_cart_button, "field 'addAllToCartButton'", Button.class);
    addAllToCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAllEligibleItemsToCart();
      }
    });
    target.addedToCart = Utils.findRequiredViewAsType(source, com.taltelin.mobile.R.id.added_all_to_cart, "field 'addedToCart'", TextView.class);
    target.manageListContainer = Utils.findRequiredViewAsType(source, com.taltelin.mobile.R.id.shoppinglist_tab_container, "field 'manageListContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txtCurrentList, "field 'txtCurrentList' and method 'onEmptyCurrentListClicked'");
    target.txtCurrentList = Utils.castView(view, R.id.txtCurrentList, "field 'txtCurrentList'", TextView.class);
    txtCurrentListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmptyCurrentListClicked();
      }
    });
    target.regularsView = Utils.findRequiredViewAsType(source, com.taltelin.mobile.R.id.empty_list_regular_card, "field 'regularsView'", ShoppingListLandingView.class);
    // Tapping this card copies the items from the cart into the list through copyItemsFromCart.
    view = Utils.findRequiredView(source, com.taltelin.mobile.R.id.empty_list_cart_card, "field 'cartView' and method 'copyItemsFromCart'");
    target.cartView = Utils.castView(view, com.taltelin.mobile.R.id.empty_list_cart_card, "field 'cartView'", ShoppingListLandingView.class);
    cartCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyItemsFromCart();
      }
    });
    // The bottom bar is bound only as a field. The cart summary inside it carries its own click
    // handler above.
    target.shoppingListBottomBar = Utils.findRequiredViewAsType(source, com.taltelin.mobile.R.id.shopping_list_bottom_bar,
        "field 'shoppingListBottomBar'", BottomBar.class);
    // Bound only for its click handler; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.store_row, "method 'onEmptyStoreRowClick'");
    storeRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmptyStoreRowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_container, "method 'onSearchSelected'");
    searchContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.txtManageLists, "method 'onEmptyManageListClicked'");
    manageListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmptyManageListClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local before clearing the field, so the activity can still be
    // reached for nulling below.
    ShoppingListActivity target = this.target;
    // Guards against a second unbind. The field is set to null right after this check, so any
    // later call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view references lets the old view hierarchy be garbage collected even
    // if the activity object stays reachable.
    target.toolbar = null;
    target.appBar = null;
    target.recyclerView = null;
    target.scrollView = null;
    target.refreshLayout = null;
    target.coordinatorLayout = null;
    target.contentContainer = null;
    target.emptyView = null;
    target.loadingView = null;
    target.cartSummary = null;
    target.scanButton = null;
    target.storeInformationWhileEmptyView = null;
    target.addAllToCartButton = null;
    target.addedToCart = null;
    target.manageListContainer = null;
    target.txtCurrentList = null;
    target.regularsView = null;
    target.cartView = null;
    target.shoppingListBottomBar = null;

    // Removing each listener drops an anonymous class that holds the activity. Each view field is
    // nulled only after its setOnClickListener call, which still needs the reference.
    cartSummaryView.setOnClickListener(null);
    cartSummaryView = null;
    scanButtonView.setOnClickListener(null);
    scanButtonView = null;
    addAllToCartView.setOnClickListener(null);
    addAllToCartView = null;
    txtCurrentListView.setOnClickListener(null);
    txtCurrentListView = null;
    cartCardView.setOnClickListener(null);
    cartCardView = null;
    storeRowView.setOnClickListener(null);
    storeRowView = null;
    searchContainerView.setOnClickListener(null);
    searchContainerView = null;
    manageListView.setOnClickListener(null);
    manageListView = null;
  }
}
