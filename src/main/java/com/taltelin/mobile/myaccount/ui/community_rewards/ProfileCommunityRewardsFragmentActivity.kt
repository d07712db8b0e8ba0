/*
 * onCreate sets the toolbar up with a back button and no bottom navigation, and adds
 * ProfileCommunityRewardsFragment under FRAGMENT_TAG. onStart loads the enrollment details in a
 * coroutine and hands them to that fragment, or shows the failure as a toast. The fragment calls
 * showAlertDialog through its host interface before any website opens. buildIntent puts the
 * analytics feature and page names in the extras.
 */
package com.taltelin.mobile.myaccount.ui.community_rewards

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.taltelin.mobile.R
import com.taltelin.mobile.communityrewards.service.CommunityRewardsServiceManager
import com.taltelin.mobile.communityrewards.service.CommunityRewardsServiceManager.EnrollmentDetailsResult
import com.taltelin.mobile.fragments.common.AbstractMenuFragmentActivity
import com.taltelin.mobile.fragments.common.FragmentHelper
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationFactory
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The customer's Community Rewards on their profile: the organization they support with their
 * purchases, as the enrollment service holds it, and a link to the website where they choose it.
 * The enrollment is fetched each time the page shows, so a choice made on the website is seen on
 * coming back.
 */
class ProfileCommunityRewardsFragmentActivity : AbstractMenuFragmentActivity(),
    ProfileCommunityRewardsFragment.ProfileCommunityRewardsFragmentHost {

    @Inject
    lateinit var communityRewardsServiceManager: CommunityRewardsServiceManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceDrawerIconWithBackButton()
        hideBottomNavigation()
        setTitle(R.string.profile_community_rewards_title)
        // A restored activity gets the fragment back from the fragment manager under the same tag,
        // so the fragment is added only on a fresh start.
        if (savedInstanceState == null) {
            FragmentHelper.replaceFragmentInActivity(this, ProfileCommunityRewardsFragment.newInstance(), FRAGMENT_TAG)
        }
    }

    override fun onStart() {
        super.onStart()
        // lifecycleScope cancels the request when the activity is destroyed, not when it stops, so
        // a load can still finish while the activity is in the background.
        lifecycleScope.launch {
            val result = communityRewardsServiceManager.getEnrollmentDetails()
            // The fragment is looked up after the call returns, because its view may have gone
            // while the request was running.
            val fragment = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as ProfileCommunityRewardsFragment?
            if (fragment?.view == null) {
                return@launch
            }
            when (result) {
                is EnrollmentDetailsResult.Success -> {
                    fragment.populateRewardsData(ArrayList(result.enrollments))
                    // Analytics are logged only after a successful load; a failure logs nothing.
                    fragment.logCommunityRewardsAnalytics()
                }
                is EnrollmentDetailsResult.Failure -> if (result.errorMessage.isNotBlank()) {
                    Toast.makeText(this@ProfileCommunityRewardsFragmentActivity, result.errorMessage, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * The website is outside the app: the customer confirms before it opens in the browser.
     */
    override fun showAlertDialog(url: String) {
        // Cancel has no listener and only closes the dialog; just the positive button starts the
        // ACTION_VIEW intent for the parsed url.
        AlertDialog.Builder(this)
            .setTitle(R.string.profile_community_rewards_leave_title)
            .setMessage(R.string.profile_community_rewards_leave_message)
            .setPositiveButton(R.string.profile_community_rewards_leave_continue) { _, _ ->
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
            .setNegativeButton(R.string.common_cancel, null)
            .show()
    }

    override fun getNavigationMenuSelection(): ApplicationNavigationItem =
        ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.SETTINGS)

    override fun getLayoutId(): Int = R.layout.menu_fragment_container_toolbar

    companion object {
        private const val FRAGMENT_TAG = "ProfileCommunityRewardsFragment"

        fun buildIntent(context: Context): Intent =
            Intent(context, ProfileCommunityRewardsFragmentActivity::class.java)
                .putExtra("EXTRA_ANALYTICS_FEATURE_NAME", "my account")
                .putExtra("EXTRA_ANALYTICS_PAGE_NAME", "app:account:community-rewards")
    }
}
