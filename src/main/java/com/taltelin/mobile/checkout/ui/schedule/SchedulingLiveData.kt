package com.taltelin.mobile.checkout.ui.schedule

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.taltelin.mobile.addressdomain.AddressContract
import com.taltelin.mobile.addressdomain.Location
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.checkout.domain.SchedulingSlot
import com.taltelin.mobile.ui.dagger.ActivityScope
import javax.inject.Inject

/**
 * What the checkout's scheduling step has gathered, shared by its parts (fees and location, time
 * slots) and the checkout screen: the address and its eligibility, the store or delivery details
 * being set (which start the fee and time-slot fetches), the fee, the chosen time, the terms and
 * leave-at-door checks, and whether the step may be left ([readyToContinueLD]).
 */
@ActivityScope
class SchedulingLiveData @Inject constructor() {

    /** The address being checked out to, as it is checked. */
    sealed class AddressState {
        object Loading : AddressState()
        object HasNoAddress : AddressState()
        object AddressUnvalidated : AddressState()
        object Error : AddressState()
        data class WaitForEligibility(val addressContract: AddressContract) : AddressState()
        data class AddressIneligible(val addressContract: AddressContract?) : AddressState()
        data class AddressEligible(val addressContract: AddressContract, val corrected: Boolean = false) : AddressState()
    }

    private val addressState = MutableLiveData<AddressState>()
    val addressStateLD: LiveData<AddressState> = addressState

    private val checkoutAddress = MutableLiveData<AddressContract>()
    /** The last address the step was given, whatever its eligibility. */
    val checkoutAddressLiveData: LiveData<AddressContract> = checkoutAddress

    private val pickupStoreSetNotifier = MutableLiveData<Boolean>()
    /** True each time the pickup store is set. */
    val pickupStoreSetNotifierLD: LiveData<Boolean> = pickupStoreSetNotifier

    private val deliveryInfoSetNotifier = MutableLiveData<Boolean>()
    /** True when the delivery details are set (the fee can be fetched), false when cleared. */
    val deliveryInfoSetNotifierLD: LiveData<Boolean> = deliveryInfoSetNotifier

    private val fee = MutableLiveData<Double?>()
    /** The fee of the order, or null when it could not be had. */
    val feeLD: LiveData<Double?> = fee

    private val schedulingSlot = MutableLiveData<SchedulingSlot>()
    val schedulingSlotLD: LiveData<SchedulingSlot> = schedulingSlot

    private val location = MutableLiveData<Location?>()
    /** The map point of a ship address found eligible; null while none is. */
    val locationLD: LiveData<Location?> = location

    private val timeSlotsError = MutableLiveData(false)
    private val termsAndConditionsChecked = MutableLiveData(false)
    private val touchlessDeliveryChecked = MutableLiveData(false)
    val touchlessDeliveryCheckLD: LiveData<Boolean> = touchlessDeliveryChecked

    private val instacartOrder = MutableLiveData(false)
    val instacartOrderLD: LiveData<Boolean> = instacartOrder

    private val readyToContinue = MediatorLiveData<Boolean>()
    /**
     * Whether the step is done: a time chosen with no time-slot error and (for delivery) the
     * terms accepted, or for ship an eligible address with its location.
     */
    val readyToContinueLD: LiveData<Boolean> = readyToContinue

    init {
        listOf(schedulingSlot, timeSlotsError, termsAndConditionsChecked, location, addressState).forEach {
            readyToContinue.addSource(it) { readyToContinue.value = isReady() }
        }
    }

    private fun isReady(): Boolean {
        if (location.value != null && addressState.value is AddressState.AddressEligible) return true
        val slot = schedulingSlot.value ?: return false
        if (timeSlotsError.value == true) return false
        return slot.fulfillmentType != FulfillmentType.HOME_DELIVERY ||
            termsAndConditionsChecked.value == true
    }

    fun postAddressState(state: AddressState) {
        when (state) {
            is AddressState.WaitForEligibility -> checkoutAddress.postValue(state.addressContract)
            is AddressState.AddressEligible -> checkoutAddress.postValue(state.addressContract)
            is AddressState.AddressIneligible -> state.addressContract?.let { checkoutAddress.postValue(it) }
            else -> {}
        }
        addressState.postValue(state)
    }

    fun postSetStoreNotifier() = pickupStoreSetNotifier.postValue(true)

    fun postSetDeliveryInfoNotifier(isSet: Boolean = true) = deliveryInfoSetNotifier.postValue(isSet)

    fun setFeesValue(value: Double) = fee.postValue(value)

    fun setFeesError() = fee.postValue(null)

    fun setSchedulingSlots(slot: SchedulingSlot) {
        timeSlotsError.postValue(false)
        schedulingSlot.postValue(slot)
    }

    fun setTimeSlotsError(isError: Boolean = true) = timeSlotsError.postValue(isError)

    fun setLocation(point: Location) = location.postValue(point)

    fun clearLocation() = location.postValue(null)

    fun setTermsAndConditionsCheck(isChecked: Boolean) = termsAndConditionsChecked.postValue(isChecked)

    fun setTouchlessDeliveryCheck(isChecked: Boolean) = touchlessDeliveryChecked.postValue(isChecked)

    fun postInstacartOrder(isInstacart: Boolean) = instacartOrder.postValue(isInstacart)
}
