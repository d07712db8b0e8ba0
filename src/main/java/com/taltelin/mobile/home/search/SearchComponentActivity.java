/*
 * Hosts the search results screen on top of BaseSearchComponentActivity and tailors navigation,
 * analytics naming and fulfillment to how the screen was opened. The static builders pack the
 * entry context into Intent extras. onCreate reads those extras back into fields, and the fields
 * then drive isFromShoppingList, isModifyOrderFlow, getFulfillmentType and the analytic feature
 * names. Add-to-cart taps build a ProductAnalytic, call addProduct and then speak an accessibility
 * announcement. Each lifecycle override reports to Callback before handing over to the superclass.
 */
package com.taltelin.mobile.home.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.commons.domains.CartProduct;
import com.taltelin.mobile.commons.domains.EnrichedProduct;
import com.taltelin.mobile.commons.domains.MonetizationDetails;
import com.taltelin.mobile.coupon.analytics.model.CouponAnalytics;
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction;
import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy;
import com.taltelin.mobile.home.search.filter.model.SortItem;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;
import com.taltelin.mobile.commons.domains.SearchFilter;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.ui.util.AccessibilityUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Activity for displaying search results
 */
public class SearchComponentActivity extends BaseSearchComponentActivity {

    /**
     * Intent extra keys shared by the builders and onCreate; EXTRA_HOME_SHOP_BY_DEPT_SEARCH is
     * public, so classes outside this hierarchy can use it too.
     */
    protected static final String EXTRA_SHOPPING_LIST = "EXTRA_SHOPPING_LIST";
    public static final String EXTRA_HOME_SHOP_BY_DEPT_SEARCH = "EXTRA_HOME_SHOP_BY_DEPT_SEARCH";
    protected static final String EXTRA_REPURCHASE_REGULARS = "EXTRA_REPURCHASE_REGULARS";
    protected static final String EXTRA_FROM_HOME_PAGE = "EXTRA_FROM_HOME_PAGE";
    protected static final String EXTRA_FULFILLMENT_TYPE = "EXTRA_FULFILLMENT_TYPE";

    /**
     * From Shopping List
     */
    private ShoppingList shoppingList;
    /**
     * True only when the intent set the regulars extra; it selects the regulars analytic names and
     * is passed to the base class on list clicks.
     */
    private boolean fromRepurchaseRegulars;

    /**
     * Read with a default of true, so a screen opened without this extra counts as from home and
     * is never in modify-order mode.
     */
    private boolean fromHome;
    /**
     * Stays null unless the intent carried a FulfillmentType; getFulfillmentType exposes it only
     * while fromHome is false.
     */
    private FulfillmentType fulfillmentType;

    /**
     * @param context The context of the calling activity.
     * @return An intent to launch the search activity from the app home page (browse all products)
     */
    public static Intent buildIntent(Context context) {
        // Carries no extras, so onCreate ends up with no shopping list, regulars false, fromHome
        // true and a null fulfillment type.
        return new Intent(context, SearchComponentActivity.class);
    }

    /**
     * @param context The context of the calling activity.
     * @return The intent to launch the search activity from a shopping list.
     */
    public static Intent buildIntentFromShoppingList(Context context, ShoppingList shoppingList) {
        Intent intent = buildIntent(context);
        // onCreate reads this back with getParcelableExtra; a null list makes isFromShoppingList
        // return false.
        intent.putExtra(EXTRA_SHOPPING_LIST, shoppingList);
        return intent;
    }

    /**
     * Builds a shop-by-department intent with the category id and name under literal keys plus
     * every entry flag; a null shoppingList or fulfillmentType is stored as a null extra and read
     * back as null.
     */
    public static Intent buildIntentForCategory(Context context, String categoryId, String categoryName,
            ShoppingList shoppingList, boolean fromRepurchaseRegulars, boolean fromHome,
            FulfillmentType fulfillmentType) {
        Intent intent = buildIntent(context);
        intent.putExtra(EXTRA_HOME_SHOP_BY_DEPT_SEARCH, true);
        intent.putExtra("EXTRA_CATEGORY_ID", categoryId);
        intent.putExtra("EXTRA_CATEGORY_NAME", categoryName);
        intent.putExtra(EXTRA_SHOPPING_LIST, shoppingList);
        intent.putExtra(EXTRA_REPURCHASE_REGULARS, fromRepurchaseRegulars);
        intent.putExtra(EXTRA_FROM_HOME_PAGE, fromHome);
        intent.putExtra(EXTRA_FULFILLMENT_TYPE, fulfillmentType);
        return intent;
    }

    /**
     * @param context The context of the calling activity.
     * @return The intent to launch the search activity from regulars listing.
     */
    public static Intent buildIntentFromRepurchaseRegulars(Context context) {
        Intent intent = buildIntent(context);
        intent.putExtra(EXTRA_REPURCHASE_REGULARS, true);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The fields are filled before super.onCreate, so any of the overrides below that
        // base-class setup calls already reflect the intent.
        shoppingList = getIntent().getParcelableExtra(EXTRA_SHOPPING_LIST);
        fromRepurchaseRegulars = getIntent().getBooleanExtra(EXTRA_REPURCHASE_REGULARS, false);
        fromHome = getIntent().getBooleanExtra(EXTRA_FROM_HOME_PAGE, true);
        Serializable fulfilltype = getIntent().getSerializableExtra(EXTRA_FULFILLMENT_TYPE);
        // The instanceof check leaves fulfillmentType null both when the extra is missing and when
        // it holds some other Serializable, instead of throwing a ClassCastException.
        if (fulfilltype instanceof FulfillmentType) {
            fulfillmentType = (FulfillmentType) fulfilltype;
        }

        com.dynatrace.android.callback.Callback.onCreate(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * @return The navigation menu header identifier for this activity.
     */
    @NonNull
    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        // Every entry path highlights the CART navigation item, including shopping-list and
        // regulars searches.
        return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.CART);
    }

    /**
     * @return The feature name used for analytics events.
     */
    @Override
    protected String getAnalyticFeatureName() {
        // Regulars takes precedence: an intent with both a shopping list and the regulars flag
        // gives app:search:regulars, otherwise the list decides between app:shopping:list and
        // app:shopping:cart.
        if (fromRepurchaseRegulars) {
            return "app:search:regulars";
        } else {
            return (shoppingList == null)
                    ? "app:shopping:cart"
                    : "app:shopping:list";
        }
    }

    @Override
    protected void sendErrorAnalytics(int tabIndex, SortItem sortItem,
            List<ItemHierarchy> categoryBreadcrumb, SearchFilter filter) {

        // no error handling, so no analytic will be sent on failure
    }

    @Override
    public <T extends EnrichedProduct> void actionButtonClicked(T product, int position,
            ItemAction addToBuyIconAction) {

        EnrichedProduct enrichedProduct = (EnrichedProduct) product;
        // Uses an empty origin because this overload receives none, then announces the product
        // title followed by the add_to_cart string on the results view.
        ProductAnalytic analytic =
                getProductAnalytic(enrichedProduct, position, enrichedProduct.getMonetizationDetails(), "");
        addProduct(product, analytic, addToBuyIconAction);
        AccessibilityUtil.announcement(taltelinSearchViewResultsUpdater.getView(),
                product.getDisplayTitle() + getString(R.string.add_to_cart));

    }

    @Override
    public boolean isFromShoppingList() {
        // Derived from the list itself rather than a separate flag, so the answer always matches
        // getShoppingList.
        return shoppingList != null;
    }

    @Override
    public ShoppingList getShoppingList() {
        return shoppingList;
    }

    @Override
    public boolean isFromRepurchaseRegulars() {
        return fromRepurchaseRegulars;
    }

    @Override
    public boolean isFromModifyOrderFlow() {
        return isModifyOrderFlow();
    }

    /**
     * Modify-order mode is simply the inverse of fromHome, and isFromModifyOrderFlow delegates
     * here, so the two always agree.
     */
    @Override
    public boolean isModifyOrderFlow() {
        return !fromHome;
    }

    @Override
    public void listItemClicked(final EnrichedProduct product, int position, String origin) {
        // Forwards the regulars flag to the four-argument base overload so the click is attributed
        // to the right entry path.
        super.listItemClicked(product, position, isFromRepurchaseRegulars(), origin);
    }

    @Override
    public void actionButtonClicked(CartProduct product,
            int tabIndex, ItemAction addToBuyIconAction, String origin) {
        // Same steps as the generic overload, but the caller's origin is kept in the analytic.
        ProductAnalytic analytic = getProductAnalytic(product, tabIndex, product.getMonetizationDetails(), origin);
        addProduct(product, analytic, addToBuyIconAction);
        AccessibilityUtil.announcement(taltelinSearchViewResultsUpdater.getView(),
                product.getDisplayTitle() + getString(R.string.add_to_cart));
    }

    @Override
    public void inStoreModeShowBottomSheetFragment(EnrichedProduct product) {

    }

    @Override
    public CouponAnalytics onCouponAnalyticsAction(CartProduct product, int tabIndex,
            ProductCouponAnalyticAction action, String origin) {
        // Both the feature name and the search label follow the regulars flag: from regulars they
        // are app:search:regulars and regulars search, otherwise app:search:products and internal
        // search, and a fresh ProductAnalytic is built for the event.
        final String featureName =
                this.isFromRepurchaseRegulars() ? "app:search:regulars" : "app:search:products";
        return action.sendAnalyticEvent(tabIndex,
               this.isFromRepurchaseRegulars() ? "regulars search" :
                       "internal search",
                product, getProductAnalytic(product, tabIndex, product.getMonetizationDetails(), origin),
                featureName, getTaltelinContext());
    }

    @Override
    protected FulfillmentType getFulfillmentType() {
        // The fulfillment type applies only in modify-order mode; from home this returns null even
        // if the intent carried a value.
        if (!fromHome) {
            return fulfillmentType;
        }
        return null;
    }

    protected ProductAnalytic getProductAnalytic(EnrichedProduct product, int position,
            MonetizationDetails details, String origin) {
        // Fills the base builder's wider signature with the basket id for this screen's basket
        // type, null as the fourth argument, the entry-dependent feature name from
        // getAnalyticFeatureName and app:search:products as a fixed value.
        return getProductAnalytic(product,
                position,
                getCartHelper().getBasketId(getBasketType()),
                null,
                getAnalyticFeatureName(),
                details,
                "app:search:products",
                origin);

    }

    @Override
    public void onDestroy() {
        // This and the lifecycle overrides below all keep the same order, reporting the event to
        // Callback before calling the superclass method.
        com.dynatrace.android.callback.Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        com.dynatrace.android.callback.Callback.onPause(this);
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        com.dynatrace.android.callback.Callback.onPostCreate(this);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        com.dynatrace.android.callback.Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    public void onRestart() {
        com.dynatrace.android.callback.Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    public void onResume() {
        com.dynatrace.android.callback.Callback.onResume(this);
        super.onResume();
    }

    @Override
    public void onStart() {
        com.dynatrace.android.callback.Callback.onStart(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        com.dynatrace.android.callback.Callback.onStop(this);
        super.onStop();
    }

}
