/*
 * Shows the checkout card for where an order goes and what it costs: a delivery or shipping
 * address, or the pickup store, plus the fee for the chosen modality. The view model pushes four
 * LiveData streams (fee state, store details, address state and modality type), and each has a
 * handler that toggles view visibility. The modality from setupForFulfillmentType and the
 * hasAddress flag are fragment state read by the fee, ineligibility and navigation code. Changing
 * an address or store opens another activity, and onActivityResult passes the result back to the
 * view model, which then emits fresh states.
 */
package com.taltelin.mobile.checkout.ui.schedule.feesandlocation

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider

import com.taltelin.design.components.ValidationMessageState
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.visible
import com.taltelin.mobile.Content
import com.taltelin.mobile.Lce
import com.taltelin.mobile.Loading
import com.taltelin.mobile.R
import com.taltelin.mobile.addressbook.ui.AddressBookActivity
import com.taltelin.mobile.addressdomain.AddressContract
import com.taltelin.mobile.checkout.extensions.toMultiLineFormat
import com.taltelin.mobile.checkout.ui.schedule.SchedulingLiveData.AddressState
import com.taltelin.mobile.checkout.ui.schedule.feesandlocation.FeesAndLocationViewModel.FeeInfoSealed.EmptyState
import com.taltelin.mobile.checkout.ui.schedule.feesandlocation.FeesAndLocationViewModel.FeeInfoSealed.ErrorState
import com.taltelin.mobile.checkout.ui.schedule.feesandlocation.FeesAndLocationViewModel.FeeInfoSealed.FeeInfoWrapper
import com.taltelin.mobile.checkout.ui.schedule.feesandlocation.FeesAndLocationViewModel.FeeInfoSealed.LoadingState
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.domain.StoreDetails
import com.taltelin.mobile.modality.view.ModalityOptionsSelectorActivity
import com.taltelin.mobile.util.app.FormatUtil

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_fees_and_location.*

/**
 * Shows customer's address selected for delivery and shipping or their preferred store for pickup.
 */
class FeesAndLocationFragment : AbstractFragment() {

    // Read by the lazy viewModels delegate on its first access in onViewCreated, so it must be
    // injected before the view is created.
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory
    private val feesAndLocationViewModel: FeesAndLocationViewModel by viewModels { viewModelFactory }
    // Stays null until modalityTypeData first emits. Until then, intents for the address book and
    // store selector receive null.
    private var modalityType: ModalityType? = null
    // Gates setupForFees. Only hasAddress() sets it, and only for a non-null contract; nothing
    // here sets it back to false.
    private var hasAddress = false

    // Request codes that onActivityResult uses to tell address-book results from store-selector
    // results.
    private val requestCodeChangeAddress = 1
    private val requestCodeChangeStore = 2

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_fees_and_location, container, false)

    // Observers are tied to viewLifecycleOwner and registered before the view model starts
    // loading, so every state it emits, including the first, reaches the view.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
        feesAndLocationViewModel.initViewModel()
        feesAndLocationViewModel.getDataByModalityType()
    }

    private fun setupObservers() {
        // Each FeeInfoSealed subtype maps to one fee-card layout, so the card shows loading,
        // error, empty or priced content.
        feesAndLocationViewModel.feesData.observe(viewLifecycleOwner) {
            when (it) {
                is FeeInfoWrapper -> setupForFees(it)
                is LoadingState -> showProgressBar()
                is ErrorState -> handleError()
                is EmptyState -> handleFeeEmptyState()
            }
        }

        feesAndLocationViewModel.storeDetailsLiveData.observe(viewLifecycleOwner) {
            setupPickupStore(it)
        }

        feesAndLocationViewModel.addressData.observe(viewLifecycleOwner) {
            setupDeliveryOrShippingAddress(it)
        }

        feesAndLocationViewModel.modalityTypeData.observe(viewLifecycleOwner) {
            setupForFulfillmentType(it)
        }
    }

    // Stores the modality for later handlers and sets the location header. Any type other than
    // DELIVERY, PICKUP or SHIP throws, so an unexpected modality fails at once.
    private fun setupForFulfillmentType(modalityType: ModalityType) {
        this.modalityType = modalityType
        fees_card.visibility = View.VISIBLE
        when (modalityType) {
            ModalityType.DELIVERY -> {
                location_address_header.text = getString(R.string.location_delivery_address_header)
            }
            ModalityType.PICKUP -> {
                location_address_header.text = getString(R.string.location_pickup_address_header)
            }
            ModalityType.SHIP -> {
                location_address_header.text = getString(R.string.location_shipping_address_header)
                // Shipping shows no fee card. Other modality types make it visible again.
                fees_card.visibility = View.GONE
            }
            else -> throw IllegalStateException("$modalityType is unsupported modality type in checkout")
        }
        fees_fee_header_text.visibility = View.VISIBLE
        // The header string is filled in with the modality's displayName through String.format.
        fees_fee_header_text.text = String.format(getString(R.string.fees_fee_header_text), modalityType.displayName)
    }
    // Fees are only drawn once an address is known or the modality is PICKUP; otherwise the fee
    // state is ignored and any no-address or ineligible views stay visible. If hasAddress is
    // already true, a later fee state redraws prices even after an ineligible address was shown.
    private fun setupForFees(feeInfo: FeeInfoWrapper) {
        if (hasAddress || modalityType == ModalityType.PICKUP) {
            fees_loading.visibility = View.GONE
            fees_final_fee_price.visibility = View.VISIBLE
            fees_empty_state.visibility = View.GONE
            fees_pickup_free_tag.gone()
            // A discount exists only when final and original fees differ. For example, original
            // 5.99 and final 3.99 under any promo other than FIRST_FREE shows 5.99 struck through
            // next to 3.99.
            if (feeInfo.finalFee != feeInfo.originalFee) {
                // The FIRST_FREE promo hides both prices and shows the free tag instead, plus the
                // disclaimer when promoDetail has text.
                if (feeInfo.promoName == FIRST_THREE_ORDERS_FREE_PROMO) {
                    fees_pickup_fee_disclaimer.visible()
                    // The disclaimer is made visible first and then hidden again when promoDetail
                    // is null or blank, so a missing detail never leaves an empty label.
                    if (feeInfo.promoDetail.isNullOrBlank()) {
                        fees_pickup_fee_disclaimer.visibility = View.GONE
                    } else {
                        fees_pickup_fee_disclaimer.text = feeInfo.promoDetail
                    }
                    fees_pickup_free_tag.visible()
                    fees_original_fee_price.gone()
                    fees_final_fee_price.gone()
                } else {
                    fees_original_fee_price.visible()
                    // OR-ing the flag keeps the existing paint flags and adds strike-through.
                    fees_original_fee_price.paintFlags = fees_original_fee_price.paintFlags or
                        Paint.STRIKE_THRU_TEXT_FLAG
                    fees_original_fee_price.text =
                        String.format(getString(R.string.fees_fee_value), feeInfo.originalFee)
                }
            } else {
                fees_pickup_fee_disclaimer.visibility = View.GONE
                fees_original_fee_price.visibility = View.GONE
            }
            // Set on every path, even when FIRST_FREE has just hidden this view.
            fees_final_fee_price.text = String.format(getString(R.string.fees_fee_value), feeInfo.finalFee)
            fees_no_address_image.visibility = View.GONE
            fees_no_address_error.visibility = View.GONE
            location_error_view.visibility = View.GONE
        }
    }

    // Hides all fee content and shows the error view. A tap on the error view starts a retry.
    private fun handleError() {
        fees_no_address_image.visibility = View.GONE
        fees_loading.visibility = View.GONE
        fees_final_fee_price.visibility = View.GONE
        fees_pickup_fee_disclaimer.visibility = View.GONE
        fees_original_fee_price.visibility = View.GONE
        fees_no_address_error.visibility = View.GONE
        fees_pickup_fee_disclaimer.visibility = View.GONE
        fees_error_view.visibility = View.VISIBLE
        fees_error_view.setOnClickListener {
            onRetryFeesClicked()
        }
    }

    // Used when the fee state is empty: the fee card shows the no-address image and empty-state
    // view in place of prices.
    private fun handleFeeEmptyState() {
        fees_loading.visibility = View.GONE
        fees_final_fee_price.visibility = View.GONE
        fees_pickup_fee_disclaimer.visibility = View.GONE
        fees_original_fee_price.visibility = View.GONE
        fees_no_address_error.visibility = View.GONE
        location_error_view.visibility = View.GONE
        fees_pickup_fee_disclaimer.visibility = View.GONE
        fees_no_address_image.visibility = View.VISIBLE
        fees_empty_state.visibility = View.VISIBLE
    }

    // The error view is hidden before retrying. The next view-model state decides what shows next,
    // usually LoadingState.
    private fun onRetryFeesClicked() {
        fees_error_view.visibility = View.GONE
        feesAndLocationViewModel.retryFees()
    }

    // Besides the fee views, this also clears location_error_view and the empty state, so a
    // loading fee never sits next to an old error.
    private fun showProgressBar() {
        fees_loading.visibility = View.VISIBLE
        fees_final_fee_price.visibility = View.GONE
        fees_pickup_fee_disclaimer.visibility = View.GONE
        fees_original_fee_price.visibility = View.GONE
        fees_no_address_image.visibility = View.GONE
        fees_no_address_error.visibility = View.GONE
        location_error_view.visibility = View.GONE
        fees_empty_state.visibility = View.GONE
    }

    // Only Loading and Content change the view. Any other Lce state falls into the empty else
    // branch and leaves the current views as they are.
    private fun setupPickupStore(storeDetailsState: Lce<StoreDetails>) {
        when (storeDetailsState) {
            is Loading -> {
                location_location_loading.visibility = View.VISIBLE
                location_address.visibility = View.GONE
                location_add_first_address_button.visibility = View.GONE
            }
            is Content -> {
                val pickupStore = storeDetailsState.data
                location_location_loading.visibility = View.GONE
                location_address_header.visibility = View.VISIBLE
                location_add_first_address_button.visibility = View.GONE
                location_address.visibility = View.VISIBLE
                // Screen readers get the vanity name and formatted address joined by a space,
                // while the visible text uses the multi-line format.
                location_address.contentDescription =
                    pickupStore.vanityName +
                        " " +
                        FormatUtil.formatModalityAddress(pickupStore.address)
                location_address.text = pickupStore.toMultiLineFormat()
                location_change_button.text = getString(R.string.location_change_store_button_text)
                // The whole location layout, not just the change button, opens the store selector.
                location_layout.setOnClickListener {
                    changeStore()
                }
            }
            else -> {}
        }
    }

    // The three address states that carry a contract all show it through hasAddress(). They differ
    // only in whether the ineligibility message is shown and whether the corrected-address alert
    // appears.
    private fun setupDeliveryOrShippingAddress(addressState: AddressState) {

        when (addressState) {
            is AddressState.Loading -> {
                addressLoading()
            }
            is AddressState.HasNoAddress -> {
                noAddresses()
            }
            is AddressState.AddressIneligible -> {
                hasAddress(addressState.addressContract)
                showIneligibleAddressIcon(true)
            }
            is AddressState.WaitForEligibility -> {
                hasAddress(addressState.addressContract)
                showIneligibleAddressIcon(false)
            }
            is AddressState.AddressEligible -> {
                hasAddress(addressState.addressContract)
                showIneligibleAddressIcon(false)
                if (addressState.corrected) {
                    showEligibleCorrectedAddress()
                }
            }
            is AddressState.AddressUnvalidated -> {
                // An unvalidated address shows only an error message and does not call
                // hasAddress(), so the flag keeps its earlier value.
                showUnvalidatedAddressError()
            }
            is AddressState.Error -> {
                location_location_loading.visibility = View.GONE
                location_add_first_address_button.visibility = View.GONE
                location_address_header.visibility = View.VISIBLE
                location_error_view.visibility = View.VISIBLE
                // Tapping the error view asks the view model to load the location again.
                location_error_view.setOnClickListener {
                    feesAndLocationViewModel.getLocation()
                }
            }
        }
    }

    // A null contract changes nothing, not even the hasAddress flag. Otherwise it fills in the
    // address, switches the change button and layout tap to the address book, and clears the
    // no-address fee views.
    private fun hasAddress(addressContract: AddressContract?) {
        addressContract?.let {
            hasAddress = true
            location_location_loading.visibility = View.GONE
            location_add_first_address_button.visibility = View.GONE
            location_address_header.visibility = View.VISIBLE
            location_change_button.visibility = View.VISIBLE
            location_address.visibility = View.VISIBLE
            location_address.contentDescription = FormatUtil.formatAddressContract(it)
            location_address.text = it.displayString(true)
            location_change_button.text = getString(R.string.location_change_address_button_text)
            location_layout.setOnClickListener {
                changeAddress()
            }
            fees_no_address_image.visibility = View.GONE
            fees_no_address_error.visibility = View.GONE
            location_error_view.visibility = View.GONE
        }
    }

    // Hides every address view except the spinner. It also hides the change button, which
    // hasAddress() shows again.
    private fun addressLoading() {
        location_address.visibility = View.GONE
        location_add_first_address_button.visibility = View.GONE
        location_ineligible_address_message.visibility = View.GONE
        location_error_view.visibility = View.GONE
        location_change_button.visibility = View.GONE
        location_location_loading.visibility = View.VISIBLE
    }

    // Reads the modality straight from the LiveData value rather than the stored field. The
    // no-address image and empty state appear only for DELIVERY.
    private fun showUnvalidatedAddressError() {
        location_ineligible_address_message.setMessageLabel(getString(R.string.location_eligibility_not_checked_text))
        location_ineligible_address_message.visibility = View.VISIBLE
        location_ineligible_address_message.configureMessage(ValidationMessageState.ERROR)
        fees_loading.visibility = View.GONE
        location_location_loading.visibility = View.GONE
        fees_no_address_error.visibility = View.GONE
        fees_no_address_image.visibility =
            if (feesAndLocationViewModel.modalityTypeData.value ==
                ModalityType.DELIVERY
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        fees_empty_state.visibility =
            if (feesAndLocationViewModel.modalityTypeData.value ==
                ModalityType.DELIVERY
            ) {
                View.VISIBLE
            } else {
                View.GONE
            }
        fees_final_fee_price.visibility = View.GONE
        fees_pickup_fee_disclaimer.visibility = View.GONE
        fees_original_fee_price.visibility = View.GONE
    }

    // Uses ALERT styling, while the ineligible and unvalidated messages use ERROR.
    private fun showEligibleCorrectedAddress() {
        location_ineligible_address_message.setMessageLabel(
            getString(R.string.location_ship_eligible_corrected_address_text)
        )
        location_ineligible_address_message.visibility = View.VISIBLE
        location_ineligible_address_message.configureMessage(ValidationMessageState.ALERT)
    }

    // When true, the message and analytic use the shipping text if the stored modality is SHIP;
    // any other value, including null, uses the delivery text. The fee card then hides its prices
    // and shows the no-address visuals. When false, only the message is hidden.
    private fun showIneligibleAddressIcon(showIneligible: Boolean) {
        if (showIneligible) {
            if (modalityType == ModalityType.SHIP) {
                feesAndLocationViewModel.fireIneligibleAddressAnalytic(getString(R.string.location_ship_ineligible_address_text))
                location_ineligible_address_message.setMessageLabel(
                    getString(R.string.location_ship_ineligible_address_text)
                )
            } else {
                feesAndLocationViewModel.fireIneligibleAddressAnalytic(getString(R.string.location_delivery_ineligible_address_text))
                location_ineligible_address_message.setMessageLabel(
                    getString(R.string.location_delivery_ineligible_address_text)
                )
            }
            location_location_loading.visibility = View.GONE
            fees_final_fee_price.visibility = View.GONE
            fees_original_fee_price.visibility = View.GONE
            location_address.visibility = View.VISIBLE
            location_ineligible_address_message.visibility = View.VISIBLE
            location_ineligible_address_message.configureMessage(ValidationMessageState.ERROR)
            fees_no_address_image.visibility = View.VISIBLE
            fees_no_address_error.visibility = View.VISIBLE
            fees_loading.visibility = View.GONE
            fees_empty_state.visibility = View.GONE
        } else {
            location_ineligible_address_message.visibility = View.GONE
        }
    }

    // With no saved address, the add button opens the address book and the fee card shows the
    // no-address state in place of prices.
    private fun noAddresses() {
        location_ineligible_address_message.visibility = View.GONE
        location_location_loading.visibility = View.GONE
        location_add_first_address_button.visibility = View.VISIBLE
        location_address.visibility = View.GONE
        location_address_header.visibility = View.VISIBLE
        location_add_first_address_button.setOnClickListener {
            addNewAddress()
        }
        fees_no_address_image.visibility = View.VISIBLE
        fees_no_address_error.visibility = View.VISIBLE
        fees_loading.visibility = View.GONE
        fees_empty_state.visibility = View.GONE
        fees_final_fee_price.visibility = View.GONE
        fees_pickup_fee_disclaimer.visibility = View.GONE
        fees_original_fee_price.visibility = View.GONE
    }

    // Uses the same intent and request code as changeAddress, so onActivityResult handles both the
    // same way; only changeAddress fires the analytic.
    private fun addNewAddress() {
        startActivityForResult(
            AddressBookActivity.buildSelectAddressIntent(
                requireContext(),
                modalityType
            ),
            requestCodeChangeAddress
        )
    }

    private fun changeAddress() {
        startActivityForResult(
            AddressBookActivity.buildSelectAddressIntent(
                requireContext(),
                modalityType
            ),
            requestCodeChangeAddress
        )
        feesAndLocationViewModel.fireChangeAddressAnalytic()
    }

    // context!! throws if the fragment is not attached when the layout is tapped.
    private fun changeStore() {
        val intent = ModalityOptionsSelectorActivity.buildIntent(
            context!!,
            modalityType,
            false
        )
        startActivityForResult(intent, requestCodeChangeStore)
        feesAndLocationViewModel.fireChangeStoreAnalytic()
    }

    // For address results, nothing happens when data is null. Otherwise the location shows
    // loading, the message is cleared, and the returned address is sent for validation with its
    // modality. A null address in the unpacked pair skips validation.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestCodeChangeAddress) {
            data?.let {
                addressLoading()
                showIneligibleAddressIcon(false)
                AddressBookActivity.unpackAddressAndModality(data).let {
                    it.first?.let { address ->
                        feesAndLocationViewModel.validateAddress(address, it.second)
                    }
                }
            }
        } else if (requestCode == requestCodeChangeStore) {
            // Runs for any store-selector result, whatever the resultCode or data.
            feesAndLocationViewModel.setNewPickupModality()
        }
    }

    companion object {
        const val TAG = "FeesAndLocationFragment"
        /**
         * Compared with FeeInfoWrapper.promoName in setupForFees to choose the free-tag layout.
         */
        const val FIRST_THREE_ORDERS_FREE_PROMO = "FIRST_FREE"

        /**
         * Builds the fragment with an empty arguments bundle, since the fragment needs no
         * arguments.
         */
        fun buildFragment(): FeesAndLocationFragment {
            return FeesAndLocationFragment().apply {
                arguments = bundleOf()
            }
        }
    }
}
