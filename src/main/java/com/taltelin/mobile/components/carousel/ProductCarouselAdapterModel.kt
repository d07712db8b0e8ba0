package com.taltelin.mobile.components.carousel

import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.modality.ModalityType

/**
 * What a product carousel shows: its products, priced for [modalityType], with the actions
 * [itemActionScope] allows on each card.
 */
class ProductCarouselAdapterModel<T : CartProduct>(
    val items: List<T>,
    val modalityType: ModalityType,
    val itemActionScope: ProductCarouselViewHolder.ItemActionScope
)
