package com.taltelin.mobile.search;

import com.taltelin.mobile.commons.domains.CartProduct;
import com.taltelin.mobile.util.StringUtil;
import com.taltelin.mobile.util.app.CollectionUtil;

import java.util.List;

/**
 * A presenter which is responsible for performing logic and driving state for the UI of the
 * Predictive Text adapter.
 */
@SuppressWarnings("FinalClass")
class PredictiveTextAdapterPresenterImpl extends BasePredictiveAdapterPresenter {


    /**
     * Queries must be longer than this after trimming, so three characters is the minimum: "abc"
     * passes, " ab " does not.
     */
    private static final int MIN_QUERY_LENGTH = 2;

    /**
     * Instantiates a new presenter for the predictive text adapter view.
     *
     * @param host the associated {@link BasePredictiveTextAdapter}.
     */
    PredictiveTextAdapterPresenterImpl(PredictiveTextAdapterHost host) {
        super(host);
    }
    /**
     * Determines the correct view type for the item at the specified position.
     *
     * @param products The current list of products to be shown.
     * @param position The index of the item (0-indexed).
     * @param isCustomerCategoryList Whether or not this is for the customer category list.
     * @param shouldShowSeeMoreItemsCell The flag to include the see more cell as the last item in
     * the list.
     * @return The view type
     */
    @Override
    public int getViewType(List<CartProduct> products, int position,
            boolean isCustomerCategoryList, boolean shouldShowSeeMoreItemsCell) {

        // The see more items cell takes precedence.
        if (shouldShowSeeMoreItemsCell) {
            // While this flag is set, every position gets view type 4, whatever the list holds or
            // the position is.
            return 4;
        // The last index depends on whether the shown list is empty.
        } else if (isLastItem(products, position)) {
            // Uses the same two empty conditions as getCount, so the last row's type matches the
            // row count: 3 for the empty-state cell, 2 otherwise.
            if (isEmpty(products, isCustomerCategoryList)) {
                return 3;
            } else {
                return 2;
            }
            // It's a populated product item.
        } else {
            return 1;
        }
    }

    /**
     * Called by the view to determine the count of items in the list to be shown. This method
     * deals with all cases to make sure the correct empty state cell is added when list is empty.
     *
     * @param products - List of {@link CartProduct} currently shown
     * @return - correct count e.g. list empty = 1, list empty for customer = 2, n items = n+1
     */
    @Override
    public int getCount(List<CartProduct> products, boolean isCustomerCategoryList) {

        // This check runs first so a null list returns 1 and never reaches products.size() below.
        if (emptyConditionForCart(products)) {
            return 1;
        } else if (emptyConditionForList(products, isCustomerCategoryList)) {
            return 2;
        } else {
            // Five products give 6 rows; the extra last row is the one typed 2 by getViewType.
            return getCountForNonEmptyItems(products);
        }
    }

    /**
     * returns if the users search query has no predictive text results or if the customers
     * category list has no associated products
     *
     * @param products - Shown list of {@link CartProduct}
     * @param isCustomerCategoryList - if this is the customer's category list
     * @return - true if either empty condition holds
     */
    private boolean isEmpty(List<CartProduct> products, boolean isCustomerCategoryList){
        // Null or empty lists count as empty here before the list-specific condition is checked.
        return emptyConditionForCart(products) || emptyConditionForList(products,
                isCustomerCategoryList);
    }


    /**
     * Returns the count per normal scenario i.e. number of predictive text suggestions found
     * to the user's search query + one for the *find more of this* link.
     *
     * @param products - Shown list of {@link CartProduct}
     * @return - items.size + 1
     */
    private int getCountForNonEmptyItems(List<CartProduct> products){
        // Only reached from getCount after the null or empty case, so products is non-null here.
        return products.size() + 1;
    }

    private boolean emptyConditionForCart(List<CartProduct> products) {
        return CollectionUtil.isNullOrEmpty(products);
    }

    /**
     * Determines is the query length is greater then a minimum specified
     * i.e MIN_QUERY_LENGTH.
     *
     * @param query - user search query
     * @return true if it has sufficient characters to perform the search
     */
    @Override
    public boolean hasSufficientCharacters(String query) {
        // The blank check runs before trim() so a null query returns false instead of throwing.
        return !StringUtil.isNullOrBlank(query)
                && query.trim().length() > MIN_QUERY_LENGTH;
    }

}
