/*
 * Shows a user's community rewards enrollments in a list, or a no-items message when there are
 * none, with a tappable footer link whose target depends on the current banner. The list lives in
 * mRewards, is saved to and restored from the instance-state bundle, and is rendered through
 * populateRewardsData, which chooses between the list and the empty state and rebuilds the footer.
 * Footer taps go to the injected presenter, which hands the URL back through
 * showAlertDialogInActivity to the hosting activity. The stored list is turned into an analytics
 * event only when logCommunityRewardsAnalytics is called.
 */
package com.taltelin.mobile.myaccount.ui.community_rewards

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.banner.Banners
import com.taltelin.mobile.myaccount.domain.CommunityRewardsAdapter
import com.taltelin.mobile.communityrewards.domain.CommunityRewardsEnrollment
import com.taltelin.mobile.util.app.TextViewHelper
import javax.inject.Inject
import kotlinx.android.synthetic.main.profile_community_rewards.*

class ProfileCommunityRewardsFragment : AbstractFragment(), CommunityRewardsContract.View {

    // Stays null until it is restored or passed to populateRewardsData. A null list and an empty
    // list both render the empty state.
    private var mRewards: ArrayList<CommunityRewardsEnrollment>? = null

    // Set from outside this class. It must be present by onViewCreated, which attaches this
    // fragment to it.
    @Inject
    lateinit var presenter: CommunityRewardsContract.Presenter

    private lateinit var host: ProfileCommunityRewardsFragmentHost

    interface ProfileCommunityRewardsFragmentHost {
        fun showAlertDialog(url: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Reads back the list that onSaveInstanceState stored under the same key.
            mRewards = savedInstanceState.getParcelableArrayList("communityRewards")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("communityRewards", mRewards)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The special-cased banner replaces the empty-state text with its own string resource.
        // Every other banner keeps the layout's text and only bannerizes it.
        if (taltelinContext.banner == Banners.SMITHS) {
            profile_community_rewards_no_items.text =
                BannerizeHelper.bannerize(
                    getString(R.string.profile_inspiring_donations_no_info),
                    taltelinContext
                )
        } else {
            profile_community_rewards_no_items.text =
                BannerizeHelper.bannerize(profile_community_rewards_no_items.text.toString(), taltelinContext)
        }

        val layoutManager = LinearLayoutManager(activity)
        profile_community_rewards_list.layoutManager = layoutManager
        handleWidgetEvents()
        // attach a view to the presenter
        presenter.attachView(this)
        // Renders whatever mRewards holds at this point: the restored list, or null on a first
        // creation.
        populateRewardsData(mRewards)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            this.host = context as ProfileCommunityRewardsFragmentHost
        } catch (cce: ClassCastException) {
            // Rethrows with a message naming the required interface, so a host that lacks it fails
            // as soon as the fragment attaches.
            throw ClassCastException("${context!!} the parent context that invokes this fragment must implement ProfileCommunityRewardsFragmentHost")
        }
    }

    private fun handleWidgetEvents() {
        // Asks the parent chain not to intercept this touch sequence, so the list keeps its own
        // gestures. Returning false leaves the event to the list's normal handling.
        profile_community_rewards_list.setOnTouchListener { view, _ ->
            view.parent.requestDisallowInterceptTouchEvent(true)
            return@setOnTouchListener false
        }
    }

    private fun createBannerizedLink(rewardsDataAvailable: Boolean) {
        val banner = taltelinContext.banner
        // The special banner links to bannerUrl + "/inspire". Every other banner links to
        // bannerUrl + "/account/communityrewards".
        val urlText = if (banner == Banners.SMITHS) {
            banner.bannerUrl + INSPIRE
        } else {
            banner.bannerUrl + ACCOUNTS + COMMUNITY_REWARDS
        }
        // When data is available, the shown text puts a string resource and a space before the
        // URL. Otherwise only the URL is shown.
        val communityRewards = if (rewardsDataAvailable) {
            getString(R.string.profile_community_rewards_banner_link) + " " + urlText
        } else {
            urlText
        }
        val bannerizedUrlText = BannerizeHelper.bannerize(communityRewards, taltelinContext)
        TextViewHelper.createThemedTappableTextView(
            rewards_footer, bannerizedUrlText,
            urlText,
            View.OnClickListener {
                val smithsUrlText: String
                if (banner == Banners.SMITHS && rewardsDataAvailable) {
                    smithsUrlText = BASE_URL + banner.bannerUrl + INSPIRE
                    presenter.showAlertDialog(smithsUrlText)
                } else {
                    presenter.showAlertDialog(
                        BASE_URL + urlText +
                                COMMUNITY_REWARDS_END_POINT
                    )
                }
            }
        )
    }

    override fun getAnalyticsPageName(): String? {
        return null
    }

    override fun getAnalyticsFeatureName(): String? {
        return "Profile"
    }

    override fun getLayoutId(): Int {
        return R.layout.profile_community_rewards
    }

    /**
     * Populates the [CommunityRewardsAdapter] with the donations data to
     * display to the user.
     */
    fun populateRewardsData(rewards: ArrayList<CommunityRewardsEnrollment>?) {
        // The list is assigned before the check, so checkDataAvailability and
        // setRewardsListVisibility both read the new list.
        mRewards = rewards
        val rewardsDataAvailable = checkDataAvailability()
        setRewardsListVisibility(rewardsDataAvailable)
    }

    /**
     * Shows/hides [CommunityRewardsAdapter] list items and footer text based on
     * reward data being available
     */
    private fun setRewardsListVisibility(rewardsDataAvailable: Boolean) {
        // The footer is rebuilt on every call because its text and its tap target both depend on
        // whether data is available.
        createBannerizedLink(rewardsDataAvailable)
        if (rewardsDataAvailable) {
            // This let block always runs here, since availability already implies a non-null list.
            // A new adapter is built on each call.
            mRewards?.let { rewards ->
                val adapter = CommunityRewardsAdapter(requireContext(), rewards)
                status_content.setText(R.string.profile_community_rewards_status_enrolled)
                profile_community_rewards_list.adapter = adapter
                profile_community_rewards_list.visibility = View.VISIBLE
                profile_community_rewards_no_items.visibility = View.GONE
            }
        } else {
            // The empty state clears the adapter and hides the list, so no stale rows stay behind.
            status_content.setText(R.string.profile_community_rewards_status_text)
            profile_community_rewards_no_items.visibility = View.VISIBLE
            profile_community_rewards_list.adapter = null
            profile_community_rewards_list.visibility = View.GONE
            profile_community_rewards_no_items.visibility = View.VISIBLE
        }
    }

    /**
     * Reward data is available when mRewards holds at least one enrollment.
     */
    private fun checkDataAvailability(): Boolean {
        return mRewards?.isNotEmpty() == true
    }

    /**
     * Selection analytics for community rewards
     *
     */
    fun logCommunityRewardsAnalytics() {
        // Nothing is logged while mRewards is null. With CommunityRewardsPresenter, an empty list
        // still posts NOT_ENROLLED_NO_DONATIONS.
        if (mRewards != null) {
            val isEnrolled: Boolean
            val hasDonations: Boolean
            // Both flags start false, so the status comes only from the list's own entries.
            isEnrolled = false
            hasDonations = false
            presenter.logCommunityRewardsAnalytics(
                isEnrolled, hasDonations, mRewards!!
            )
        }
    }

    override fun showAlertDialogInActivity(url: String) {
        host.showAlertDialog(url)
    }
    companion object {
        /**
         * In the footer click handler these join as BASE_URL, then the banner URL, then a path,
         * and sometimes the query.
         */
        private const val BASE_URL = "http://www."
        private const val ACCOUNTS = "/account"
        private const val COMMUNITY_REWARDS = "/communityrewards"
        private const val COMMUNITY_REWARDS_END_POINT = "?cid=mobile_account_community-rewards"
        private const val INSPIRE = "/inspire"

        fun newInstance(): ProfileCommunityRewardsFragment {
            // The arguments bundle is empty; the data arrives later through populateRewardsData or
            // from saved state.
            val args = Bundle()
            val fragment = ProfileCommunityRewardsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
