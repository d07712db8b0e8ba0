/*
 * Shows one month of the rewards program already chosen on the screen: its name, the points
 * earned, used and still available, and the expiry day when there is one. The view model is scoped
 * to the activity, so `showMonth` must have set `selectedProgram` before this fragment is built.
 * The only argument picks which of that program's two months to show. `onViewCreated` keeps the
 * month so `updateActionBar` can title the bar with its name.
 */
package com.taltelin.mobile.rewards.fragments

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.rewards.service.domain.data.RewardsMonth
import com.taltelin.mobile.rewards.viewmodel.LoyaltyRewardsViewModel
import javax.inject.Inject

/**
 * One month of the chosen rewards program: the points earned, used and left, and when they expire.
 * The primary month is the current one; the other is the month before.
 */
class MonthRewardsDetailFragment : AbstractFragment() {

    /**
     * Supplies the activity-scoped view model that holds the selected program.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Set only once `onViewCreated` has found both a program and the month. It stays null
     * otherwise, and then the action bar is left untouched.
     */
    private var month: RewardsMonth? = null

    override fun getLayoutId(): Int = R.layout.rewards_month_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When no program has been selected, the method returns and the layout keeps its default
        // texts.
        val program = ViewModelProviders.of(requireActivity(), viewModelFactory)
            .get(LoyaltyRewardsViewModel::class.java).selectedProgram ?: return
        // A program may have no month before the current one, so a non-primary request for such a
        // program also stops here.
        val month = (if (requireArguments().getBoolean(ARG_IS_PRIMARY)) program.primaryMonth else program.secondaryMonth)
            ?: return
        this.month = month
        view.findViewById<TextView>(R.id.rewards_month_program).text = program.programName
        view.findViewById<TextView>(R.id.rewards_month_earned).text = getString(R.string.rewards_month_earned, month.pointsEarned)
        view.findViewById<TextView>(R.id.rewards_month_redeemed).text = getString(R.string.rewards_month_redeemed, month.pointsRedeemed)
        view.findViewById<TextView>(R.id.rewards_month_available).text = getString(R.string.rewards_points_available, month.pointsAvailable)
        view.findViewById<TextView>(R.id.rewards_month_expires).apply {
            // The expiry line is hidden when the month has no date and shown otherwise.
            visibility = if (month.expirationDate == null) View.GONE else View.VISIBLE
            text = getString(R.string.rewards_month_expires, month.expirationDate)
        }
    }

    override fun updateActionBar() {
        month?.let { updateSupportActionBar(it.monthName) }
    }

    companion object {
        private const val ARG_IS_PRIMARY = "isPrimaryMonth"

        @JvmStatic
        fun build(isPrimary: Boolean): MonthRewardsDetailFragment = MonthRewardsDetailFragment().apply {
            arguments = Bundle().apply { putBoolean(ARG_IS_PRIMARY, isPrimary) }
        }
    }
}
