/*
 * Shows the quick links in a RecyclerView and opens the matching screen when one is tapped. The
 * list comes from QuickLinksData, which is read once when the view is created and again on every
 * resume. The adapter holds the current list, and click positions index into it.
 */
package com.taltelin.mobile.home.quicklinks

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.krogerpay.TaltelinPayActivity
import com.taltelin.mobile.mypurchases.MyPurchasesActivity
import com.taltelin.mobile.rewards.LoyaltyRewardsActivity
import com.taltelin.mobile.ui.BaseFragment
import javax.inject.Inject

/**
 * Displays the available quick links for general functioning.
 */
class QuickLinksFragment : BaseFragment(
    layoutId = R.layout.fragment_home_quick_links
), QuickLinkClickListener {
    @Inject
    internal lateinit var quickLinksData: QuickLinksData

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The view model is scoped to the host activity and built lazily by the injected factory, so
     * the factory must be injected before the first click.
     */
    private val viewModel: QuickLinksViewModel by activityViewModels {
        viewModelFactory
    }

    /**
     * Assigned in onViewCreated, which runs before onResume and before any click can reach this
     * fragment.
     */
    private lateinit var adapter: QuickLinksAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val quickLinks = quickLinksData.getQuickLinks()
        adapter = QuickLinksAdapter(this, quickLinks)
        requireView().findViewById<RecyclerView>(R.id.quick_links_recycler).adapter = adapter
    }

    override fun onResume() {
        super.onResume()
        // The list is rebuilt here because getQuickLinks reads the pay-user state and feature flag
        // on each call, so returning from another screen can change the subtext or the set of
        // links.
        adapter.refreshQuickLinks(quickLinksData.getQuickLinks())
    }

    override fun onQuickLinkClicked(position: Int) {
        // Positions shift with the feature flag: when Taltelin Pay is disabled, position 0 is past
        // purchases.
        val quickLink = adapter.quickLinks[position]
        viewModel.sendStartNavigateAnalytic(getString(quickLink.title), position)
        // If the fragment has no context, no screen opens, but the analytic above has already been
        // sent.
        this.context?.let { context ->
            when (quickLink.id) {
                QuickLinkId.TALTELIN_PAY -> launchActivity(context, Intent(context, TaltelinPayActivity::class.java))
                QuickLinkId.PAST_PURCHASES -> launchActivity(context, Intent(context, MyPurchasesActivity::class.java))
                QuickLinkId.FUEL_REWARDS -> launchActivity(context, Intent(context, LoyaltyRewardsActivity::class.java))
            }
        }
    }

    private fun launchActivity(context: Context, intent: Intent) {
        context.startActivity(intent)
    }
}
