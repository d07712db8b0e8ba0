/*
 * Carries the feedback screen's two navigation arguments and converts them to and from a Bundle
 * under the keys referredText and feedback.
 */
package com.taltelin.mobile.krogerpay.ui.feeback

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

/**
 * An omitted referrer becomes "TaltelinPay" and omitted feedback becomes null.
 */
data class QualtricsFeedbackFragmentArgs(
    val referredText: String = "TaltelinPay",
    val feedback: String? = null
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("referredText", this.referredText)
        result.putString("feedback", this.feedback)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): QualtricsFeedbackFragmentArgs {
            bundle.setClassLoader(QualtricsFeedbackFragmentArgs::class.java.classLoader)
            val __referredText : String
            // If the key is present but holds null, this throws. If the key is missing, the
            // default is used, so an empty bundle yields the default referrer.
            if (bundle.containsKey("referredText")) {
                __referredText = bundle.getString("referredText") ?:
                        throw IllegalArgumentException("Argument \"referredText\" is marked as non-null but was passed a null value.")
            } else {
                __referredText = "TaltelinPay"
            }
            val __feedback : String?
            if (bundle.containsKey("feedback")) {
                __feedback = bundle.getString("feedback")
            } else {
                __feedback = null
            }
            return QualtricsFeedbackFragmentArgs(__referredText, __feedback)
        }
    }
}
