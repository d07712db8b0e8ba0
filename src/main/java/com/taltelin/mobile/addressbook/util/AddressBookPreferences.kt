package com.taltelin.mobile.addressbook.util

import com.google.gson.Gson
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.modality.domain.contract.ModalityResult
import com.taltelin.mobile.store.model.Address
import javax.inject.Inject

/**
 * What the address book remembers about the customer's visits.
 */
class AddressBookPreferences @Inject constructor(
    private val preferencesManager: TaltelinPreferencesManager,
    private val userModalityManager: UserModalityManager
) {
    /** True until the customer has seen the address book's welcome screen. */
    fun shouldShowAddressBookWelcomeScreen(): Boolean =
        !preferencesManager.getBoolean(ADDRESS_BOOK_WELCOME_SEEN, false)

    fun markAddressBookWelcomeScreenSeen() {
        preferencesManager.setBoolean(ADDRESS_BOOK_WELCOME_SEEN, true)
    }

    /** The full address the customer last shopped to, or null when none is kept. */
    fun lastUsedAddress(): Address? =
        preferencesManager.getString(LAST_USED_ADDRESS)?.let { Gson().fromJson(it, Address::class.java) }

    /** Keeps [address] as the one the customer last chose to shop to. */
    fun setLastUsedAddress(address: Address) {
        preferencesManager.setString(LAST_USED_ADDRESS, Gson().toJson(address))
    }

    /**
     * The address the customer last chose, with the way of [modalityType] that serves it (null when
     * none does); null when no address is kept.
     */
    suspend fun lastAddressWithModalityOptions(modalityType: ModalityType): Pair<Address?, Modality?>? =
        lastUsedAddress()?.let { it to modalityForAddress(it, modalityType) }

    /** The way of [modalityType] that serves [address], from the options for its postal code. */
    suspend fun modalityForAddress(address: Address, modalityType: ModalityType): Modality? =
        (userModalityManager.getModalityOptionsByZipCode(address.postalCode, modalityType) as? ModalityResult.Modalities)
            ?.modalities?.firstOrNull { it.modalityType == modalityType }

    private companion object {
        const val ADDRESS_BOOK_WELCOME_SEEN = "addressBookWelcomeSeen"
        const val LAST_USED_ADDRESS = "lastUsedAddress"
    }
}
