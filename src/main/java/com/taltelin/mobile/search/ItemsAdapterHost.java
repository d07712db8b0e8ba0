package com.taltelin.mobile.search;

import com.taltelin.mobile.commons.domains.CartProduct;
import com.taltelin.mobile.commons.domains.EnrichedProduct;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction;

/**
 * Callbacks used from ItemsAdapter to the hosting activity.
 */
public interface ItemsAdapterHost {

    /**
     * Called when an item is pressed (view details).
     * @param viewOptions view options in product gallery
     */
    void listItemClicked(EnrichedProduct product,
                         int position,
                         boolean fromWeeklyCollection,
                         String modificationMessage,
                         boolean viewOptions);

    /**
     * Called when action button pressed (add to cart/remove from cart)
     */
    void actionButtonClicked(CartProduct cartProduct,
                             int position,
                             ItemAction itemAction,
                             String modificationMessage,
                             int quantityChange);

    /**
     * analytics respond quantity modification limit reached
     */
    void onMaxQuantityReached();

    /**
     * analytics respond subcom limit reached
     */
    void sendSubcomLimitAnalytic(CartProduct product, ModalityType modality);
}
