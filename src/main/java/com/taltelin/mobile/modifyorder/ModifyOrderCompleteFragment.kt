/*
 * Shows the confirmation of a changed order and starts its follow-up screens. It reads the
 * purchase details and store from the activity's ModifyOrderViewModel, so that view model must
 * already hold them when the view is created. It fills the address (store name first, and only for
 * pickup), shows the arrival button only for pickup, and puts the banner's phone in the support
 * text. Each press handler starts an intent: an OrderCompleteSubPageActivity page (some chosen by
 * the fulfillment type worked out from the details), or a calendar insert, a dialer or a map
 * search built from the same details.
 */
package com.taltelin.mobile.modifyorder

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.CalendarContract
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import butterknife.ButterKnife
import butterknife.Unbinder
import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.context.TaltelinContextProvider
import com.taltelin.mobile.modifyorder.view.completesubpages.OrderCompleteSubPageActivity
import com.taltelin.mobile.modifyorder.viewmodels.ModifyOrderViewModel

/**
 * The end of changing an order: where the order is fulfilled, with the pages of what happens
 * next, when you arrive (pickup), the payment and questions; the order can be put in the calendar
 * and customer service called.
 */
class ModifyOrderCompleteFragment : Fragment(R.layout.fragment_modify_order_complete) {

    /** The modify screen's own view model, made by the activity before this fragment. */
    private val viewModel: ModifyOrderViewModel
        get() = ViewModelProvider(requireActivity())[ModifyOrderViewModel::class.java]

    /**
     * Holds the ButterKnife binding made in onViewCreated so onDestroyView can release it; it is
     * null while there is no view.
     */
    private var unbinder: Unbinder? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is made before the views are filled and is undone in onDestroyView.
        unbinder = ButterKnife.bind(this, view)
        // Each read of viewModel asks the activity's ViewModelProvider, which returns the one
        // instance kept for that activity, so the details and the store come from the same view
        // model.
        val details = viewModel.purchaseDetails
        // listOfNotNull drops a missing part: for pickup at store "Main St" with address "1 Elm"
        // the text is two lines; for delivery it is the address alone; with neither it is empty.
        view.findViewById<TextView>(R.id.order_complete_pickup_address).text =
            listOfNotNull(viewModel.store?.vanityName?.takeIf { details.isPickup }, details.address)
                .joinToString("\n")
        // Arrival instructions apply only to pickup, so for other orders the button is removed
        // from the layout.
        view.findViewById<View>(R.id.order_complete_when_you_arrive_button).visibility =
            if (details.isPickup) View.VISIBLE else View.GONE
        view.findViewById<TextView>(R.id.order_complete_customer_service_contact_info).text =
            getString(R.string.order_complete_contact_info, supportPhone())
    }

    override fun onDestroyView() {
        // Releases the binding while the view still exists, and clears the field so a later view
        // gets a new binding.
        unbinder?.unbind()
        unbinder = null
        super.onDestroyView()
    }

    /**
     * Delivery is checked before ship, so details flagged as both count as home delivery; anything
     * that is neither, pickup included, maps to CURBSIDE.
     */
    private fun fulfillmentType(): FulfillmentType = viewModel.purchaseDetails.let {
        when {
            it.isDelivery -> FulfillmentType.HOME_DELIVERY
            it.isShip -> FulfillmentType.SHIP
            else -> FulfillmentType.CURBSIDE
        }
    }

    /**
     * The application must be a TaltelinContextProvider or the cast throws; a missing phone
     * becomes an empty string.
     */
    private fun supportPhone(): String =
        (requireContext().applicationContext as TaltelinContextProvider).taltelinContext.banner.supportPhone.orEmpty()

    fun onWhatsNextPressed() {
        // The what's-next and payment pages depend on the fulfillment type; the arrival and FAQ
        // pages take none.
        startActivity(OrderCompleteSubPageActivity.buildIntentForWhatsNext(requireContext(), fulfillmentType()))
    }

    fun onWhenYouArrivePressed() {
        startActivity(OrderCompleteSubPageActivity.buildIntentForWhenArrive(requireContext()))
    }

    fun onPaymentPressed() {
        startActivity(OrderCompleteSubPageActivity.buildIntentForPayment(requireContext(), fulfillmentType()))
    }

    fun onFaqsPressed() {
        startActivity(OrderCompleteSubPageActivity.buildIntentForFaq(requireContext()))
    }

    /** A calendar event for the order, at its address. */
    fun onAddToCalendarPressed() {
        // Opens the calendar app on a prefilled new event; the title carries the order number and
        // the location is the order's address.
        startActivity(
            Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, getString(R.string.order_complete_calendar_title, viewModel.purchaseDetails.orderNo))
                .putExtra(CalendarContract.Events.EVENT_LOCATION, viewModel.purchaseDetails.address)
        )
    }

    /** Calls the banner's customer service. */
    fun onContactInfoPressed() {
        // With an empty phone, the dialer opens on "tel:" with no number.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + supportPhone())))
    }

    /** The order's address on a map. */
    fun onAddressClicked() {
        // Coordinates 0,0 with a q query ask the map app to search for the address; Uri.encode
        // keeps spaces and commas in the address from breaking the URI.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(viewModel.purchaseDetails.address))))
    }

    companion object {
        /**
         * The activity adds this fragment under this tag and looks it up first, so it is never
         * added twice.
         */
        const val FRAGMENT_TAG = "ModifyOrderCompleteFragment"
    }
}
