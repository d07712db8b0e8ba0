package com.taltelin.mobile.home.search.model

import com.taltelin.mobile.commons.domains.EmpathySuggestions

/**
 * Transforms EmpathySuggestions to List<SearchItem>
 */
internal fun EmpathySuggestions.toSearchItems(): List<SearchItem> =
    suggestions
        ?.map { SearchItem(term = it.value, type = it.type.toSearchItemType()) }
        ?: listOf()

/**
 * Transforms List<String> to List<SearchItem>
 */
internal fun List<String>.toSearchItems(): List<SearchItem> =
    map { SearchItem(term = it, type = 0) }
