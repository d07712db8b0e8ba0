package com.taltelin.mobile.checkin.utils

import com.squareup.moshi.JsonClass

/**
 * The divisions check-in is offered in.
 */
@JsonClass(generateAdapter = true)
data class ActiveDivisions(val divisions: List<Division>)
