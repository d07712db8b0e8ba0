/*
 * Pairs a query string with a file path, and both are required and non-null.
 */
package com.taltelin.mobile.mockdata.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QueryRedirect(val query: String, val filePath: String)
