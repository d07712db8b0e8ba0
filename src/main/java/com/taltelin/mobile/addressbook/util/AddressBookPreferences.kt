package com.taltelin.mobile.addressbook.util

import com.google.gson.Gson
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.store.model.Address
import javax.inject.Inject

/**
 * What the address book remembers about the customer's visits.
 */
class AddressBookPreferences @Inject constructor(
    private val preferencesManager: TaltelinPreferencesManager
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

    private companion object {
        const val ADDRESS_BOOK_WELCOME_SEEN = "addressBookWelcomeSeen"
        const val LAST_USED_ADDRESS = "lastUsedAddress"
    }
}
