/*
 * Shows a receipt's items in a list so the user can set how many of each to refund. The view model
 * comes from the hosting activity, so the other refund screens share it. onViewCreated builds the
 * adapter from the view model's receipt before it observes refundableItems, because the observer
 * writes into the adapter. Quantity changes come back from the adapter through the
 * RefundItemSelectionHost contract and go to the view model. Every new value of refundableItems is
 * then pushed into the adapter.
 */
package com.taltelin.mobile.refund.fragments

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
import com.taltelin.mobile.refund.adapters.RefundItemSelectionAdapter
import com.taltelin.mobile.refund.contracts.RefundItemSelectionHost
import kotlinx.android.synthetic.main.refund_item_selection_fragment.*

/** The fragment that will contain the list of items to choose for refund */
class RefundItemSelectionFragment : AbstractFragment(), RefundItemSelectionHost {

    // The view model is scoped to the activity rather than this fragment, so all refund fragments
    // in that activity share its state. It is lazy because requireActivity throws before the
    // fragment is attached.
    private val viewModel: RefundViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(RefundViewModel::class.java)
    }
    lateinit var adapter: RefundItemSelectionAdapter

    override fun getLayoutId() = R.layout.refund_item_selection_fragment

    companion object {
        const val TAG = "Refund Item Selection Fragment"

        fun newInstance(): RefundItemSelectionFragment {
            return RefundItemSelectionFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must be built before the observers are registered, since the observer calls
        // adapter.updateList and the lateinit field would throw if it were still unset.
        initAdapter(viewModel.receipt)
        initObservers()
    }

    override fun onResume() {
        super.onResume()
        taltelinContext.getComponent(AnalyticsManager::class.java).sendScenarioAnalytics(
            InitAppScenario(AnalyticsPageName.Exchange.AskForRefund)
        )
    }

    private fun initAdapter(receipt: Receipt) {
        adapter = RefundItemSelectionAdapter(this, receipt)
        // Stable ids let RecyclerView keep row views matched to items across updateList calls.
        // This relies on the adapter returning a distinct id for each item.
        adapter.setHasStableIds(true)

        // The cast below expects the list's item animator to be a SimpleItemAnimator. Turning off
        // change animations stops a row from cross-fading each time its quantity changes.
        refund_item_selection_list.adapter = adapter
        (refund_item_selection_list.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        // Declares that the list's own size does not depend on its contents, so adapter updates do
        // not force a relayout of the list itself.
        refund_item_selection_list.setHasFixedSize(true)
    }

    private fun initObservers() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so it
        // never updates the adapter of a dead view.
        viewModel.refundableItems.observe(
            viewLifecycleOwner,
            Observer {
                adapter.updateList(it)
            }
        )
    }

    // Adapter rows call this with their position as index, and it is forwarded to the view model
    // unchanged.
    override fun setQuantityForItem(index: Int, quantity: Int) {
        viewModel.setQuantityForItem(index, quantity)
    }
}
