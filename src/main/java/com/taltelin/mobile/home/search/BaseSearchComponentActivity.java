package com.taltelin.mobile.home.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.cart.BasketType;
import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.commons.domains.CartProduct;
import com.taltelin.mobile.commons.domains.EnrichedProduct;
import com.taltelin.mobile.commons.domains.MonetizationDetails;
import com.taltelin.mobile.commons.domains.SearchFilter;
import com.taltelin.mobile.coupon.analytics.model.CouponAnalytics;
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction;
import com.taltelin.mobile.favorites.view.controller.FavoritesActivity;
import com.taltelin.mobile.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.mobile.fragments.common.FragmentHelper;
import com.taltelin.mobile.home.search.filter.adapter.ItemHierarchy;
import com.taltelin.mobile.home.search.filter.model.CategoryLevel;
import com.taltelin.mobile.home.search.filter.model.SortItem;
import com.taltelin.mobile.home.search.model.DeepSearchError;
import com.taltelin.mobile.home.search.model.DeepSearchRequest;
import com.taltelin.mobile.home.search.model.DeepSearchResult;
import com.taltelin.mobile.home.search.repository.PreviousSearchesRepository;
import com.taltelin.mobile.home.search.service.DeepSearchHelper;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.modality.domain.Modality;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager;
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic;
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity;
import com.taltelin.mobile.scan.SplitWindowCaptureActivity;
import com.taltelin.mobile.searchhistory.view.PredictiveTextOptionsFragment;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.ui.util.GUIUtil;
import com.taltelin.mobile.util.Either;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

/**
 * The older search screen: opens on the predictive options (scan, favorites, previous searches
 * and the store's category strip), or, opened for a category (EXTRA_HOME_SHOP_BY_DEPT_SEARCH with
 * EXTRA_CATEGORY_ID and EXTRA_CATEGORY_NAME), on that category's products. A previous search or a
 * category chosen on the options searches in place. Each result row opens the product's page, and
 * its Add button adds one to the cart (or to the list where the cart is off).
 */
public abstract class BaseSearchComponentActivity extends AbstractMenuFragmentActivity
        implements PredictiveTextOptionsFragment.PredictiveTextOptionsFragmentHost {

    private static final String EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID";
    private static final String EXTRA_CATEGORY_NAME = "EXTRA_CATEGORY_NAME";

    private static final String STATE_SEARCH_TERM = "STATE_SEARCH_TERM";
    private static final String STATE_CATEGORY_ID = "STATE_CATEGORY_ID";
    private static final String STATE_CATEGORY_NAME = "STATE_CATEGORY_NAME";

    /**
     * Where a result row's Add button reports its add from.
     */
    private static final String ORIGIN_SEARCH_RESULTS = "search results";

    @Inject
    DeepSearchHelper deepSearchHelper;

    @Inject
    ProductManager productManager;

    @Inject
    CartHelper cartHelper;

    @Inject
    UserModalityManager userModalityManager;

    @Inject
    PreviousSearchesRepository previousSearchesRepository;

    /**
     * Shows the results of the latest search; set in onCreate.
     */
    protected SearchViewResultsUpdater taltelinSearchViewResultsUpdater;

    @Nullable
    private String searchTerm;

    @Nullable
    private String selectedCategory;

    @Nullable
    private String selectedCategoryId;

    private SearchType searchType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        replaceDrawerIconWithBackButton();
        RecyclerView results = new RecyclerView(this);
        results.setId(R.id.search_component_results);
        results.setLayoutManager(new LinearLayoutManager(this));
        ((ViewGroup) findViewById(R.id.content_container)).addView(results);
        taltelinSearchViewResultsUpdater = new SearchViewResultsUpdater(results);

        Intent intent = getIntent();
        if (intent.getBooleanExtra(SearchComponentActivity.EXTRA_HOME_SHOP_BY_DEPT_SEARCH, false)) {
            onCategoryClick(intent.getStringExtra(EXTRA_CATEGORY_ID),
                    intent.getStringExtra(EXTRA_CATEGORY_NAME));
        } else if (savedInstanceState == null) {
            setTitle(R.string.search_component_title);
            showPredictiveOptions();
        } else if (savedInstanceState.getString(STATE_SEARCH_TERM) != null) {
            onPreviousSearchClicked(savedInstanceState.getString(STATE_SEARCH_TERM));
        } else if (savedInstanceState.getString(STATE_CATEGORY_ID) != null) {
            onCategoryClick(savedInstanceState.getString(STATE_CATEGORY_ID),
                    savedInstanceState.getString(STATE_CATEGORY_NAME));
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_SEARCH_TERM, searchTerm);
        outState.putString(STATE_CATEGORY_ID, selectedCategoryId);
        outState.putString(STATE_CATEGORY_NAME, selectedCategory);
    }

    /**
     * Puts the predictive options for the active store over the results.
     */
    private void showPredictiveOptions() {
        Modality modality = userModalityManager.getActiveModality();
        PredictiveTextOptionsFragment fragment = PredictiveTextOptionsFragment.getInstance(
                modality != null ? modality.getDivStore() : "",
                getShoppingList(),
                isFromRepurchaseRegulars(),
                false,
                !isModifyOrderFlow(),
                getFulfillmentType());
        FragmentHelper.replaceFragmentInActivity(this, fragment,
                PredictiveTextOptionsFragment.PREDICTIVE_TEXT_OPTIONS_FRAGMENT);
    }

    /**
     * Takes the predictive options off the screen, leaving the results.
     */
    private void hidePredictiveOptions() {
        FragmentHelper.removeFragmentsByTag(this,
                PredictiveTextOptionsFragment.PREDICTIVE_TEXT_OPTIONS_FRAGMENT);
    }

    /**
     * @return the name of the feature the screen's analytics report.
     */
    protected abstract String getAnalyticFeatureName();

    /**
     * Reports a search that failed, with the sort, category and filter it was made with.
     */
    protected abstract void sendErrorAnalytics(int tabIndex, SortItem sortItem,
            List<ItemHierarchy> categoryBreadcrumb, SearchFilter filter);

    /**
     * The action button of a product was pressed.
     */
    public abstract <T extends EnrichedProduct> void actionButtonClicked(T product, int position,
            ItemAction addToBuyIconAction);

    /**
     * The action button of a result row was pressed; [origin] names the part of the screen.
     */
    public abstract void actionButtonClicked(CartProduct product, int tabIndex,
            ItemAction addToBuyIconAction, String origin);

    /**
     * A result row was tapped.
     */
    public abstract void listItemClicked(EnrichedProduct product, int position, String origin);

    /**
     * In-store shopping shows a product in a bottom sheet rather than on its page.
     */
    public abstract void inStoreModeShowBottomSheetFragment(EnrichedProduct product);

    /**
     * A coupon of a product was loaded or opened; reports it.
     */
    public abstract CouponAnalytics onCouponAnalyticsAction(CartProduct product, int tabIndex,
            ProductCouponAnalyticAction action, String origin);

    /**
     * @return the shopping list the search adds to, or null when it adds to the cart.
     */
    @Nullable
    public abstract ShoppingList getShoppingList();

    /**
     * @return whether the search adds to an order being modified.
     */
    public abstract boolean isModifyOrderFlow();

    /**
     * @return the fulfillment type the search is for, or null for the active way of shopping's.
     */
    @Nullable
    protected abstract FulfillmentType getFulfillmentType();

    /**
     * Opens the product's page: for the order being modified, for the regulars, or from the
     * results.
     */
    public void listItemClicked(EnrichedProduct product, int position, boolean fromRepurchaseRegulars,
            String origin) {
        ProductAnalytic analytic = getProductAnalytic(product, position,
                getCartHelper().getBasketId(getBasketType()), null, getAnalyticFeatureName(),
                product.getMonetizationDetails(), "app:search:products", origin);
        Intent intent;
        if (isModifyOrderFlow()) {
            intent = ProductDetailFragmentActivity.buildIntentForModifyOrderFlow(this, product.getUpc(),
                    userModalityManager.getActiveModality(), analytic, getFulfillmentType());
        } else if (fromRepurchaseRegulars) {
            intent = ProductDetailFragmentActivity.buildIntentForWeeklyCollection(this, product.getUpc(),
                    userModalityManager.getActiveModality(), analytic, null, null);
        } else {
            intent = ProductDetailFragmentActivity.launchForProduct(this, product.getUpc(), analytic,
                    position, null, null, null);
        }
        startActivity(intent);
    }

    /**
     * The analytics of the product at [position] of the latest search's results.
     */
    protected ProductAnalytic getProductAnalytic(EnrichedProduct product, int position, String basketId,
            @Nullable String orderId, String featureName, MonetizationDetails details, String pageName,
            String origin) {
        return new ProductAnalytic.Builder()
                .withItemPosition(position)
                .withBasketId(basketId)
                .withOrderId(orderId)
                .withBasketType(getBasketType())
                .withMonetizationDetails(details)
                .withSearchTerm(searchTerm)
                .withSearchType(searchType)
                .withSelectedCategory(selectedCategory)
                .build();
    }

    protected CartHelper getCartHelper() {
        return cartHelper;
    }

    /**
     * @return the basket the search adds to: the order being modified's, or the cart.
     */
    protected BasketType getBasketType() {
        return isModifyOrderFlow() ? BasketType.MODIFIABLE : BasketType.FULFILLABLE;
    }

    /**
     * Adds one of the product to the cart (to the list where the way of shopping has no cart) and
     * says which.
     */
    protected void addProduct(EnrichedProduct product, ProductAnalytic analytic, ItemAction action) {
        CartProduct cartProduct = product instanceof CartProduct
                ? (CartProduct) product : new CartProduct(product);
        productManager.adjustQuantityOnAction(action, cartProduct);
        productManager.addProduct(cartProduct, action, getBasketType(), getFulfillmentType(), null, false,
                result -> {
                    GUIUtil.displayMessage(this, result.getPerformedAction() == ItemAction.CART_INCREMENT
                            ? R.string.product_detail_added_to_cart
                            : R.string.search_component_added_to_list);
                    return Unit.INSTANCE;
                });
    }

    @Override
    public void launchScan() {
        startActivity(SplitWindowCaptureActivity.buildReadBarcodeIntent(this, null));
    }

    @Override
    public void launchFavorites() {
        startActivity(FavoritesActivity.buildIntentWithBackNavigation(this, true));
    }

    /**
     * Searches the products of the category, in place of the options.
     */
    @Override
    public void onCategoryClick(String categoryId, String categoryName) {
        setTitle(categoryName);
        hidePredictiveOptions();
        Modality modality = userModalityManager.getActiveModality();
        if (modality == null) {
            return;
        }
        searchTerm = null;
        selectedCategory = categoryName;
        selectedCategoryId = categoryId;
        searchType = SearchType.CATEGORY_SEARCH;
        final List<ItemHierarchy> breadcrumb = Collections.singletonList(
                new ItemHierarchy(CategoryLevel.DEPARTMENT, categoryId, categoryName));
        FulfillmentType fulfillmentType = getFulfillmentType();
        deepSearchHelper.performCategorySearch(0,
                fulfillmentType != null ? fulfillmentType.toString() : null,
                categoryId,
                modality.getDivisionNumber(),
                modality.getStoreNumber(),
                getTaltelinContext().getBanner().getBannerKey(),
                getAnalyticFeatureName(),
                null,
                result -> {
                    showResults(result, breadcrumb);
                    return Unit.INSTANCE;
                });
    }

    /**
     * Searches the text again, in place of the options, and keeps it first among the previous
     * searches.
     */
    @Override
    public void onPreviousSearchClicked(String searchText) {
        setTitle(searchText);
        hidePredictiveOptions();
        previousSearchesRepository.addPreviousSearch(searchText);
        Modality modality = userModalityManager.getActiveModality();
        if (modality == null) {
            return;
        }
        searchTerm = searchText;
        selectedCategory = null;
        selectedCategoryId = null;
        searchType = SearchType.PREVIOUS_SEARCH;
        FulfillmentType fulfillmentType = getFulfillmentType();
        DeepSearchRequest request = new DeepSearchRequest(searchText, 0, searchType.toCficEventSearchType(),
                getAnalyticFeatureName(), null, null, null, null, null, null, "",
                modality.getDivisionNumber(), modality.getStoreNumber(),
                getTaltelinContext().getBanner().getBannerKey(),
                fulfillmentType != null ? fulfillmentType.toString() : null);
        deepSearchHelper.performSearch(request, isModifyOrderFlow(), result -> {
            showResults(result, Collections.emptyList());
            return Unit.INSTANCE;
        });
    }

    /**
     * Shows the found products, or none and the failure's analytics.
     */
    private void showResults(Either<DeepSearchError, DeepSearchResult> result,
            List<ItemHierarchy> breadcrumb) {
        DeepSearchResult found = result.rightOrNull();
        if (found == null || found.getResults() == null) {
            taltelinSearchViewResultsUpdater.setResults(Collections.emptyList());
            sendErrorAnalytics(0, null, breadcrumb, null);
        } else {
            taltelinSearchViewResultsUpdater.setResults(found.getResults().getItems());
        }
    }

    /**
     * The results list: a row per product, its title and an Add button.
     */
    protected class SearchViewResultsUpdater {

        private final RecyclerView view;

        private final ResultsAdapter adapter = new ResultsAdapter();

        SearchViewResultsUpdater(RecyclerView view) {
            this.view = view;
            view.setAdapter(adapter);
        }

        /**
         * @return the results list's view.
         */
        public View getView() {
            return view;
        }

        void setResults(List<EnrichedProduct> products) {
            adapter.products = new ArrayList<>(products);
            adapter.notifyDataSetChanged();
        }
    }

    private class ResultsAdapter extends RecyclerView.Adapter<ResultViewHolder> {

        private List<EnrichedProduct> products = new ArrayList<>();

        @NonNull
        @Override
        public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ResultViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.search_component_result_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {
            final EnrichedProduct product = products.get(position);
            holder.title.setText(product.getDisplayTitle());
            holder.itemView.setOnClickListener(v ->
                    listItemClicked(product, holder.getAdapterPosition(), ORIGIN_SEARCH_RESULTS));
            holder.add.setOnClickListener(v ->
                    actionButtonClicked(new CartProduct(product), holder.getAdapterPosition(),
                            ItemAction.ADD, ORIGIN_SEARCH_RESULTS));
        }

        @Override
        public int getItemCount() {
            return products.size();
        }
    }

    private static class ResultViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final Button add;

        ResultViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.search_component_result_title);
            add = itemView.findViewById(R.id.search_component_result_add);
        }
    }
}
