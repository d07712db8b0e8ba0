package com.taltelin.mobile.recentitems.model

import com.taltelin.mobile.commons.domains.EnrichedProduct

/**
 * Data that represents a list of items purchased recently.
 *
 * @property items The list of purchased items.
 * @property pageNo the index of this page, begins from page 1 to page N
 * @property pageSize the size of each page (max items per page)
 * @property isLastPage represents if it's the last page of pagination
 */
class RecentItemsDTO(
    val items: List<EnrichedProduct>,
    val pageNo: Int,
    val pageSize: Int,
    val isLastPage: Boolean
)
