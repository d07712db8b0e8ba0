/*
 * Models the quotes response envelope, where data and its quotes may each be null, and declares
 * two string constants.
 */
package com.taltelin.mobile.checkout.domain

const val COMMUNICATION_FAILED = "COMMUNICATION_FAILED"

const val NOT_APPLICABLE = "NOT_APPLICABLE"

/**
 * Body of the shipping quotes response: data.quotes.
 */
data class QuotesResponse(
    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("data")
    val data: Data?
) {
    /**
     * Middle level between data and quotes, so callers null-check both levels before reaching any
     * quote.
     */
    data class Data(
        @com.google.gson.annotations.Expose
        @com.google.gson.annotations.SerializedName("quotes")
        val quotes: Quotes?
    )
}
