package com.taltelin.mobile.search;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction;

/**
 * Shared interface between {@link BasePredictiveTextAdapter} subclasses and their associated
 * presenters.
 */
interface PredictiveTextAdapterHost {
    /**
     * Gets the {@link RecyclerView.ViewHolder} for the predefined see more products item.
     *
     * @param parent The parent view group.
     * @return The {@link RecyclerView.ViewHolder}
     */
    RecyclerView.ViewHolder getSeeMoreItemsViewHolder(ViewGroup parent);

    /**
     * Gets the {@link RecyclerView.ViewHolder} for a product.
     *
     * @param parent The parent view group.
     * @return The {@link RecyclerView.ViewHolder}
     */
    RecyclerView.ViewHolder getProductViewHolder(ViewGroup parent);

    /**
     * Invoke the item click callback.
     *
     * @param position The position of the product within the predictive text suggestion list.
     * @param isSearching Whether or not the user is currently searching.
     * @param isProductEnabled Whether or not the product is enabled.
     */
    void invokeItemClickCallback(int position, boolean isSearching, boolean isProductEnabled);

    /**
     * Invoke the item action callback.
     *
     * @param position The position of the product within the predictive text suggestion list.
     * @param actionValue The value passed along with the action.
     * @param itemAction The action.
     */
    void invokeActionButtonCallbackForItem(
            int position, int actionValue, ItemAction itemAction);
}
