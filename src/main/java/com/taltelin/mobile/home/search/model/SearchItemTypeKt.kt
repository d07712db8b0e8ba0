/*
 * Maps each SuggestionType to its SearchItemType integer. Because this when is an expression with
 * no else branch, it must cover every SuggestionType value.
 */
@file:JvmName("SearchItemTypeKt")

package com.taltelin.mobile.home.search.model

import com.taltelin.mobile.commons.domains.SuggestionType

/**
 * Convert the [SuggestionType] to [SearchItemType].
 */
fun SuggestionType.toSearchItemType(): Int =
    when (this) {
        SuggestionType.SUGGESTION -> SearchItemType.SUGGESTION_ITEM
        SuggestionType.TRENDING -> SearchItemType.TRENDING_ITEM
    }
