package com.taltelin.mobile.customerfeedback

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.modality.data.UserModalityManager

import org.apache.commons.lang3.StringUtils
import java.net.URLEncoder

/**
 * Builds the URL of the feedback form.
 *
 * @param taltelinContext Context object, provides user modality, banner and version information.
 */
class FeedbackUrlBuilder(val taltelinContext: TaltelinContext) {
    private var referrer = StringUtils.EMPTY
    /**
     * Defaults to "phone" unless withIsFormFactorSmall(false) is called.
     */
    private var isFormFactorSmall = true
    private val platform = "android"
    private var feedback: String = StringUtils.EMPTY

    /**
     * @param ref The string describing the referring page.
     */
    fun withReferrer(ref: String): FeedbackUrlBuilder {
        this.referrer = ref
        return this
    }

    /**
     * Calculate the final URL.
     *
     * @return The final URL.
     */
    fun build(): String {
        // A non-empty feedback value selects the KP form. Otherwise the app feedback form is used.
        var url = if (feedback != StringUtils.EMPTY) {
                "$KP_FEEDBACK_URL/?"
            } else {
                "$APP_FEEDBACK_URL/?"
            }
        url += "platform=$platform"
        url += "&formFactor=${if (isFormFactorSmall) "phone" else "tablet"}"

        // The referrer parameter is left out entirely when no referrer was given.
        if (referrer != StringUtils.EMPTY) {
            url += "&referrer=${URLEncoder.encode(referrer, "UTF-8")}"
        }

        url += "&bannerName=${taltelinContext.banner.bannerKey}"

        url += "&bannerAppVersion=${taltelinContext.version.userAgentVersion}"

        // bannerStore is left out when there is no active modality or its divStore is empty.
        url += if (divStoreNum() != null) {
            "&bannerStore=${divStoreNum()}"
        } else {
            StringUtils.EMPTY
        }

        // This uses isBlank while the form choice above uses an empty check. Whitespace-only
        // feedback therefore selects the KP form but sends no feedback parameter.
        url += if (!feedback.isBlank()) {
            "&feedback=${URLEncoder.encode(feedback, "UTF-8")}"
        } else {
            StringUtils.EMPTY
        }
        return url
    }

    /**
     * @param small Pass true if you're a phone, false otherwise.
     */
    fun withIsFormFactorSmall(small: Boolean): FeedbackUrlBuilder {
        this.isFormFactorSmall = small
        return this
    }

    /**
     * @param feedback If not empty the KP feedback form is used, otherwise the app feedback form.
     */
    fun withFeedback(feedback: String): FeedbackUrlBuilder {
        this.feedback = feedback
        return this
    }

    /**
     * Returns null rather than an empty string, which build() relies on to drop bannerStore.
     */
    fun divStoreNum(): String? {
        val userModalityManager = taltelinContext.getComponent(UserModalityManager::class.java)
        val modality = userModalityManager.getActiveModality()

        return if (modality != null && !StringUtils.isEmpty(modality.divStore)) {
            modality.divStore
        } else {
            null
        }
    }

    companion object {
        const val APP_FEEDBACK_URL = "https://feedback-survey.example/jfe/form/SV_APP_FEEDBACK_FORM_ID"
        const val KP_FEEDBACK_URL = "https://feedback-survey.example/jfe/form/SV_KP_FEEDBACK_FORM_ID"
    }
}
