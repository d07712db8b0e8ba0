/*
 * Listens on the in-process LocalBroadcastManager for sign-out triggers and forwards them to
 * AuthorizationInterruptionResponder along with the stored application context, user manager and
 * sign-out manager. It registers itself when the observed lifecycle resumes and unregisters when
 * it pauses, so broadcasts sent while paused are not received. The lifecycle owner must add this
 * object as an observer for either registration step to run.
 */
package com.taltelin.mobile.user.service.ws

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.taltelin.mobile.home.logout.SignOutManager
import com.taltelin.mobile.service.AuthorizationInterruptionResponder
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import javax.inject.Inject

/**
 * Broadcast receiver to listen for an un-authorized user or account reset intent.
 */
class UserUnAuthorized @Inject constructor(
    private val applicationContext: Context,
    private val authResponder: AuthorizationInterruptionResponder,
    private val taltelinUserManagerComponent: TaltelinUserManagerComponent,
    private val signOutManager: SignOutManager
) : BroadcastReceiver(), LifecycleObserver {
    /**
     * Built once at construction; the same filter is reused for every registration on resume.
     */
    private val filter = setUpIntentFilter()

    private fun setUpIntentFilter(): IntentFilter {
        val filter = IntentFilter()
        filter.addAction("com.taltelin.mobile.util.app.AccountResetUtil.ACTION_ACCOUNT_RESET")
        filter.addAction("com.taltelin.mobile.service.AuthorizationInterruptionResponder.ACTION_AUTHENTICATION")
        return filter
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.also {
            // The extras decide the outcome, not the intent's action string: an intent carrying
            // both extras is treated as revoked authorization, and one with neither extra, or a
            // null intent, is ignored.
            if (intent.hasExtra("UNAUTHORIZED_USER")) {
                authResponder.onAuthorizationRevoked(applicationContext, taltelinUserManagerComponent, signOutManager)
            } else if (intent.hasExtra("ACCOUNT_RESET")) {
                authResponder.onAccountReset(applicationContext, taltelinUserManagerComponent, signOutManager)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun applicationResumed() {
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(this, this.filter)
    }

    /**
     * Fired when the lifecycle is paused.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun applicationPaused() {
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(this)
    }
}
