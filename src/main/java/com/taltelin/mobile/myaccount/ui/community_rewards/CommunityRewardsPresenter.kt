/*
 * Turns a list of reward enrollments into a single enrollment status, posts it as a profile
 * analytics event, and relays URL dialog requests to the attached view. attachView must run before
 * showAlertDialog, because view is a lateinit field. logCommunityRewardsAnalytics keeps the list
 * it receives and does not touch the view.
 */
package com.taltelin.mobile.myaccount.ui.community_rewards

import com.taltelin.mobile.analytics.events.profile.ProfileCommunityRewardsEvent
import com.taltelin.mobile.analytics.events.profile.ProfileCommunityRewardsEvent.EnrollmentStatus.ENROLLED_NO_DONATIONS
import com.taltelin.mobile.analytics.events.profile.ProfileCommunityRewardsEvent.EnrollmentStatus.ENROLLED_WITH_DONATIONS
import com.taltelin.mobile.analytics.events.profile.ProfileCommunityRewardsEvent.EnrollmentStatus.NOT_ENROLLED_NO_DONATIONS
import com.taltelin.mobile.analytics.events.profile.ProfileCommunityRewardsEvent.EnrollmentStatus.NOT_ENROLLED_WITH_DONATIONS
import com.taltelin.mobile.communityrewards.domain.CommunityRewardsEnrollment

class CommunityRewardsPresenter : CommunityRewardsContract.Presenter {

    private lateinit var view: CommunityRewardsContract.View
    private var mRewards: ArrayList<CommunityRewardsEnrollment>? = null

    private lateinit var mRewardsDataType: ProfileCommunityRewardsEvent.EnrollmentStatus

    override fun attachView(view: CommunityRewardsContract.View) {
        this.view = view
    }

    override fun logCommunityRewardsAnalytics(
        isEnrolled: Boolean,
        hasDonations: Boolean,
        mRewards: ArrayList<CommunityRewardsEnrollment>
    ) {
        // The flags start from the caller's values and can only be raised. Any enrollment that is
        // currently enrolled sets isEnrolled, and any with a previous-quarter donation other than
        // 0.0 sets hasDonations.
        var isEnrolled = isEnrolled
        var hasDonations = hasDonations
        this.mRewards = mRewards
        // This default is what gets posted if the status is not reassigned below.
        mRewardsDataType = NOT_ENROLLED_NO_DONATIONS

        if (this.mRewards != null) {
            for (rewards in mRewards) {
                isEnrolled = isEnrolled or rewards.isCurrentlyEnrolled
                hasDonations = hasDonations or (rewards.previousQuarterDonation != 0.0)
            }
            setAnalyticEnrollmentStatus(isEnrolled, hasDonations)
        }

        ProfileCommunityRewardsEvent(mRewardsDataType).post()
    }

    override fun showAlertDialog(url: String) {
        view.showAlertDialogInActivity(url)
    }

    private fun setAnalyticEnrollmentStatus(isEnrolled: Boolean, hasDonations: Boolean) {
        // Enrollment is checked first. For example, an enrolled user whose donations are all 0.0
        // gives ENROLLED_NO_DONATIONS, while no enrollment and one donation of 12.5 gives
        // NOT_ENROLLED_WITH_DONATIONS.
        mRewardsDataType = when {
            isEnrolled && hasDonations -> ENROLLED_WITH_DONATIONS
            isEnrolled -> ENROLLED_NO_DONATIONS
            hasDonations -> NOT_ENROLLED_WITH_DONATIONS
            else -> NOT_ENROLLED_NO_DONATIONS
        }
    }
}
