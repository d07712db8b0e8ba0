package com.taltelin.mobile.home.logout

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.domain.UserPreferences
import javax.inject.Inject

/**
 * Signs the customer out: their stored values are cleared before this returns (the service that
 * ends their web sessions runs afterwards).
 */
class SignOutManager @Inject constructor(private val taltelinContext: TaltelinContext) {

    fun signOutSynchronously() {
        UserPreferences.signout(taltelinContext)
    }
}
