package com.taltelin.mobile.commons.domains

/**
 * Where a search suggestion comes from: it matches what the user typed, or it is trending.
 */
enum class SuggestionType {
    SUGGESTION,
    TRENDING
}
