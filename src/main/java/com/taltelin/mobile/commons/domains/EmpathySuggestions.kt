package com.taltelin.mobile.commons.domains

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The suggestions the Empathy service offers for what the user has typed.
 */
data class EmpathySuggestions(
    @Expose @SerializedName("suggestions") val suggestions: List<EmpathySuggestion>?
)

/**
 * One suggested search term, and whether it suggests a completion or is trending.
 */
data class EmpathySuggestion(
    @Expose @SerializedName("value") val value: String,
    @Expose @SerializedName("type") val type: SuggestionType
)

/**
 * The Empathy service's answer to a suggestions request.
 */
data class EmpathySuggestionResult(
    @Expose @SerializedName("data") val data: EmpathySuggestions?
)
