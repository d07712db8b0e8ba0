/*
 * Collects the inputs for a feedback page address and turns them into that address. Callers set
 * the three public fields, call buildUrl, and then read the result through
 * getTaltelinPayFeedbackURL.
 */
package com.taltelin.mobile.krogerpay.ui.feeback

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.customerfeedback.FeedbackUrlBuilder
import javax.inject.Inject

class FeedbackViewModel @Inject constructor(private val taltelinContext: TaltelinContext) : ViewModel() {

    var referredText: String = ""
    var feedback: String = ""
    var isThisDeviceSmall: Boolean = true
    private var taltelinPayFeedbackURL: String = ""

    fun getTaltelinPayFeedbackURL(): String {
        return taltelinPayFeedbackURL
    }

    /**
     * Each call rebuilds the address from the current field values, so fields changed afterwards
     * have no effect until it runs again.
     */
    fun buildUrl() {
        taltelinPayFeedbackURL =
            FeedbackUrlBuilder(taltelinContext).withIsFormFactorSmall(isThisDeviceSmall)
                .withReferrer(referredText)
                .withFeedback(feedback)
                .build()
    }
}
