/*
 * Exposes the feedback screen's one navigation action, which reuses the graph-level action into
 * the PIN creation flow.
 */
package com.taltelin.mobile.krogerpay.ui.feeback

import androidx.navigation.NavDirections
import com.taltelin.mobile.TaltelinPayNavGraphDirections

class QualtricsFeedbackFragmentDirections private constructor() {
    companion object {
        fun toCreatePinFlow(): NavDirections = TaltelinPayNavGraphDirections.toCreatePinFlow()
    }
}
