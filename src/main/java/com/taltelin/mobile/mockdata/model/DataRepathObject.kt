/*
 * Holds a list of QueryRedirect entries, read from and written to JSON with Moshi.
 */
package com.taltelin.mobile.mockdata.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DataRepathObject(val keyValuePairs: List<QueryRedirect>)
