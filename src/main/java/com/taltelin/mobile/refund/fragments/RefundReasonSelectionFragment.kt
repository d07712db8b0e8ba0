/*
 * Lists the items chosen for refund so the user can pick a reason for each one or remove it. This
 * fragment and the reason dialog both take the view model from the activity. So the dialog's
 * setReasonForItem and this fragment's removeItemToRefund change shared state, which this fragment
 * observes through itemsToRefund. The host activity must implement RefundHost. onAttach checks
 * this and keeps the reference until onDetach, and when the observed list becomes empty the
 * fragment asks the host to go back. Rows call back through RefundReasonSelectionHost to open the
 * reason dialog or to remove an item.
 */
package com.taltelin.mobile.refund.fragments

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.SimpleItemAnimator
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.mypurchases.common.model.Receipt
import com.taltelin.mobile.refund.RefundViewModel
import com.taltelin.mobile.refund.adapters.RefundReasonSelectionAdapter
import com.taltelin.mobile.refund.contracts.RefundHost
import com.taltelin.mobile.refund.contracts.RefundReasonSelectionHost
import kotlinx.android.synthetic.main.refund_reason_selection_fragment.*

/** The fragment that lists the items to refund so a reason can be picked for each */
class RefundReasonSelectionFragment : AbstractFragment(), RefundReasonSelectionHost {

    companion object {
        val TAG = "Refund Reason Selection Fragment"

        fun newInstance(): RefundReasonSelectionFragment {
            return RefundReasonSelectionFragment()
        }
    }

    // The host is non-null only between onAttach and onDetach, which is why the observer reaches
    // it with a safe call.
    var host: RefundHost? = null

    private val viewModel: RefundViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(RefundViewModel::class.java)
    }

    override fun getLayoutId() = R.layout.refund_reason_selection_fragment

    lateinit var adapter: RefundReasonSelectionAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter has to exist before the observer is registered, because the observer calls
        // adapter.updateList.
        initAdapter(viewModel.receipt)
        initObservers()
    }

    override fun onResume() {
        super.onResume()
        taltelinContext.getComponent(AnalyticsManager::class.java).sendScenarioAnalytics(
            InitAppScenario(AnalyticsPageName.Exchange.RefundReason)
        )
    }

    private fun initAdapter(receipt: Receipt) {
        adapter = RefundReasonSelectionAdapter(this, receipt)
        // The cast that follows expects a SimpleItemAnimator. Disabling change animations stops
        // rows from cross-fading when a reason is set.
        refund_reason_selection_list.adapter = adapter
        (refund_reason_selection_list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
    }

    private fun initObservers() {
        viewModel.itemsToRefund.observe(
            viewLifecycleOwner,
            Observer {
                // When the list becomes empty, for example after the last item is removed, the
                // fragment navigates back instead of showing an empty list.
                if (it.isEmpty()) {
                    // there are no longer any items to return, so go back
                    host?.onBackPressed()
                } else {
                    adapter.updateList(it)
                }
            }
        )
    }

    /**
     * Shows the reason dialog for an item.
     *
     * @param listPosition Position of the item in the list.
     */
    override fun showReasonBottomSheet(listPosition: Int) {
        // listPosition becomes the dialog's item index, which is passed to setReasonForItem, so
        // list positions must match the view model's item indices.
        RefundReasonDialogFragment.newInstance(listPosition)
            .show(
                requireFragmentManager(),
                RefundReasonDialogFragment.TAG
            )
    }

    override fun removeItemAt(index: Int) {
        // If this empties itemsToRefund, the observer in initObservers navigates back.
        viewModel.removeItemToRefund(index)
    }

    override fun onAttach(context: Context) {
        // Failing here at attach time surfaces a wrong host immediately, instead of as a silently
        // ignored back press later.
        if (context !is RefundHost) {
            throw IllegalStateException("${RefundReasonSelectionFragment::class.java.simpleName} must be attached to a RefundHost")
        }
        host = context
        super.onAttach(context)
    }

    override fun onDetach() {
        // Cleared so that the detached fragment does not keep a reference to the activity.
        host = null
        super.onDetach()
    }
}
