/*
 * Shows a bottom toolbar for the modify-order flow and keeps it in step with the activity-scoped
 * ModifyOrderViewModel it shares with the activity's other fragments. Three LiveData streams drive
 * it: the current step sets the toolbar layout, the dirty flag enables the right button, and the
 * running total fills the estimate texts. The right button calls proceed and the left one cancels
 * the order, while tapping either estimate text opens the price disclaimer dialog.
 */
package com.taltelin.mobile.modifyorder.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.taltelin.design.extensions.setEnabledState
import com.taltelin.mobile.R
import com.taltelin.mobile.cart.utils.CartUtils
import com.taltelin.mobile.components.PriceDisclaimerDialog
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.modifyorder.datamodel.state.ModifyStep
import com.taltelin.mobile.modifyorder.viewmodels.ModifyOrderViewModel
import com.taltelin.mobile.ui.util.GUIUtil
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject

/**
 * Fragment to display the update and cancel buttons, and to display the total price
 */
class ModifyToolbarFragment : AbstractFragment() {

    @Inject
    internal lateinit var vmFactory: ViewModelProvider.Factory

    /**
     * The factory is resolved lazily on first access, so vmFactory must be injected before
     * onViewCreated runs.
     */
    private val viewModel by activityViewModels<ModifyOrderViewModel> { vmFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
        requireView().findViewById<TextView>(R.id.cart_estimates).setOnClickListener {
            onEstimatedPriceClick()
        }
        requireView().findViewById<TextView>(R.id.cart_estimates_legal).setOnClickListener {
            onEstimatedPriceClick()
        }
        requireView().findViewById<Button>(R.id.modify_toolbar_right_button).setOnClickListener {
            viewModel.proceed()
        }
        requireView().findViewById<Button>(R.id.modify_toolbar_left_button).setOnClickListener {
            // fromToolbar = true tells the view model the cancel came from this toolbar; the
            // button is visible only on the Payment step.
            viewModel.cancelOrder(fromToolbar = true)
        }
    }

    fun setupObservers() {
        // Observing with viewLifecycleOwner stops callbacks once the view is destroyed, so
        // requireView inside them has a view to find.
        viewModel.state.observe(viewLifecycleOwner, ::onMoveToStep)
        viewModel.isDirty.observe(viewLifecycleOwner) { isDirty ->
            requireView().findViewById<Button>(R.id.modify_toolbar_right_button).apply {
                // The proceed button is enabled only while isDirty is true.
                setEnabledState(isDirty)
            }
        }
        // Each emission is destructured into an item count and an already formatted subtotal
        // string.
        viewModel.runningTotal.observe(viewLifecycleOwner) { (itemCnt, subTotal) ->
            setBottomBarTotals(itemCnt, subTotal)
        }
    }

    private fun onEstimatedPriceClick() {
        val dialog = PriceDisclaimerDialog()
        dialog.show(parentFragmentManager, "PriceDisclaimerTagID")
    }

    private fun setBottomBarTotals(itemCnt: Int, subTotal: String) {
        //item count
        val estTotalView = requireView().findViewById<TextView>(R.id.cart_estimates)
        // itemCnt both picks the plural form and fills its format argument; subTotal is appended
        // with no separator added here.
        val estimatedTotalText = resources.getQuantityString(
            R.plurals.cart_estimated_total,
            itemCnt,
            itemCnt) + subTotal

        estTotalView.text = estimatedTotalText

        //legal text with richtext
        val legalView = requireView().findViewById<TextView>(R.id.cart_estimates_legal)
        val estLegalText = getString(R.string.checkout_price_legal_disclaimer)
        // The accent colour comes from the modifyorder module's resources, not the app's R.
        val colorAccent = ContextCompat.getColor(requireContext(), com.taltelin.mobile.modifyorder.R.color.colorAccent)
        val clickableText = getString(R.string.learn_more_clickable)
        // The legal text does not depend on the totals but is rebuilt on every total update.
        legalView.text = CartUtils.formatSubtotalLegal(estLegalText, colorAccent, clickableText)
    }

    private fun onMoveToStep(step: ModifyStep) {
        // The keyboard is hidden on every state emission, even when the step has not changed.
        GUIUtil.hideSoftKeyboard(requireView().findViewById<Button>(R.id.modify_toolbar_right_button))
        // Estimates show only on Review and AddItems, and the left button only on Payment;
        // ItemFallout and Complete show neither.
        when (step) {
            ModifyStep.Review -> updateOnPageChange(R.string.confirm_modify_button, showEstimates = true)
            ModifyStep.AddItems -> updateOnPageChange(R.string.confirm_modify_button, showEstimates = true)
            ModifyStep.ItemFallout -> updateOnPageChange(R.string.checkout_button_remove_and_continue)
            ModifyStep.Payment -> updateOnPageChange(R.string.modify_payment_submit_changes, showLeftButton = true)
            ModifyStep.Complete -> updateOnPageChange(R.string.checkout_button_go_home)
        }
    }

    /**
     * Every call sets all four views, so nothing shown for an earlier step stays visible.
     */
    private fun updateOnPageChange(@StringRes proceedText: Int,
                                   showEstimates: Boolean = false,
                                   showLeftButton: Boolean = false) {
        requireView().findViewById<TextView>(R.id.cart_estimates).visibility =
            if(showEstimates) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.cart_estimates_legal).visibility =
            if(showEstimates) View.VISIBLE else View.GONE
        requireView().findViewById<Button>(R.id.modify_toolbar_left_button).visibility =
            if(showLeftButton) View.VISIBLE else View.GONE
        requireView().findViewById<Button>(R.id.modify_toolbar_right_button).setText(proceedText)
    }

    override fun getLayoutId(): Int = R.layout.modify_toolbar_fragment

    companion object {
        const val FRAGMENT_TAG = "modify_toolbar_fragment"

        /**
         * Creates the fragment without arguments.
         */
        fun build(): ModifyToolbarFragment = ModifyToolbarFragment()
    }
}
