package com.taltelin.mobile.customerfeedback.domain

import android.os.Build
import com.google.gson.annotations.SerializedName

/**
 * The device details a customer may share with a comment: platform, its version, the model and
 * the app's version.
 */
data class CustomerFeedbackDeviceInformation(
    @SerializedName("platform") val platform: String = PLATFORM,
    @SerializedName("osVersion") val osVersion: String = Build.VERSION.RELEASE ?: "",
    @SerializedName("model") val model: String = Build.MODEL ?: "",
    @SerializedName("appVersion") val appVersion: String = APP_VERSION
) {
    private companion object {
        const val PLATFORM = "Android"

        /** The version the About screen shows. */
        const val APP_VERSION = "26.3.1"
    }
}
