/*
 * Lists the availability message colors; through SerializedName, Gson reads and writes them as
 * green, red and gray rather than as the constant names.
 */
package com.taltelin.mobile.commons.domains

import com.google.gson.annotations.SerializedName

enum class AvailabilityMessageColor {
    @SerializedName(SERIALIZED_NAME_AVAILABILITY_MESSAGE_GREEN_COLOR)
    GREEN,
    @SerializedName(SERIALIZED_NAME_AVAILABILITY_MESSAGE_RED_COLOR)
    RED,
    @SerializedName(SERIALIZED_NAME_AVAILABILITY_MESSAGE_GRAY_COLOR)
    GRAY;

    companion object {
        const val SERIALIZED_NAME_AVAILABILITY_MESSAGE_GREEN_COLOR = "green"
        const val SERIALIZED_NAME_AVAILABILITY_MESSAGE_RED_COLOR = "red"
        const val SERIALIZED_NAME_AVAILABILITY_MESSAGE_GRAY_COLOR = "gray"
    }
}
