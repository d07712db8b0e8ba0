/*
 * Drives the fees and location part of checkout scheduling. Fee loading is event driven:
 * initViewModel subscribes two forever-observers to notifier streams on the shared
 * SchedulingLiveData, and each notification fetches fees through FeesManager and posts a
 * FeeInfoSealed state. onCleared removes both observers. Location depends on the checkout
 * modality: pickup posts the stored store details, and other modalities load the last saved
 * address. For SHIP that address is first checked for eligibility through
 * AddressValidationService; the resulting AddressState is always written back into
 * SchedulingLiveData.
 */
package com.taltelin.mobile.checkout.ui.schedule.feesandlocation

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.Content
import com.taltelin.mobile.Lce
import com.taltelin.mobile.R
import com.taltelin.mobile.addressbook.domain.AddressValidForModality
import com.taltelin.mobile.addressbook.service.AddressValidationService
import com.taltelin.mobile.addressbook.util.AddressBookPreferences
import com.taltelin.mobile.addressdomain.AddressContract
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.checkout.domain.ClickListCheckout
import com.taltelin.mobile.checkout.domain.FeesJsonWrapper
import com.taltelin.mobile.checkout.interactors.FeesManager
import com.taltelin.mobile.checkout.ui.schedule.SchedulingLiveData
import com.taltelin.mobile.checkout.ui.schedule.SchedulingLiveData.AddressState
import com.taltelin.mobile.checkout.ui.schedule.analytics.SchedulingAnalyticsManager
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.ModalityType.DELIVERY
import com.taltelin.mobile.modality.ModalityType.PICKUP
import com.taltelin.mobile.modality.ModalityType.SHIP
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.modality.domain.StoreDetails
import com.taltelin.mobile.store.model.Address
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.launch

class FeesAndLocationViewModel @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val clickListCheckout: ClickListCheckout,
    private val schedulingLiveData: SchedulingLiveData,
    private val feesManager: FeesManager,
    private val addressBookPreferences: AddressBookPreferences,
    private val addressValidationService: AddressValidationService,
    private val schedulingAnalyticsManager: SchedulingAnalyticsManager,
    private val configurationComponent: ConfigurationComponent
) : ViewModel() {

    /**
     * Private writable streams; the screen only sees them through the read-only LiveData getters
     * below.
     */
    private val feesLiveData = SingleLiveEvent<FeeInfoSealed>()
    private val storeDetailsData = SingleLiveEvent<Lce<StoreDetails>>()
    private val modalityTypeLiveData = SingleLiveEvent<ModalityType>()

    /**
     * Kept as fields rather than inline lambdas so onCleared can pass the same instances to
     * removeObserver.
     */
    @VisibleForTesting
    internal val deliveryInfoObserver = Observer<Boolean> { refreshFees ->
        getFeesNotified(refreshFees)
    }

    /**
     * Pickup store changes trigger the same fee refresh path as delivery info changes.
     */
    @VisibleForTesting
    internal val pickupStoreSetNotifierObserver = Observer<Boolean> { refreshFees ->
        getFeesNotified(refreshFees)
    }

    /**
     * An identity map, used only to expose the shared address state as a read-only LiveData owned
     * by this ViewModel.
     */
    val addressData: LiveData<AddressState> = Transformations.map(schedulingLiveData.addressStateLD) { addressStateLiveDataUpdate ->
        addressStateLiveDataUpdate
    }
    internal val feesData: LiveData<FeeInfoSealed>
        get() = feesLiveData
    internal val storeDetailsLiveData: LiveData<Lce<StoreDetails>>
        get() = storeDetailsData
    internal val modalityTypeData: LiveData<ModalityType>
        get() = modalityTypeLiveData

    /**
     * Must run before any fee refresh can happen, since fees are fetched only in response to these
     * notifiers. observeForever has no lifecycle owner, so the subscriptions last until onCleared.
     */
    fun initViewModel() {
        schedulingLiveData.deliveryInfoSetNotifierLD.observeForever(deliveryInfoObserver)
        schedulingLiveData.pickupStoreSetNotifierLD.observeForever(pickupStoreSetNotifierObserver)
    }

    /**
     * Publishes the current modality type first so the view can pick its layout, then loads the
     * matching store or address.
     */
    fun getDataByModalityType() {
        modalityTypeLiveData.postValue(clickListCheckout.modalityType)
        getLocation()
    }

    fun fireChangeStoreAnalytic() {
        schedulingAnalyticsManager.fireChooseStoreEvent()
    }

    fun fireChangeAddressAnalytic() {
        schedulingAnalyticsManager.fireChangeAddressEvent()
    }

    fun fireIneligibleAddressAnalytic(message: String) {
        schedulingAnalyticsManager.fireIneligibleAddressAnalytic(message)
    }

    /**
     * A false flag clears the fee view to EmptyState without a network call. SHIP returns before
     * posting anything, so the fee stream keeps its previous value. Otherwise LoadingState is
     * posted before the suspending fetch, and a null result counts as an error.
     */
    private fun getFeesNotified(refreshFees: Boolean) {
        viewModelScope.launch {
            if (!refreshFees) {
                feesLiveData.postValue(FeeInfoSealed.EmptyState)
                return@launch
            }
            if (clickListCheckout.modalityType == SHIP) return@launch
            feesLiveData.postValue(FeeInfoSealed.LoadingState)
            val feesJsonWrapper = feesManager.getFees()
            if (feesJsonWrapper != null) {
                handleSuccessFeeResponse(feesJsonWrapper)
            } else {
                handleErrorFeeResponse()
            }
        }
    }

    /**
     * Forces a fetch by passing true, which skips the EmptyState branch.
     */
    fun retryFees() {
        getFeesNotified(true)
    }

    private fun handleSuccessFeeResponse(feesJsonWrapper: FeesJsonWrapper) {
        buildFeesInfoWrapper(feesJsonWrapper).apply {
            feesLiveData.postValue(this)
            // The wrapper is posted even when it has no final fee. In that case, such as when the
            // response has no fee adjustments, the shared scheduling state is still marked as a
            // fee error.
            this.finalFee?.let { schedulingLiveData.setFeesValue(it) } ?: schedulingLiveData.setFeesError()
        }
    }

    private fun handleErrorFeeResponse() {
        schedulingLiveData.setFeesError()
        feesLiveData.postValue(FeeInfoSealed.ErrorState)
    }

    // The promo description is the first entry of the free pickup feature value,
    // falling back to the service fee disclaimer.
    private fun buildFeesInfoWrapper(feesJsonWrapper: FeesJsonWrapper): FeeInfoSealed.FeeInfoWrapper {
        // A blank or missing feature value falls back to the disclaimer string. For a value "X,Y"
        // the split gives ["X","Y"], and "X" becomes the promo description.
        return FeeInfoSealed.FeeInfoWrapper(
            feesJsonWrapper,
            clickListCheckout.modalityType,
            configurationComponent.getBootstrapFeatureValue(BootstrapFeatureWrapper.BootstrapFeature.FREE_PICKUP)
                ?.takeIf(String::isNotBlank)?.split(",")?.let {
                if (it.isNotEmpty()) it.first()
                else taltelinContext.applicationContext.getString(R.string.fees_checkout_service_fee_disclaimer)
            } ?: taltelinContext.applicationContext.getString(R.string.fees_checkout_service_fee_disclaimer)
        )
    }

    private fun updateCheckoutModality(modality: Modality) {
        clickListCheckout.setCheckoutModality(modality)
    }

    /**
     * Does nothing when there is no active modality. Otherwise it adopts that modality for
     * checkout, then republishes the store from it.
     */
    fun setNewPickupModality() {
        taltelinContext.getComponent(UserModalityManager::class.java).getActiveModality()?.let {
            updateCheckoutModality(it)
            getStore()
        }
    }

    fun getLocation() {
        // Only PICKUP shows a store; DELIVERY, SHIP and any other type go through the saved
        // address.
        when (clickListCheckout.modalityType) {
            PICKUP -> getStore()
            else -> getAddressWithModality()
        }
    }

    /**
     * When the checkout modality has no store details, nothing is posted and the store notifier is
     * not fired, so no fee refresh follows.
     */
    private fun getStore() {
        clickListCheckout.checkoutModality.storeDetails?.let {
            storeDetailsData.postValue(Content(it))
            schedulingLiveData.postSetStoreNotifier()
        }
    }

    sealed class AddressWrapper {
        object Loading : AddressWrapper()
        object Error : AddressWrapper()
        data class Address(val address: AddressContract) : AddressWrapper()
    }

    /**
     * States the fee section can render: loading, cleared, failed, or a filled-in wrapper.
     */
    sealed class FeeInfoSealed {
        object LoadingState : FeeInfoSealed()
        object EmptyState : FeeInfoSealed()
        object ErrorState : FeeInfoSealed()
        data class FeeInfoWrapper(
            private val feesJsonWrapper: FeesJsonWrapper,
            private val modalityType: ModalityType,
            private val promoDescription: String
        ) : FeeInfoSealed() {
            /**
             * Filled only from the first fee adjustment. These stay null when the adjustment list
             * is null or empty, while promoDetail is always set.
             */
            var finalFee: Double? = null
            var originalFee: Double? = null
            var promoName: String? = null
            var promoDetail: String? = null

            init {
                feesJsonWrapper.feeAdjustments?.firstOrNull()?.let { feeAdjustment ->
                    finalFee = feeAdjustment.finalPrice
                    originalFee = feeAdjustment.regularPrice
                    promoName = feeAdjustment.promotion?.name
                }
                promoDetail = promoDescription
            }
        }
    }

    /**
     * A null address is ignored. For SHIP, the previous location is cleared before the
     * asynchronous eligibility check, and the address state is only updated once that check
     * returns. Other modalities update the state right away with no auto-correction flag.
     */
    fun validateAddress(address: Address?, modality: Modality?) {
        buildAddressContract(address)?.also {
            if (clickListCheckout.modalityType == SHIP) {
                schedulingLiveData.clearLocation()
                checkShippingEligibility(it, modality)
            } else updateAddress(it, modality, false)
        }
    }

    private fun updateAddress(
        address: AddressContract?,
        modality: Modality?,
        isAutoCorrected: Boolean
    ) {
        // With both values present, the modality becomes the checkout modality. DELIVERY then
        // waits for a separate eligibility result, and other types are eligible at once. An
        // address with no modality is ineligible, and a null address is unvalidated.
        if (address != null && modality != null) {
            updateCheckoutModality(modality)
            if (clickListCheckout.modalityType == DELIVERY) {
                schedulingLiveData.postAddressState(AddressState.WaitForEligibility(address))
            } else schedulingLiveData.postAddressState(AddressState.AddressEligible(address, isAutoCorrected))
        } else if (address != null && modality == null) {
            schedulingLiveData.postAddressState(AddressState.AddressIneligible(address))
        } else schedulingLiveData.postAddressState(AddressState.AddressUnvalidated)
    }

    private fun checkShippingEligibility(checkoutAddress: AddressContract, modality: Modality?) {
        viewModelScope.launch {
            // Loading is posted before the suspending validation call, so the view shows progress
            // while it runs.
            schedulingLiveData.postAddressState(AddressState.Loading)
            addressValidationService.validateAddressForActiveModality(
                checkoutAddress,
                clickListCheckout.modalityType
            ).apply {
                handleShippingEligibilityResponse(this, modality, checkoutAddress)
            }
        }
    }

    private fun handleShippingEligibilityResponse(
        addressEligibilityResponse: AddressValidForModality?,
        modality: Modality?,
        checkoutAddress: AddressContract
    ) {
        // A null response means validation failed and maps to Error. Ineligible keeps the address
        // the user entered. Eligible sets the location and uses the address returned by the
        // service, which may be corrected, passing its corrected flag through.
        if (addressEligibilityResponse != null) {
            if (addressEligibilityResponse.isEligible) {
                schedulingAnalyticsManager.fireVerifyAddressAnalytic(null, true)
                schedulingLiveData.setLocation(addressEligibilityResponse.locationData.location)
                updateAddress(
                    addressEligibilityResponse.locationData.address,
                    modality,
                    addressEligibilityResponse.corrected
                )
            } else {
                schedulingLiveData.postAddressState(AddressState.AddressIneligible(checkoutAddress))
            }
        } else {
            onEligibilityError()
        }
    }

    private fun onEligibilityError() {
        schedulingLiveData.postAddressState(AddressState.Error)
    }

    /**
     * Reads the last saved address together with its modality for the current modality type. With
     * no saved address, HasNoAddress is posted. For SHIP, Loading ends up posted twice, here and
     * again in checkShippingEligibility.
     */
    private fun getAddressWithModality() {
        viewModelScope.launch {
            addressBookPreferences.lastAddressWithModalityOptions(clickListCheckout.modalityType)
                .let {
                    val address = buildAddressContract(it?.first)
                    val modality = it?.second
                    if (address != null) {
                        schedulingLiveData.postAddressState(AddressState.Loading)
                        if (clickListCheckout.modalityType == SHIP) {
                            checkShippingEligibility(address, modality)
                        } else {
                            updateAddress(address, modality, false)
                        }
                    } else {
                        schedulingLiveData.postAddressState(AddressState.HasNoAddress)
                    }
                }
        }
    }

    /**
     * Street lines that are null or blank are dropped. For example, "1 Main St" with a blank
     * second line gives ["1 Main St"], while city, postal code, state and country are copied as
     * given.
     */
    private fun buildAddressContract(address: Address?): AddressContract? {
        address?.let {
            return AddressContract(
                listOf(it.streetAddress, it.addressLine2).mapNotNull { i -> if (!i.isNullOrBlank()) i else null } as ArrayList<String>,
                it.city,
                it.postalCode,
                it.state,
                it.countryCode
            )
        }
        return null
    }

    /**
     * Removes the forever-observers so the shared SchedulingLiveData no longer holds this cleared
     * ViewModel or triggers fee fetches in its finished scope.
     */
    override fun onCleared() {
        super.onCleared()
        schedulingLiveData.deliveryInfoSetNotifierLD.removeObserver(deliveryInfoObserver)
        schedulingLiveData.pickupStoreSetNotifierLD.removeObserver(pickupStoreSetNotifierObserver)
    }
}
