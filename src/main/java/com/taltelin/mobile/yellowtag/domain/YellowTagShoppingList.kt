package com.taltelin.mobile.yellowtag.domain

import com.taltelin.mobile.commons.domains.EnrichedProduct

/**
 * A Yellow Tag product as added to the shopping list.
 */
class YellowTagShoppingList : EnrichedProduct()
