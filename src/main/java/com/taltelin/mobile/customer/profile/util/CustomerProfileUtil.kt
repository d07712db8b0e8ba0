package com.taltelin.mobile.customer.profile.util

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.customer.profile.model.CustomerProfile
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import com.taltelin.mobile.user.TaltelinUserManagerComponent

/**
 * Reads and writes the signed-in customer's profile from places that have only the
 * TaltelinContext.
 */
object CustomerProfileUtil {

    /**
     * The signed-in customer's profile, or null when no one is signed in.
     */
    @JvmStatic
    fun getCustomerProfile(taltelinContext: TaltelinContext): CustomerProfile? =
        CustomerProfileRepository(taltelinContext.applicationContext, userManager(taltelinContext)).activeProfile

    /**
     * Keeps [customerProfile]'s email address as the signed-in customer's; null changes nothing.
     */
    @JvmStatic
    fun setCustomerProfile(taltelinContext: TaltelinContext, customerProfile: CustomerProfile?) {
        val emailAddress = customerProfile?.emailAddress ?: return
        val userManager = userManager(taltelinContext)
        userManager.getAuthenticatedUser()?.let {
            userManager.storeAuthenticatedUser(it.copy(email = emailAddress))
        }
    }

    private fun userManager(taltelinContext: TaltelinContext): TaltelinUserManagerComponent =
        taltelinContext.getComponent(TaltelinUserManagerComponent::class.java)
}
