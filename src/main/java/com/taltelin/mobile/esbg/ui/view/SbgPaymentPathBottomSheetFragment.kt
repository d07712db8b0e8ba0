package com.taltelin.mobile.esbg.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.esbg.model.SbgPaymentViewModel
import com.taltelin.mobile.esbg.utils.SbgUtils
import com.taltelin.mobile.fragments.common.AbstractBottomSheetDialogFragment
import com.taltelin.mobile.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_sbg_payment_path_bottom_sheet.*
import kotlinx.coroutines.launch

/**
 * Fragment which shows the user the available payment paths they can follow, and lets them choose
 * one after going to check out
 *
 */
class SbgPaymentPathBottomSheetFragment @Inject constructor() : AbstractBottomSheetDialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    // Shared with the activity, but created through the injected factory
    internal val paymentViewModel: SbgPaymentViewModel by activityViewModels { viewModelFactory }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sbg_payment_path_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViewModel()
        configureLayout()
    }

    /**
     * Let the viewModel wire themselves to the view
     */
    private fun setUpViewModel() {
        // Every emission re-applies this default, so a choice the user made by tapping is
        // overwritten whenever a new value arrives, for example after the check in onResume.
        paymentViewModel.paymentPathCommunicator.observe(viewLifecycleOwner) {

            sbg_mobile_payment_path?.sbgPaymentAvailable = it.isMobilePayEnabled
            sbg_sco_payment_path?.isVisible = it.isScoTransferEnabled

            // Initial mobile and sco selection logic
            if (it.isMobilePayEnabled) {
                // Mobile takes priority when both paths are enabled. If neither is enabled, no
                // selection is made and the previous choice stays in the view model.
                setRadioButton(SbgPaymentViewModel.PaymentSelections.MOBILE)
            } else if (it.isScoTransferEnabled) {
                setRadioButton(SbgPaymentViewModel.PaymentSelections.SBG_LINE)
            }
        }

        // This only swaps the text on the same two rows. It does not touch availability or the
        // current selection.
        paymentViewModel.weightPath.observe(viewLifecycleOwner) { isWeightPath ->
            sbg_payment_weigh_instruction_group?.isVisible = isWeightPath
            if (isWeightPath) {
                sbg_mobile_payment_path?.sbgPaymentPathTitle = getString(R.string.sbg_weigh_at_produce_scale_title)
                sbg_mobile_payment_path?.sbgPaymentPathDesc = getString(R.string.sbg_weigh_at_produce_scale_desc)
                sbg_sco_payment_path?.sbgPaymentPathTitle = getString(R.string.sbg_weigh_at_checkout_scale_title)
                sbg_sco_payment_path?.sbgPaymentPathDesc = getString(R.string.sbg_weigh_at_checkout_scale_desc)
            } else {
                sbg_mobile_payment_path?.sbgPaymentPathTitle = getString(R.string.sbg_pay_by_phone_title_text)
                sbg_mobile_payment_path?.sbgPaymentPathDesc = getString(R.string.sbg_pay_by_phone_desc_text)
                sbg_sco_payment_path?.sbgPaymentPathTitle = getString(R.string.sbg_pay_by_line_title_text)
                sbg_sco_payment_path?.sbgPaymentPathDesc = getString(R.string.sbg_pay_by_line_desc_text)
            }

        }
    }

    /**
     * This function is responsible for the UI interactions in the layout
     */
    private fun configureLayout() = lifecycleScope.launch{
                // The checkout call runs before dismiss. The view model is scoped to the activity,
                // so it outlives this sheet.
                sbg_payment_path_continue_button.setOnClickListener {
                    paymentViewModel.proceedCheckOut()
                    dismiss()
                }

                sbg_mobile_payment_path?.apply {
                    SbgUtils.setDoubleClickSafeListener(this) {
                        switchToMobilePayment()
                    }
                }

                sbg_sco_payment_path?.apply {
                    SbgUtils.setDoubleClickSafeListener(this) {
                        switchToScoPayment()
                    }
                }

                sbg_payment_chevron_mark?.apply {
                    SbgUtils.setDoubleClickSafeListener(this) {
                        dismiss()
                    }
                }
    }

    /**
     * Handle a tap on the Mobile Pay button
     */
    internal fun switchToMobilePayment() {
        // Mobile is only selected when its row reports payment as available, so a tap on an
        // unavailable mobile option leaves the current choice unchanged.
        if (sbg_mobile_payment_path?.sbgPaymentAvailable == true) {
            setRadioButton(SbgPaymentViewModel.PaymentSelections.MOBILE)
        }
    }

    /**
     * Handle a tap on the pay by line button
     */
    internal fun switchToScoPayment() {
        setRadioButton(SbgPaymentViewModel.PaymentSelections.SBG_LINE)
    }


    companion object {
        const val FRAGMENT_TAG = "SBG_PAYMENT_PATH_BOTTOM_SHEET_FRAGMENT"
    }

    /**
     * Re-check the payment options and report the page view when we resume.
     */
    override fun onResume() {
        super.onResume()
        // Availability is checked again on every resume, and the page view is also reported on
        // every resume, not just the first.
        updatePaymentOptions()
        paymentViewModel.sendInitApp(AnalyticsPageName.ScanBagGo.CheckoutOptions)
    }

    /**
     * Tell the paymentViewModel to re check what payment paths are available.
     */
    private fun updatePaymentOptions() {
        paymentViewModel.checkForRightPaymentPath()
    }

    /**
     * Store the chosen payment path in the View Model and mark the matching option as selected
     */
    private fun setRadioButton(selection: SbgPaymentViewModel.PaymentSelections) {
        // The choice is stored in the view model first, and the rows are then updated to match it.
        // Exactly one row is marked, and any value other than MOBILE marks the sco row.
        paymentViewModel.paymentSelection = selection
        val isMobilePay = selection == SbgPaymentViewModel.PaymentSelections.MOBILE
        sbg_sco_payment_path.sbgPaymentSelected = !isMobilePay
        sbg_mobile_payment_path.sbgPaymentSelected = isMobilePay
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }
}
