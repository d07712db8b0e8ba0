package com.taltelin.mobile.addressbook.util

import com.taltelin.mobile.context.TaltelinPreferencesManager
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

    private companion object {
        const val ADDRESS_BOOK_WELCOME_SEEN = "addressBookWelcomeSeen"
    }
}
