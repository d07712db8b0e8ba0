package com.taltelin.mobile.mockdata.model

import com.squareup.moshi.JsonClass

/**
 * Classes used to parse files and utilize moshi for conversions
 */
@JsonClass(generateAdapter = true)
data class AlternateResponse(val identifierCode: Int, val responseCode: Int, val expectedQuery: String, val filePath: String)
