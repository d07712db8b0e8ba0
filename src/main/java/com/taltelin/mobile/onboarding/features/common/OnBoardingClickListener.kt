package com.taltelin.mobile.onboarding.features.common

/**
 * Listener that will be attached with every onboarding steps.
 */
interface OnBoardingClickListener {

    /**
     *  The implementer will navigate to the next onboarding step.
     */
    fun onNextClick()

    /**
     *  The implementer will skip the all remaining onboarding steps.
     */
    fun onSkipClick()
}
