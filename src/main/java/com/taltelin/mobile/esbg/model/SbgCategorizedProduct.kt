package com.taltelin.mobile.esbg.model

/**
 * The bag as the bag sheet lists it: every item, and apart from them the flagged items that still
 * need weighing and the other flagged items.
 */
class SbgCategorizedProduct(
    val allItems: List<SbgEnrichedProduct> = emptyList(),
    weighItems: List<SbgEnrichedProduct> = emptyList(),
    otherItems: List<SbgEnrichedProduct> = emptyList()
) {
    val weighRequiredItems: List<SbgEnrichedProduct> = weighItems
    val restOfActionRequiredItems: List<SbgEnrichedProduct> = otherItems
}
