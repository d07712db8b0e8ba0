package com.taltelin.mobile.myaccount.ui.community_rewards

import com.taltelin.mobile.communityrewards.domain.CommunityRewardsEnrollment

/**
 * Contract between the community rewards screen and its presenter; the presenter talks back to the
 * screen through View.
 */
interface CommunityRewardsContract {

    /**
     * Things that a host of a [CommunityRewardsContract.View] should perform.
     */
    interface View {
        fun showAlertDialogInActivity(url: String)
    }

    /**
     * Things we need from a presenter for the [CommunityRewardsContract.View]
     */
    interface Presenter {
        fun attachView(view: View)
        fun logCommunityRewardsAnalytics(
            isEnrolled: Boolean,
            hasDonations: Boolean,
            mRewards: ArrayList<CommunityRewardsEnrollment>
        )
        fun showAlertDialog(url: String)
    }
}
