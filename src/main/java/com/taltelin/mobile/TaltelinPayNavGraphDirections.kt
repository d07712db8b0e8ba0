package com.taltelin.mobile

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * Navigation's directions of the pay navigation graph (missing): its global action to the
 * create-PIN flow, which carries no arguments.
 */
class TaltelinPayNavGraphDirections private constructor() {
    companion object {
        fun toCreatePinFlow(): NavDirections = ActionOnlyNavDirections(R.id.toCreatePinFlow)
    }
}
