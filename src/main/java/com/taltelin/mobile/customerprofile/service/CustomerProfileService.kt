package com.taltelin.mobile.customerprofile.service

import javax.inject.Inject

/**
 * The signed-in customer's profile service, as the store repository is given it. No built caller
 * asks it for anything yet; the profile changes its other callers make (the verify-phone screens)
 * come with them.
 */
class CustomerProfileService @Inject constructor()
