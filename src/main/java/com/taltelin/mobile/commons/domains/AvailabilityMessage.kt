/*
 * Holds a parcelable availability message made of text, color and icon. It converts the message to
 * and from org.json objects under the keys text, color and icon, writing the enum values by their
 * constant names.
 */
package com.taltelin.mobile.commons.domains

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import org.json.JSONObject

@Parcelize
data class AvailabilityMessage(
    val text: String,
    val color: AvailabilityMessageColor,
    val icon: AvailabilityMessageIcon
) : Parcelable {
    companion object {
        private const val TEXT_KEY = "text"
        private const val COLOR_KEY = "color"
        private const val ICON_KEY = "icon"

        @JvmStatic
        fun fromJson(jsonObject: JSONObject): AvailabilityMessage {
            // A missing key yields an empty string. valueOf matches constant names exactly, so
            // "GREEN" works, but "green" or an empty string throws IllegalArgumentException.
            val text = jsonObject.optString(TEXT_KEY, "")
            val colorText = jsonObject.optString(COLOR_KEY, "")
            val iconText = jsonObject.optString(ICON_KEY, "")

            return AvailabilityMessage(
                text,
                AvailabilityMessageColor.valueOf(colorText),
                AvailabilityMessageIcon.valueOf(iconText)
            )
        }
    }

    /**
     * Writes color.name and icon.name, the form fromJson accepts, so the output reads back
     * unchanged.
     */
    fun toJsonObject(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put(TEXT_KEY, text)
        jsonObject.put(COLOR_KEY, color.name)
        jsonObject.put(ICON_KEY, icon.name)
        return jsonObject
    }
}
