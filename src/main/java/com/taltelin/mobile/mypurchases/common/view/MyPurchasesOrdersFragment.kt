/*
 * Holds three activity-scoped view models and turns their output into screen changes. The
 * navigation state goes to showPage, which swaps the child fragment in the content container only
 * when its type must change. A successful details load rebuilds the options menu. Each event of
 * the action view model becomes a prompt, a progress dialog, an error or the start of another
 * activity. The refund screen is the only one started for a result, and its return is reported to
 * the state view model.
 */
package com.taltelin.mobile.mypurchases.common.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.checkin.view.CheckInActivity
import com.taltelin.mobile.checkin.view.OnMyWayActivity
import com.taltelin.mobile.components.extensions.hideProgressDialog
import com.taltelin.mobile.fragments.common.AbstractDialogFragment
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.modifyorder.view.ModifyOrderActivity
import com.taltelin.mobile.mypurchases.MyPurchasesStateViewModel
import com.taltelin.mobile.mypurchases.actions.MyPurchasesActionViewModel
import com.taltelin.mobile.mypurchases.actions.view.MyPurchasesActionButtonFragment
import com.taltelin.mobile.mypurchases.addallresult.AddAllResultActivity
import com.taltelin.mobile.mypurchases.common.model.MyPurchasesState
import com.taltelin.mobile.mypurchases.details.MyPurchasesDetailsState
import com.taltelin.mobile.mypurchases.details.MyPurchasesDetailsViewModel
import com.taltelin.mobile.mypurchases.details.view.MyPurchasesDetailsFragment
import com.taltelin.mobile.mypurchases.list.view.MyPurchasesListFragment
import com.taltelin.mobile.mypurchases.receiptimage.view.ReceiptImageFragment
import com.taltelin.mobile.refund.RefundActivity
import com.taltelin.mobile.toggle.Toggles
import com.taltelin.mobile.ui.dialog.ProgressDialogFragment
import javax.inject.Inject

/**
 * The orders page of my purchases: shows the order list, an order's details (with the action bar
 * under them) or the receipt image, following the navigation state, and carries out what the
 * order actions ask of the screen (confirm prompts, loading, errors, the refund request, check-in,
 * on-my-way and the add-all result).
 */
class MyPurchasesOrdersFragment : AbstractFragment() {

    @Inject
    internal lateinit var toggles: Toggles

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the activity, so these outlive this fragment's view and are the same instances any
     * other fragment of that activity gets for these types.
     */
    private val stateViewModel by activityViewModels<MyPurchasesStateViewModel> { viewModelFactory }
    private val actionViewModel by activityViewModels<MyPurchasesActionViewModel> { viewModelFactory }
    private val detailsViewModel by activityViewModels<MyPurchasesDetailsViewModel> { viewModelFactory }

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.my_purchases_orders_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation the child fragment manager restores the action button fragment, so it
        // is added only on a fresh start. commitNow attaches it before the observers below are set
        // up.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.my_purchases_orders_actions, MyPurchasesActionButtonFragment.newInstance())
                .commitNow()
        }
        // LiveData hands the latest state to a new observer, so a rebuilt view shows the current
        // page again at once.
        stateViewModel.navState.observe(viewLifecycleOwner) { showPage(it) }
        // The details page offers the receipt only in a menu made once the order is known, so the
        // menu is made again when an order has loaded.
        detailsViewModel.state.observe(viewLifecycleOwner) { state ->
            if (state is MyPurchasesDetailsState.Success) activity?.invalidateOptionsMenu()
        }
        actionViewModel.promptForInputEvent.observe(viewLifecycleOwner) { (details, action) ->
            action.prompt?.display(requireContext()) {
                actionViewModel.takeAction(details, action)
            }
        }
        actionViewModel.showLoadingEvent.observe(viewLifecycleOwner) { message ->
            activity?.hideProgressDialog()
            if (message != null) {
                ProgressDialogFragment.buildProgressDialogFragment(getString(message.title))
                    .show(parentFragmentManager, AbstractDialogFragment.DIALOG_TAG)
            }
        }
        actionViewModel.showErrorEvent.observe(viewLifecycleOwner) { it.display(requireContext()) }
        // Started for a result under REFUND_REQUEST_CODE so onActivityResult can tell the return
        // from the refund screen.
        actionViewModel.goToRefundEvent.observe(viewLifecycleOwner) { details ->
            startActivityForResult(
                RefundActivity.buildIntentForRefund(requireContext(), details.toReceipt()),
                RefundActivity.REFUND_REQUEST_CODE
            )
        }
        actionViewModel.goToModifyEvent.observe(viewLifecycleOwner) { (details, store) ->
            startActivity(ModifyOrderActivity.buildIntent(requireContext(), details, store))
        }
        actionViewModel.goToCheckInEvent.observe(viewLifecycleOwner) { orderId ->
            startActivity(CheckInActivity.buildIntent(requireContext(), orderId))
        }
        actionViewModel.goToOnMyWayEvent.observe(viewLifecycleOwner) { orderNo ->
            startActivity(OnMyWayActivity.buildIntent(requireContext(), orderNo))
        }
        actionViewModel.goToAddAllEvent.observe(viewLifecycleOwner) { result ->
            startActivity(AddAllResultActivity.buildIntent(requireContext(), result))
        }
    }

    /**
     * Back from the refund request, whatever its outcome.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code only reaches the superclass.
        if (requestCode == RefundActivity.REFUND_REQUEST_CODE) {
            stateViewModel.logReturnFromRefundAnalytic()
        }
    }

    /**
     * Places the page for [state] in the content area, unless it is already there.
     */
    private fun showPage(state: MyPurchasesState) {
        val current = childFragmentManager.findFragmentById(R.id.my_purchases_orders_content)
        // Each state keeps the current page if it is already of the right type. For example, a
        // Details state while a MyPurchasesDetailsFragment is shown reuses that fragment, while a
        // List state at that point makes a new MyPurchasesListFragment.
        val page: Fragment = when (state) {
            is MyPurchasesState.List ->
                current as? MyPurchasesListFragment ?: MyPurchasesListFragment.newInstance()
            is MyPurchasesState.Details ->
                current as? MyPurchasesDetailsFragment ?: MyPurchasesDetailsFragment.newInstance()
            MyPurchasesState.ReceiptImage ->
                current as? ReceiptImageFragment ?: ReceiptImageFragment.newInstance()
        }
        // Compares by identity: a reused page means no transaction, so repeating a state keeps the
        // shown fragment and what it holds.
        if (page !== current) {
            childFragmentManager.beginTransaction()
                .replace(R.id.my_purchases_orders_content, page)
                .commit()
        }
    }

    companion object {
        fun newInstance() = MyPurchasesOrdersFragment()
    }
}
