package com.taltelin.mobile.analytics.events.profile

import com.crashlytics.android.answers.Answers
import com.crashlytics.android.answers.CustomEvent

/**
 * Reports the customer's Community Rewards standing as their profile's page shows it: whether they
 * are enrolled and whether their organization got donations last quarter. It goes to the
 * context-free event log (Answers), as its sender has no app context.
 */
class ProfileCommunityRewardsEvent(private val enrollmentStatus: EnrollmentStatus) {

    enum class EnrollmentStatus(val value: String) {
        ENROLLED_WITH_DONATIONS("enrolled with donations"),
        ENROLLED_NO_DONATIONS("enrolled no donations"),
        NOT_ENROLLED_WITH_DONATIONS("not enrolled with donations"),
        NOT_ENROLLED_NO_DONATIONS("not enrolled no donations")
    }

    fun post() {
        Answers.getInstance().logCustom(CustomEvent("$EVENT_NAME: ${enrollmentStatus.value}"))
    }

    private companion object {
        const val EVENT_NAME = "profile community rewards"
    }
}
