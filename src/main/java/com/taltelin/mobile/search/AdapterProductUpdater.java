package com.taltelin.mobile.search;

import com.taltelin.mobile.commons.domains.CartProduct;

import java.util.List;

public interface AdapterProductUpdater {

    /**
     * Sets in-store mode on search items.
     */
    void setInStoreSearchMode(boolean bool);

    /**
     * Returns the product results.
     * @return List<CartProduct> products
     */
    List<CartProduct> getProductResults();

    /**
     * Checks to see if product results have items in it.
     * @return True if there are items in the product results.
     */
    boolean hasItems();

    /**
     * Clears the product results.
     */
    void clear();

    /**
     * Numeric code for the search flow. LoadingViewHolder compares it with SearchType codes to
     * choose its text.
     */
    int getSearchType();

    /**
     * Updates the associated products data.
     */
    void updateData(List<CartProduct>  products);
}
