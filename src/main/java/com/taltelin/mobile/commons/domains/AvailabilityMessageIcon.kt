/*
 * Lists the availability message icons; through SerializedName, Gson reads and writes them as
 * check, bang and x, so CROSS appears as "x".
 */
package com.taltelin.mobile.commons.domains

import com.google.gson.annotations.SerializedName

enum class AvailabilityMessageIcon {
    @SerializedName(SERIALIZED_NAME_AVAILABILITY_MESSAGE_CHECK_ICON)
    CHECK,
    @SerializedName(SERIALIZED_NAME_AVAILABILITY_MESSAGE_BANG_ICON)
    BANG,
    @SerializedName(SERIALIZED_NAME_AVAILABILITY_MESSAGE_CROSS_ICON)
    CROSS;

    companion object {
        const val SERIALIZED_NAME_AVAILABILITY_MESSAGE_CHECK_ICON = "check"
        const val SERIALIZED_NAME_AVAILABILITY_MESSAGE_BANG_ICON = "bang"
        const val SERIALIZED_NAME_AVAILABILITY_MESSAGE_CROSS_ICON = "x"
    }
}
