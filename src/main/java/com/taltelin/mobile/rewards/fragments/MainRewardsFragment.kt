/*
 * Shows the rewards programs held by the activity-scoped view model and reflects its loading,
 * error and transaction-error values. onViewCreated fetches the view model, wires the about and
 * retry buttons, and observes four LiveData values with the view's lifecycle; each new summaries
 * list rebuilds the program rows from scratch in showPrograms. The rows hand month and transaction
 * taps back to the view model, which decides what to show next.
 */
package com.taltelin.mobile.rewards.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.rewards.service.domain.data.RewardsProgramSummary
import com.taltelin.mobile.rewards.viewmodel.LoyaltyRewardsViewModel
import javax.inject.Inject

/**
 * The customer's rewards programs: for each, the points available, this month's and last month's
 * points (each opens its month) and its transactions; and how the rewards work.
 */
class MainRewardsFragment : AbstractFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned in onViewCreated; the click listeners set there and in showPrograms use it only
     * afterwards.
     */
    private lateinit var viewModel: LoyaltyRewardsViewModel

    override fun getLayoutId(): Int = R.layout.rewards_main_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity scope makes this the instance DetailRewardsFragment reads, so a program
        // chosen here is the one shown there.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(LoyaltyRewardsViewModel::class.java)
        val progress = view.findViewById<View>(R.id.rewards_progress)
        val error = view.findViewById<TextView>(R.id.rewards_error)
        val retry = view.findViewById<View>(R.id.rewards_retry)
        view.findViewById<View>(R.id.rewards_about_button).setOnClickListener { viewModel.showAbout() }
        // Retry does not reload here; it hands control to the view model's navigateToDefaultView.
        retry.setOnClickListener { viewModel.navigateToDefaultView() }

        // A null value, before any loading has been reported, counts as not loading and hides the
        // spinner.
        viewModel.loading.observe(viewLifecycleOwner, Observer { loading ->
            progress.visibility = if (loading == true) View.VISIBLE else View.GONE
        })
        // The error text and retry button are shown and hidden together; a null message hides
        // both.
        viewModel.errorMessage.observe(viewLifecycleOwner, Observer { message ->
            error.visibility = if (message == null) View.GONE else View.VISIBLE
            retry.visibility = error.visibility
            error.text = message
        })
        // A null list is treated as empty, which shows the no-programs text.
        viewModel.summaries.observe(viewLifecycleOwner, Observer { programs -> showPrograms(view, programs.orEmpty()) })
        // Only non-null messages make a toast; since LiveData gives a new observer its latest
        // value, a message still held when the view is recreated is shown again.
        viewModel.transactionsError.observe(viewLifecycleOwner, Observer { message ->
            message?.let { Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show() }
        })
    }

    private fun showPrograms(view: View, programs: List<RewardsProgramSummary>) {
        val container = view.findViewById<LinearLayout>(R.id.rewards_programs)
        // Clearing first makes each new list replace the rows instead of being appended to them.
        container.removeAllViews()
        view.findViewById<View>(R.id.rewards_no_programs).visibility = if (programs.isEmpty()) View.VISIBLE else View.GONE
        val inflater = LayoutInflater.from(requireContext())
        programs.forEach { program ->
            val row = inflater.inflate(R.layout.rewards_program_row, container, false)
            row.findViewById<TextView>(R.id.rewards_program_name).text = program.programName
            row.findViewById<TextView>(R.id.rewards_program_points).text =
                getString(R.string.rewards_points_available, program.totalPointsAvailable)
            row.findViewById<TextView>(R.id.rewards_program_primary_month).apply {
                text = getString(R.string.rewards_month_points, program.primaryMonth.monthName, program.primaryMonth.pointsAvailable)
                // true marks the primary month, false the secondary one, when the view model opens
                // a month.
                setOnClickListener { viewModel.showMonth(program, true) }
            }
            row.findViewById<TextView>(R.id.rewards_program_secondary_month).apply {
                val month = program.secondaryMonth
                // A program without a secondary month hides that line; the listener is still set
                // but a view that is gone takes no taps.
                visibility = if (month == null) View.GONE else View.VISIBLE
                month?.let { text = getString(R.string.rewards_month_points, it.monthName, it.pointsAvailable) }
                setOnClickListener { viewModel.showMonth(program, false) }
            }
            // Each row opens the transactions of its own program.
            row.findViewById<View>(R.id.rewards_program_transactions).setOnClickListener { viewModel.showTransactions(program) }
            container.addView(row)
        }
    }

    override fun updateActionBar() {
        // Called by AbstractFragment to set the action bar title for this page.
        updateSupportActionBar(getString(R.string.action_bar_loyalty_rewards_description))
    }
}
