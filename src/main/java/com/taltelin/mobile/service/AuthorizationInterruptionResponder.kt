package com.taltelin.mobile.service

import android.content.Context
import android.content.Intent
import com.taltelin.mobile.R
import com.taltelin.mobile.authentication.ui.AuthenticationActivity
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.home.logout.SignOutManager
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.welcome.WelcomeActivity
import javax.inject.Inject

/**
 * What the app does when a signed-in customer's sign-in is interrupted (user/service/ws/
 * UserUnAuthorized hears it): the customer is signed out; after their authorization is revoked
 * they are asked to sign in again and come back home, after their account is reset the app starts
 * over at the welcome screen. Nothing happens while no one is signed in.
 */
class AuthorizationInterruptionResponder @Inject constructor() {

    fun onAuthorizationRevoked(
        context: Context,
        userManager: TaltelinUserManagerComponent,
        signOutManager: SignOutManager
    ) {
        if (signOut(userManager, signOutManager)) {
            start(context, AuthenticationActivity.buildIntent(context, HomeActivity::class.java.name,
                message = context.getString(R.string.authorization_revoked_sign_in_again)))
        }
    }

    fun onAccountReset(
        context: Context,
        userManager: TaltelinUserManagerComponent,
        signOutManager: SignOutManager
    ) {
        if (signOut(userManager, signOutManager)) {
            start(context, WelcomeActivity.buildLaunchIntent(context))
        }
    }

    private fun signOut(userManager: TaltelinUserManagerComponent, signOutManager: SignOutManager): Boolean {
        if (!userManager.isAuthenticated()) {
            return false
        }
        signOutManager.signOutSynchronously()
        return true
    }

    /** The screen replaces the app's screens: the ones open were the signed-out customer's. */
    private fun start(context: Context, intent: Intent) {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}
