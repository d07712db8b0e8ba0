package com.taltelin.mobile.modality.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.taltelin.mobile.R
import com.taltelin.mobile.addressbook.util.AddressBookPreferences
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.ModalityManager
import com.taltelin.mobile.modality.data.ModalityOption
import com.taltelin.mobile.modality.data.ModalityViewState
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.domain.Modality
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Works out which ways to shop the customer's locations offer, from the fulfillment options the
 * service returns for their pickup store, in-store store and delivery zip code.
 */
class TimeSlotHelper @Inject constructor(
    private val configurationComponent: ConfigurationComponent,
    private val taltelinContext: TaltelinContext,
    private val userModalityManager: UserModalityManager,
    private val modalityManager: ModalityManager,
    private val addressBookPreferences: AddressBookPreferences,
    private val context: Context
) {

    /**
     * Asks for the fulfillment options and posts to [modalityLiveData] one option per enabled way
     * to shop, the active one selected, each with the time slot the service gives it (in store, the
     * next time open to reserve) and whether the customer holds a reservation for it. Nothing is
     * posted when the options can't be had.
     */
    suspend fun handleFulfillmentResponse(modalityLiveData: MutableLiveData<ModalityViewState>) {
        val active = userModalityManager.getActiveModality()
        val pickup = userModalityManager.getModalityByType(ModalityType.PICKUP)
        val inStore = active?.takeIf { it.modalityType == ModalityType.IN_STORE }
            ?: userModalityManager.getModalityByType(ModalityType.IN_STORE)
        val address = (
            userModalityManager.getModalityByType(ModalityType.DELIVERY)
                ?: userModalityManager.getModalityByType(ModalityType.SHIP)
            )?.destination?.address
        val response = withContext(Dispatchers.IO) {
            modalityManager.getModalityInfo(pickup, address?.postalCode, inStore)
        } ?: return
        val offered = response.fulfillmentResponse.orEmpty().filter { it.modalityType != null }
            .associateBy { ModalityType.byValue(it.modalityType) }
        val options = userModalityManager.getAllEnabledModalities().map { type ->
            val available = type in offered
            ModalityOption(
                modalityType = type,
                modalityAvailability = availability(type, available, pickup, inStore, address?.postalCode),
                isAvailable = available,
                isSelected = type == active?.modalityType,
                modalityTimeSlot = offered[type]?.timeSlot,
                hasReservation = offered[type]?.hasReservation == true,
                hasModalityPreferences = userModalityManager.getModalityByType(type) != null,
                modalityImage = userModalityManager.getModalityIcon(type)
            )
        }
        modalityLiveData.postValue(ModalityViewState(active?.modalityType, options))
    }

    private fun availability(
        type: ModalityType,
        available: Boolean,
        pickup: Modality?,
        inStore: Modality?,
        zipCode: String?
    ): String = when {
        !available -> context.getString(R.string.modality_not_available)
        type == ModalityType.PICKUP -> context.getString(R.string.modality_pickup_at, storeName(pickup))
        type == ModalityType.IN_STORE -> context.getString(R.string.modality_shop_at, storeName(inStore))
        type == ModalityType.DELIVERY -> context.getString(R.string.modality_delivery_to, zipCode)
        else -> context.getString(R.string.modality_ship_to, zipCode)
    }

    private fun storeName(modality: Modality?): String = modality?.customerDisplayString.orEmpty()
}
