/*
 * Shows the last step of a refund flow, using the receipt, items and state held by a
 * RefundViewModel shared across the hosting activity. onViewCreated fills the receipt header and
 * order number, wires the help-line button, then picks one of three result layouts from the
 * current state. The success and denial layouts also send a completion event that tags each refund
 * item, and onResume sends a page-view event for the same state. The state must already be
 * SUBMISSION_ACCEPTED, SUBMISSION_DENIED or REFUND_ALL when the view is created, or the fragment
 * throws.
 */
package com.taltelin.mobile.refund.fragments

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProviders

import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.visible
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CompleteFlowComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CompleteFlowScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.mypurchases.common.model.Receipt
import com.taltelin.mobile.refund.RefundViewModel
import com.taltelin.mobile.refund.customview.RefundHeaderView
import com.taltelin.mobile.refund.navigation.RefundState
import com.taltelin.mobile.ui.extensions.hasTelephony
import com.taltelin.mobile.util.IntentUtil

class RefundResultFragment : AbstractFragment() {

    companion object {
        val TAG = "Refund Result Fragment"

        fun newInstance() = RefundResultFragment()
    }

    /**
     * Scoped to the activity, so this fragment reads the same instance, receipt and state as the
     * other refund fragments in that activity. The first access calls requireActivity, which
     * throws if the fragment is not attached.
     */
    private val viewModel: RefundViewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(RefundViewModel::class.java)
    }

    /**
     * setHeaderData and the three show methods look up views through requireView. They are called
     * only from here, once the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setHeaderData(viewModel.receipt)
        requireView().findViewById<TextView>(R.id.refund_summary_order_number).text =
            getString(R.string.order_number_template, viewModel.receipt.subOrderId)

        // If the context is null, false is passed as the telephony flag to the intent builder.
        requireView().findViewById<Button>(R.id.refund_call_customer_service_button).setOnClickListener {
            startActivity(
                IntentUtil.buildIntentForDialingPhoneNumber(
                    context?.hasTelephony() ?: false, getString(R.string.refund_help_number)
                )
            )
        }
        // The state is read once, and only these three values are accepted. Any other value,
        // including null, throws IllegalStateException and the page is never shown.
        when (viewModel.state.value) {
            RefundState.SUBMISSION_ACCEPTED -> showRefundSuccess()
            RefundState.SUBMISSION_DENIED -> showRefundFailure()
            RefundState.REFUND_ALL -> showRefundAllState()
            else -> throw IllegalStateException("Cannot be in state ${viewModel.state.value} on this page")
        }
        // super runs last, after every view has been filled and the state has been checked.
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, so the page-view event is sent again each time the user
        // returns. Accepted and denied both report RefundDetails. Unlike onViewCreated, any other
        // state is silently ignored here.
        when (viewModel.state.value) {
            RefundState.SUBMISSION_ACCEPTED,
            RefundState.SUBMISSION_DENIED ->
                taltelinContext.getComponent(AnalyticsManager::class.java)
                    .sendScenarioAnalytics(
                        InitAppScenario(
                            AnalyticsPageName.Exchange.RefundDetails
                        )
                    )
            // The refund-all case reports a different page, PackageSafetyConcern.
            RefundState.REFUND_ALL ->
                taltelinContext.getComponent(AnalyticsManager::class.java)
                    .sendScenarioAnalytics(
                        InitAppScenario(
                            AnalyticsPageName.Exchange.PackageSafetyConcern
                        )
                    )
            else -> {}
        }
    }

    override fun getLayoutId(): Int = R.layout.refund_result_fragment

    private fun showRefundSuccess() {
        requireView().findViewById<TextView>(R.id.refund_summary_message).text =
            getText(R.string.refund_succeeded_message)
        requireView().findViewById<ConstraintLayout>(R.id.refund_success_message_container)
            .visible()
        requireView().findViewById<ImageView>(R.id.refund_failed_image)
            .gone()

        // If itemsToRefund holds no value, no completion event is sent. Otherwise each item is
        // reported as Applied, so two items give two products in the event.
        viewModel.itemsToRefund.value?.let {
            taltelinContext.getComponent(AnalyticsManager::class.java).sendScenarioAnalytics(
                CompleteFlowScenario(
                    AnalyticsPageName.Exchange.RefundDetails,
                    CompleteFlowComponent.ExchangeDetails(
                        it.map { refundItem ->
                            refundItem.toCompleteFlowProduct(AnalyticsObject.ExchangeStatus.Applied)
                        }
                    )
                )
            )
        }
    }

    private fun showRefundFailure() {
        requireView().findViewById<TextView>(R.id.refund_summary_message).text =
            getText(R.string.refund_failed_message)
        requireView().findViewById<ConstraintLayout>(R.id.refund_success_message_container)
            .gone()
        requireView().findViewById<ImageView>(R.id.refund_failed_image)
            .visible()

        // Same event as on success, but every item is tagged Ineligible.
        viewModel.itemsToRefund.value?.let {
            taltelinContext.getComponent(AnalyticsManager::class.java).sendScenarioAnalytics(
                CompleteFlowScenario(
                    AnalyticsPageName.Exchange.RefundDetails,
                    CompleteFlowComponent.ExchangeDetails(
                        it.map { refundItem ->
                            refundItem.toCompleteFlowProduct(AnalyticsObject.ExchangeStatus.Ineligible)
                        }
                    )
                )
            )
        }
    }

    /**
     * Shows the same message and image as a denial, but sends no completion event.
     */
    private fun showRefundAllState() {
        requireView().findViewById<TextView>(R.id.refund_summary_message)
            ?.setText(R.string.refund_failed_message)
        requireView().findViewById<ConstraintLayout>(R.id.refund_success_message_container)
            .gone()
        requireView().findViewById<ImageView>(R.id.refund_failed_image)
            .visible()
    }

    private fun setHeaderData(receipt: Receipt) {
        requireView().findViewById<RefundHeaderView>(R.id.refund_header_view).apply {
            this.setTransactionDate(receipt.transactionDate)
            this.setTotalValue(receipt.total)
            // The total label is built from the item count, not from the total value.
            this.setTotalLabelText(receipt.itemsCount)
            // The ship address is set only when delivery details exist. Without them, the header
            // keeps its address views as the layout left them.
            receipt.deliveryDetails?.let {
                this.setShipAddress(
                    it.address1,
                    it.address2
                )
            }
        }

        requireView().findViewById<TextView>(R.id.refund_product_items_header)
            .setText(R.string.refund_details)
        // This page is always shown as step three of three.
        requireView().findViewById<TextView>(R.id.refund_product_step)
            .setText(R.string.step_three_of_three)
    }
}
