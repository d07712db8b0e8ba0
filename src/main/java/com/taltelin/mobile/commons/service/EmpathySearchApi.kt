package com.taltelin.mobile.commons.service

import com.taltelin.mobile.commons.domains.EmpathySuggestionResult
import com.taltelin.mobile.http.Call
import com.taltelin.mobile.util.app.SearchErrorResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The Empathy search web service, which [SearchClient] asks for suggestions. Its calls belong to
 * the search screens.
 */
interface EmpathySearchApi {
    /**
     * Suggested search terms for [searchTerm] at a store (division followed by store number);
     * without a term, the store's trending searches.
     */
    @GET("empathy/api/v1/suggestions")
    fun getSuggestions(
        @Query("term") searchTerm: String?,
        @Query("store") divisionStore: String
    ): Call<EmpathySuggestionResult, SearchErrorResponse>
}
