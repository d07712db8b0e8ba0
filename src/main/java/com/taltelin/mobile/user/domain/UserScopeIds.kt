package com.taltelin.mobile.user.domain

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Ids that tie requests together for the services: one for this run of the app, and one for the
 * current sign-in.
 */
@Singleton
class UserScopeIds @Inject constructor(
    private val userManager: TaltelinUserManagerComponent
) {

    constructor(taltelinContext: TaltelinContext) :
        this(taltelinContext.getComponent(TaltelinUserManagerComponent::class.java))

    /**
     * Made once per run of the app.
     */
    val userSessionGuid: String = UUID.randomUUID().toString()

    private var loginGuid: String? = null

    /**
     * Made the first time it is read while the user is signed in, and kept until the user is seen
     * signed out; null while signed out.
     */
    val userLoginGuid: String?
        @Synchronized get() {
            if (!userManager.isAuthenticated()) {
                loginGuid = null
            } else if (loginGuid == null) {
                loginGuid = UUID.randomUUID().toString()
            }
            return loginGuid
        }

    /**
     * Forgets the login guid; a new one is made at the next sign-in.
     */
    @Synchronized
    fun clearUserLoginGuid() {
        loginGuid = null
    }
}
