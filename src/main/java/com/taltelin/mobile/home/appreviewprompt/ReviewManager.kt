/*
 * Launches the Play in-app review flow at most once each time the prompt is armed. Callers arm it
 * with setShowReviewPrompt, and requestReview consumes the stored preference flag before asking
 * Play for review info.
 */
package com.taltelin.mobile.home.appreviewprompt

import android.app.Activity
import com.google.android.play.core.review.ReviewManagerFactory
import com.taltelin.mobile.context.TaltelinPreferencesManager
import javax.inject.Inject

class ReviewManager @Inject constructor(
    private val preferencesManager: TaltelinPreferencesManager
) {

    companion object {
        private const val SHOULD_SHOW_REVIEW_PROMPT = "prefsKeyShouldShowAppReviewPrompt"
    }

    fun requestReview(activity: Activity) {
        if (shouldShowReviewPrompt) {
            // The flag is cleared before the request is made, so a failed or dismissed request
            // still uses up the armed prompt.
            setShowReviewPrompt(false)

            val manager = ReviewManagerFactory.create(activity)
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { requestTask ->
                if (requestTask.isSuccessful) {
                    val reviewInfo = requestTask.result
                    val flow = manager.launchReviewFlow(activity, reviewInfo)
                    flow.addOnCompleteListener {
                        // Nothing to do once the review flow has finished.
                    }
                }
            }
        }
    }

    fun setShowReviewPrompt(shouldShow: Boolean = true) {
        preferencesManager.setBoolean(SHOULD_SHOW_REVIEW_PROMPT, shouldShow)
    }

    private val shouldShowReviewPrompt: Boolean
        get() = preferencesManager.getBoolean(SHOULD_SHOW_REVIEW_PROMPT, false)
}
