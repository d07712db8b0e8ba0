package com.taltelin.mobile.search;

import com.taltelin.mobile.commons.domains.CartProduct;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction;

import java.util.List;

/**
 * Interface to define all public methods expected from a {@link BasePredictiveAdapterPresenter}.
 */
interface PredictiveTextAdapterPresenter {

    /**
     * Called by the view to determine the count of items in the list to be shown. This method
     * deals with all cases to make sure the correct empty state cell is added when list is empty.
     *
     * @param products - List of {@link CartProduct} currently shown
     * @return - correct count e.g. list empty = 1, list empty for customer = 2, n items = n+1
     */
    int getCount(List<CartProduct> products, boolean isCustomerCategoryList);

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
    int getViewType(List<CartProduct> products, int position,
            boolean isCustomerCategoryList, boolean shouldShowSeeMoreItemsCell);

    /**
     * It determines is the query length is greater then 2 or not.
     *
     * @param query - user search query
     * @return true if it has sufficient characters to perform the search
     */
    boolean hasSufficientCharacters(String query);

    /**
     * Method to be called from the view when the item is pressed.
     *
     * @param products The current list of products to be shown.
     * @param position The position of the pressed product.
     * @param isSearching Whether or not the user is currently searching.
     * @param isProductEnabled Whether or not the product is enabled.
     */
    void invokeItemPressed(List<CartProduct> products, int position,
            boolean isSearching, boolean isProductEnabled);

    /**
     * Method to be called from the view when an action used with the item is pressed.
     *  @param products  The current list of products to be shown.
     * @param position The position of the product the action is for.
     * @param actionValue The value passed along with the action.
     * @param type  The type of {@link ItemAction}.
     */
    void invokeItemAction(List<CartProduct> products, int position, int actionValue, ItemAction
            type);

    /**
     * Is the product at the supplied position the last item in the list?
     *
     * @param products Array of products to search in
     * @param position The position being checked.
     * @return Is the supplied position the last index in the array products?
     */
    boolean isLastItem(List<CartProduct> products, int position);
}
