/*
 * Holds the list of alternate responses parsed from one JSON object.
 */
package com.taltelin.mobile.mockdata.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AlternateResponsesObject(val alternateResponses: List<AlternateResponse>)
