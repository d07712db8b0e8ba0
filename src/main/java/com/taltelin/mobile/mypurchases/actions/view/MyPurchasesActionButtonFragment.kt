/*
 * Shows or hides a bottom bar of up to two action buttons and a callout message for one purchase.
 * Two observers drive it: navigation state hides the bar whenever the screen is not Details, and
 * details state either fills the bar through tryDisplayBottomBar on Success or hides it otherwise.
 * tryDisplayBottomBar asks the action view model for the primary and secondary actions and the
 * callout text, and setupAction binds each button so its clicks go back to that view model. The
 * factory must be injected before any of the three view models is first read.
 */
package com.taltelin.mobile.mypurchases.actions.view

import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.setEnabledState
import com.taltelin.mobile.R
import com.taltelin.mobile.mypurchases.MyPurchasesStateViewModel
import com.taltelin.mobile.mypurchases.actions.MyPurchasesActionViewModel
import com.taltelin.mobile.mypurchases.actions.model.MyPurchasesAction
import com.taltelin.mobile.mypurchases.common.model.MyPurchasesState
import com.taltelin.mobile.mypurchases.common.model.PurchaseDetails
import com.taltelin.mobile.mypurchases.common.view.ObserverFragment
import com.taltelin.mobile.mypurchases.details.MyPurchasesDetailsState
import com.taltelin.mobile.mypurchases.details.MyPurchasesDetailsViewModel
import com.taltelin.mobile.ui.extensions.setTextOrGone
import javax.inject.Inject

/**
 * Displays a set of primary and secondary buttons across the bottom of the screen on the details
 * page corresponding to an action which the user can take on the individual purchase.
 */
@Suppress("MaxLineLength")
class MyPurchasesActionButtonFragment : ObserverFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * activityViewModels scopes these to the host activity, so other fragments using
     * activityViewModels in that activity share the same instances.
     */
    private val actionViewModel by activityViewModels<MyPurchasesActionViewModel> { viewModelFactory }
    private val stateViewModel by activityViewModels<MyPurchasesStateViewModel> { viewModelFactory }
    private val detailsViewModel by activityViewModels<MyPurchasesDetailsViewModel> { viewModelFactory }

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.my_purchases_action_button_fragment

    override fun setupObservers() {
        // This observer only ever hides the bar; making it visible happens solely through the
        // details observer.
        stateViewModel.navState.observe(viewLifecycleOwner) {
            if (it !is MyPurchasesState.Details) {
                requireView().findViewById<LinearLayout>(R.id.my_purchases_bottom_bar).visibility = View.GONE
            }
        }
    
    detailsViewModel.state.observe(viewLifecycleOwner) { detailsState ->
            if (detailsState is MyPurchasesDetailsState.Success) {
                // shouldShow reads navState at the moment details arrive, so a Success outside
                // Details still binds the buttons but leaves the bar gone.
                tryDisplayBottomBar(details = detailsState.details, shouldShow = stateViewModel.navState.value is MyPurchasesState.Details)
            } else {
                requireView().findViewById<LinearLayout>(R.id.my_purchases_bottom_bar).visibility = View.GONE
            }
        }
    }

    /**
     * Drops every observer tied to viewLifecycleOwner on both streams, including ones added
     * outside setupObservers.
     */
    override fun removeObservers() {
        stateViewModel.navState.removeObservers(viewLifecycleOwner)
        detailsViewModel.state.removeObservers(viewLifecycleOwner)
    }

    private fun tryDisplayBottomBar(details: PurchaseDetails, shouldShow: Boolean) {
        val primaryAction = actionViewModel.getPrimaryAction(details = details)
        val secondaryAction = actionViewModel.getSecondaryAction(details = details)

        // The bar needs both conditions: with shouldShow true but both actions null it is gone,
        // and with a primary action but shouldShow false it is also gone.
        requireView().findViewById<LinearLayout>(R.id.my_purchases_bottom_bar).visibility =
                if (shouldShow && (primaryAction != null || secondaryAction != null)) View.VISIBLE else View.GONE

    setupAction(
            button = requireView().findViewById(R.id.my_purchases_primary_button),
            details = details,
            action = primaryAction
        )

    setupAction(
            button = requireView().findViewById(R.id.my_purchases_secondary_button),
            details = details,
            action = secondaryAction
        )
    
    val messageKey = actionViewModel.getCalloutMessageRes(details = details)
        val extra = actionViewModel.getCalloutExtra(details = details)

        // A non-null extra is passed along with the message key; otherwise only the key is used.
        extra?.let {
            requireView()
                .findViewById<TextView>(R.id.my_purchases_bottom_bar_message)
                .setTextOrGone(messageKey, it)
        } ?: requireView()
            .findViewById<TextView>(R.id.my_purchases_bottom_bar_message)
            .setTextOrGone(messageKey)
}

    private fun setupAction(
        button: Button,
        details: PurchaseDetails,
        action: MyPurchasesAction?
    ) {
        // A null action hides the button without touching its text or listener, so any earlier
        // binding stays attached while hidden.
        button.visibility = if (action == null) View.GONE else View.VISIBLE

        action?.let { nonNullAction ->
            button.setEnabledState(nonNullAction.enabled)

            button.setTextOrGone(nonNullAction.displayRes)

        button.setOnClickListener {
            actionViewModel.onActionClicked(
                details = details,
                action = nonNullAction
            )
        }

            // Alpha is only set for enabled actions: an enabled RefundPending is drawn at the
            // disabled opacity, every other enabled action at full opacity.
            if (nonNullAction.enabled) {
                button.alpha = when (nonNullAction) {
                    MyPurchasesAction.RefundPending -> {
                        TypedValue().apply {
                            // The dimen is read into a TypedValue with references resolved, then
                            // taken as a float for the alpha.
                            button.resources.getValue(com.taltelin.mobile.mypurchases.R.dimen.kds_opacity_disabled, this, true)
                        }.float
                    }
                    else -> 1f
                }
            }
        }
    }

    /**
     * Hides the bottom bar.
     */
    fun hide() {
        requireView().findViewById<LinearLayout>(R.id.my_purchases_bottom_bar).gone()
    }

    companion object {
        /**
         * Tag string for identifying this fragment in a fragment transaction.
         */
        const val FRAGMENT_TAG = "MY PURCHASES BOTTOM BAR FRAGMENT"
        fun newInstance() = MyPurchasesActionButtonFragment()
    }
}
