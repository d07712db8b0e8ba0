package com.taltelin.mobile.checkout.payment

import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import javax.inject.Inject

/**
 * The profile whose wallet cards the checkout shows: the signed-in customer's, empty when signed
 * out.
 */
class CustomerProfileProvider @Inject constructor(
    private val customerProfileRepository: CustomerProfileRepository
) {
    val profileId: String
        get() = customerProfileRepository.profileId.orEmpty()
}
