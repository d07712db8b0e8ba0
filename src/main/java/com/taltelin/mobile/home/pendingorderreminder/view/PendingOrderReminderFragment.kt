/*
 * Shows a home-screen widget for the user's pending order and sends taps on it to order actions or
 * to the order details screen. On each resume the widget is hidden and the view model fetches data
 * again. When the view model's isReady reports true, the fragment reads the pending order and
 * fills in the icon, header, progress, status, pickup subheader, buttons and accessibility text.
 * The widget is shown only if all of those steps succeed. Button taps pass the view model's
 * primary or secondary action to the action view model, and its modify, check-in and on-my-way
 * events become activity launches.
 */
package com.taltelin.mobile.home.pendingorderreminder.view

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.transition.TransitionManager
import com.taltelin.bedrock.telemetry.Telemetry
import com.taltelin.bedrock.telemetry.e
import com.taltelin.design.extensions.setEnabledState
import com.taltelin.mobile.analyticsmanager.com.taltelin.mobile.analyticsmanager.location.LocationAnalyticIntentService
import com.taltelin.mobile.cart.utils.HomePageUtil
import com.taltelin.mobile.checkin.view.CheckInActivity
import com.taltelin.mobile.checkin.view.OnMyWayActivity
import com.taltelin.mobile.home.pendingorderreminder.PendingOrderReminderViewModel
import com.taltelin.mobile.home.pendingorderreminder.model.OrderProgress
import com.taltelin.mobile.log.CrashlyticsLogger
import com.taltelin.mobile.modifyorder.view.ModifyOrderActivity
import com.taltelin.mobile.mypurchases.MyPurchasesActivity
import com.taltelin.mobile.mypurchases.actions.MyPurchasesActionViewModel
import com.taltelin.mobile.mypurchases.actions.model.MyPurchasesAction
import com.taltelin.mobile.mypurchases.common.model.OrderSummary
import com.taltelin.mobile.mypurchases.common.model.PurchaseDetails
import com.taltelin.mobile.mypurchases.common.utility.MyPurchasesAnalyticsData
import com.taltelin.mobile.mypurchases.common.utility.MyPurchasesScope
import com.taltelin.mobile.mypurchases.common.view.ObserverFragment
import com.taltelin.mobile.mypurchases.databinding.PendingOrderWidgetBinding
import com.taltelin.mobile.store.model.TaltelinStore
import javax.inject.Inject

/**
 * Fragment that is displayed on the home screen when a user has a pending order.
 */
class PendingOrderReminderFragment : ObserverFragment() {

    /**
     * Injected before use, and passed to the location analytics service once the location
     * permission is granted.
     */
    @Inject
    internal lateinit var crashlyticsLogger: CrashlyticsLogger

    /**
     * Shared by both view models. The viewModels lambdas read it lazily, so it must be injected
     * before either view model is first accessed.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The view bindings for this fragment.
     */
    private var _binding: PendingOrderWidgetBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws
     * NullPointerException, so every display path and click path must run while the view exists.
     */
    private val binding get() = _binding!!

    /**
     * Supplies the pending order and every display decision: icon, texts, progress and actions.
     */
    private val viewModel: PendingOrderReminderViewModel by viewModels {
        viewModelFactory
    }

    /**
     * Turns an order action into the navigation events observed in setupObservers.
     */
    private val actionViewModel: MyPurchasesActionViewModel by viewModels {
        viewModelFactory
    }

    /**
     * Sets up the observers for this fragment.
     */
    override fun setupObservers() {
        // Bound to the view lifecycle, so updates stop once the view is destroyed; a false value
        // hides the widget.
        viewModel.isReady.observe(viewLifecycleOwner) { isReady ->
            if (isReady) {
                displayPendingOrderDetails(viewModel.pendingOrder)
            } else {
                displayPostOrder(false)
            }
        }
        // Owned by the fragment rather than the view lifecycle, so this observer outlives view
        // recreation. The event is destructured into purchase details and store.
        actionViewModel.goToModifyEvent.observe(this) { (details, store) ->
            navigateToModify(details, store)
        }
        actionViewModel.goToCheckInEvent.observe(this, ::navigateToCheckIn)
        actionViewModel.goToOnMyWayEvent.observe(this, ::navigateToOnMyWay)
    }

    /**
     * Called to inflate the Xml layout for implementation.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding = PendingOrderWidgetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the fragment does not keep the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The action is read from the view model at tap time, so it reflects the latest data. A
        // null action makes the tap do nothing.
        binding.primaryButton.setOnClickListener {
            viewModel.getPrimaryAction()?.let {
                actionViewModel.takeAction(
                    viewModel.pendingOrder?.details,
                    it,
                    fromHome = true,
                )
            }
        }
        binding.secondaryButton.setOnClickListener {
            viewModel.getSecondaryAction()?.let {
                actionViewModel.takeAction(
                    viewModel.pendingOrder?.details,
                    it,
                    fromHome = true,
                )
            }
        }
        // The widget body and the details link both open the same details screen, passing the
        // summary even when it is null.
        binding.pendingOrderWidget.setOnClickListener {
            navigateToOrderDetails(viewModel.pendingOrder)
        }
        binding.orderDetailsLink.setOnClickListener {
            navigateToOrderDetails(viewModel.pendingOrder)
        }
    }

    /**
     * Removes only the isReady observer; the action event observers were registered with the
     * fragment as owner.
     */
    override fun removeObservers() {
        viewModel.isReady.removeObservers(viewLifecycleOwner)
    }

    override fun onResume() {
        super.onResume()
        // Hides the widget before refetching, so stale content stays hidden until isReady reports
        // again.
        displayPostOrder(false)
        viewModel.fetchData()
    }

    /* Navigate to the modify order screen. */
    private fun navigateToModify(details: PurchaseDetails, store: TaltelinStore?) {
        // When the fragment is detached, context is null and the launch is skipped.
        context?.let { context ->
            startActivity(
                ModifyOrderActivity.buildIntent(
                    context,
                    details,
                    store
                )
            )
        }
    }

    private fun navigateToCheckIn(orderID: String) {
        context?.let { context ->
            startActivity(CheckInActivity.buildIntent(context, orderID))
        }
    }

    private fun navigateToOnMyWay(orderID: String) {
        context?.let { context ->
            startActivity(OnMyWayActivity.buildIntent(context, orderID))
        }
    }

    private fun navigateToOrderDetails(orderSummary: OrderSummary?) {
        // The HomeWidget scope marks the details screen as opened from this widget for analytics.
        context?.let { context ->
            val intent =
                MyPurchasesActivity.buildIntentForDetailsScreen(
                    context,
                    orderSummary,
                    MyPurchasesAnalyticsData(MyPurchasesScope.HomeWidget)
                )
            startActivity(intent)
        }
    }

    private fun displayPendingOrderDetails(orderSummary: OrderSummary?) {
        // A null summary leaves the widget in its current state, which is hidden after onResume.
        orderSummary?.run {
            try {
                binding.icon.setImageResource(viewModel.getIcon())
                binding.header.text = getString(viewModel.getHeaderText())
                val progressPercent: OrderProgress? = viewModel.getProgressPercent()
                // The bar is shown whenever a progress object exists. If that object's progress is
                // null, the bar keeps its earlier value.
                binding.progressBar.isVisible = progressPercent != null
                progressPercent?.progress?.let {
                    binding.progressBar.progress = it
                }
                viewModel.getDetailText().also {
                    if (it != null) {
                        binding.statusMessage.isVisible = true
                        // A pair of a string resource and an optional format argument. For
                        // example, a subText of "5" produces getString(stringText, "5"), while a
                        // null subText produces plain getString(stringText).
                        val (stringText, subText) = it
                        binding.statusMessage.text = subText?.let {
                            getString(stringText, it)
                        } ?: getString(stringText)
                    } else {
                        binding.statusMessage.isVisible = false
                    }
                }
                // The pickup fields are force-unwrapped. If any is null, the NullPointerException
                // goes to the catch below, which hides the widget.
                var subHeaderText = HomePageUtil.getTimeForPostOrderHomeDisplay(
                    pickupDate!!,
                    pickupBeginTime!!,
                    pickupEndTime!!
                )

                // The location is appended after a pipe, giving text such as "<time> |
                // <location>".
                viewModel.getLocationDisplayText()?.let { locationText ->
                    subHeaderText += " | $locationText"
                }

                binding.subHeader.text = subHeaderText
                setupActions()

                setAccessibilityText(this)
                // Replaces the icon set from the view model with the purchase type's own icon
                // resource.
                binding.icon.setImageResource(purchaseType.iconRes)
                // Reached only after every earlier step succeeded, so the widget never appears
                // partly filled.
                displayPostOrder(true)
            } catch (e: Throwable) {
                // Catching Throwable also covers the null pickup fields; the error is logged and
                // the widget is hidden.
                Telemetry.e(TAG, "Error during displayPendingOrderDetails: ${e.message}", e)
                displayPostOrder(false)
            }
        }
    }

    private fun setupActions() {
        // Without primary button data the button is GONE, so it takes up no space.
        viewModel.getPrimaryButton()?.let { buttonData ->
            binding.primaryButton.visibility = View.VISIBLE
            binding.primaryButton.text = getString(buttonData.simpleDisplayRes)
            binding.primaryButton.setEnabledState(buttonData.enabled)
        } ?: run {
            binding.primaryButton.visibility = View.GONE
        }

        // Only the two OnMyWay actions use the secondary button. Any other secondary action, or
        // none, shows the details link instead and leaves the button INVISIBLE, so it still holds
        // its space.
        viewModel.getSecondaryAction()?.let { secondaryAction ->
            when (secondaryAction) {
                MyPurchasesAction.OnMyWay,
                MyPurchasesAction.OnMyWayDisabled -> {
                    binding.orderDetailsLink.visibility = View.GONE
                    binding.secondaryButton.visibility = View.VISIBLE
                    binding.secondaryButton.setText(secondaryAction.displayRes)
                    binding.secondaryButton.setEnabledState(secondaryAction.enabled)
                }
                else -> {
                    binding.secondaryButton.visibility = View.INVISIBLE
                    binding.orderDetailsLink.visibility = View.VISIBLE
                }
            }
        } ?: run {
            binding.secondaryButton.visibility = View.INVISIBLE
            binding.orderDetailsLink.visibility = View.VISIBLE
        }
    }

    /* Sets the widget's content description to the pickup time, the reminder status text
     * and the view order details text, separated by commas.
     */
    private fun setAccessibilityText(orderSummary: OrderSummary) {
        orderSummary.run {
            val pickupTimeText = HomePageUtil.formatTimeForAccessibility(
                pickupDate!!,
                pickupBeginTime!!,
                pickupEndTime!!
            )

            // Produces text shaped like "time ,status ,details", with a space before each comma.
            binding.pendingOrderWidget.contentDescription = String.format(
                "%s ,%s ,%s",
                pickupTimeText,
                getString(com.taltelin.mobile.R.string.pickup_remainder_status_text),
                getString(com.taltelin.mobile.R.string.view_order_details)
            )
        }
    }

    private fun displayPostOrder(display: Boolean) {
        // When the parent fragment's root is a ViewGroup, the visibility change is animated within
        // it; without a parent fragment, the change is immediate.
        parentFragment?.run {
            view?.let { parent ->
                (parent as? ViewGroup)?.let {
                    TransitionManager.beginDelayedTransition(it)
                }
            }
        }
        // Uses the binding, so this must only be called while the view exists.
        binding.pendingOrderWidget.isVisible = display
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Acts only on request code 14, checking just the first result and only when the array is
        // non-empty.
        if (requestCode == REQUEST_CODE_LOCATION && grantResults.isNotEmpty() &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            LocationAnalyticIntentService.fromPickupReminder(
                requireContext(),
                crashlyticsLogger
            )
        }
        // Always forwarded to super, whether or not the location request matched.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        private val TAG = PendingOrderReminderFragment::class.java.name
        /**
         * Public tag that hosting code can use to add or find this fragment.
         */
        const val FRAGMENT_TAG = "PostOrderNotificationFragmentTag"

        private const val REQUEST_CODE_LOCATION = 14

        /**
         * Creates a new instance of the post order notification view.
         */
        fun newInstance(): PendingOrderReminderFragment {
            // Takes no arguments; all content comes from the view model.
            return PendingOrderReminderFragment()
        }
    }
}
