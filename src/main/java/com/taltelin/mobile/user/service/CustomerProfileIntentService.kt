/*
 * Runs profile requests off the main thread. A caller builds an Intent with a companion builder,
 * which packs an action, the arguments and a Messenger for its handler. onHandleIntent dispatches
 * on the action, postPassword or getCustomerProfile turns the outcome into a Bundle, and reply
 * posts it back. A request with no messenger or an unknown action gets no reply.
 */
package com.taltelin.mobile.user.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import com.taltelin.mobile.R
import com.taltelin.mobile.authentication.service.ServiceResult
import com.taltelin.mobile.authentication.service.executeForResult
import com.taltelin.mobile.customerprofile.service.CustomerProfileRepo
import com.taltelin.mobile.service.ServiceHandler as ReplyHandler
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.user.service.request.ChangePasswordRequest
import com.taltelin.mobile.util.log.Log
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import retrofit2.Retrofit

/**
 * Changes the signed-in customer's profile in the background and replies to the caller's
 * ServiceHandler. A password change replies "success", and "reason" when it was refused; fetching
 * the profile records it and replies empty; a call that could not be made replies
 * ServiceHandler.ERROR.
 */
@Suppress("DEPRECATION")
class CustomerProfileIntentService : IntentService(NAME) {

    /**
     * Set by AndroidInjection in onCreate; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var userApi: UserApi

    @Inject
    lateinit var retrofit: Retrofit

    /**
     * The access token is read from here on each request, so a sign-out between requests is
     * noticed.
     */
    @Inject
    lateinit var userManager: TaltelinUserManagerComponent

    @Inject
    lateinit var customerProfileRepo: CustomerProfileRepo

    /**
     * Injection comes before super.onCreate, as dagger.android requires, so every field is set
     * before the worker thread can call onHandleIntent.
     */
    override fun onCreate() {
        AndroidInjection.inject(this)
        super.onCreate()
    }

    @Deprecated("Deprecated in Java")
    override fun onHandleIntent(intent: Intent?) {
        // IntentService calls this on its worker thread, one intent at a time. A null intent, or
        // one without a messenger, is dropped because there is nowhere to reply.
        val messenger = intent?.getParcelableExtra<Messenger>(EXTRA_MESSENGER) ?: return
        when (intent.action) {
            // Missing extras become empty strings rather than null, so the call is still made and
            // the server decides on the empty value.
            ACTION_POST_PASSWORD -> reply(
                messenger,
                postPassword(
                    intent.getStringExtra(EXTRA_USER_NAME).orEmpty(),
                    intent.getStringExtra(EXTRA_CURRENT_PASSWORD).orEmpty(),
                    intent.getStringExtra(EXTRA_NEW_PASSWORD).orEmpty()
                )
            )
            ACTION_GET_CUSTOMER_PROFILE -> reply(messenger, getCustomerProfile())
        }
    }

    private fun getCustomerProfile(): Bundle {
        val data = Bundle()
        // Every outcome other than Success gets the same generic message; on success the empty
        // Bundle is the signal.
        if (customerProfileRepo.fetchProfile() !is CustomerProfileRepo.GetProfileResult.Success) {
            data.putString(ReplyHandler.ERROR, getString(R.string.profile_update_error))
        }
        return data
    }

    private fun postPassword(userName: String, currentPassword: String, newPassword: String): Bundle {
        val data = Bundle()
        // With no stored sign-in there is no token, so the reply is the signed-out error and no
        // network call is made.
        val accessToken = userManager.getAuthenticatedUser()?.accessToken
        if (accessToken == null) {
            data.putString(ReplyHandler.ERROR, getString(R.string.profile_signed_out_error))
            return data
        }
        // The token goes in a bearer Authorization header, e.g. token abc is sent as Bearer abc.
        val call = userApi.changePassword(
            "Bearer $accessToken",
            ChangePasswordRequest(userName, currentPassword, newPassword)
        )
        // runBlocking is acceptable here because this runs on the worker thread; it waits for
        // executeForResult to finish.
        when (val result = runBlocking { retrofit.executeForResult(call) }) {
            is ServiceResult.Success -> data.putBoolean(KEY_SUCCESS, true)
            is ServiceResult.Failure -> {
                // A refusal is not an ERROR: the caller gets success=false plus a reason,
                // preferring the server's message.
                data.putBoolean(KEY_SUCCESS, false)
                data.putString(KEY_REASON, result.message ?: getString(R.string.profile_update_error))
            }
            // A network failure sets no success key, only ERROR, so callers can tell it apart from
            // a refusal.
            ServiceResult.NetworkError -> data.putString(ReplyHandler.ERROR, getString(R.string.profile_network_error))
        }
        return data
    }

    private fun reply(messenger: Messenger, data: Bundle) {
        try {
            messenger.send(Message.obtain().apply { setData(data) })
        } catch (e: RemoteException) {
            // The screen that asked is gone; the change itself stands.
            Log.w(NAME, "Reply not delivered: $e")
        }
    }

    companion object {
        private const val NAME = "CustomerProfileIntentService"
        private const val ACTION_POST_PASSWORD = "com.taltelin.mobile.user.service.action.POST_PASSWORD"
        private const val ACTION_GET_CUSTOMER_PROFILE = "com.taltelin.mobile.user.service.action.GET_CUSTOMER_PROFILE"
        private const val EXTRA_MESSENGER = "messenger"
        private const val EXTRA_USER_NAME = "userName"
        private const val EXTRA_CURRENT_PASSWORD = "currentPassword"
        private const val EXTRA_NEW_PASSWORD = "newPassword"
        /**
         * Public so callers can read the reply Bundle; the extra names stay private because only
         * the builders write them.
         */
        const val KEY_SUCCESS = "success"
        const val KEY_REASON = "reason"

        /**
         * Changes the password of [userName] from [currentPassword] to [newPassword].
         */
        @JvmStatic
        fun buildPostPasswordIntent(
            context: Context,
            handler: ReplyHandler,
            userName: String,
            currentPassword: String,
            newPassword: String
        ): Intent = Intent(context, CustomerProfileIntentService::class.java)
            .setAction(ACTION_POST_PASSWORD)
            .putExtra(EXTRA_MESSENGER, Messenger(handler))
            .putExtra(EXTRA_USER_NAME, userName)
            .putExtra(EXTRA_CURRENT_PASSWORD, currentPassword)
            .putExtra(EXTRA_NEW_PASSWORD, newPassword)

        /**
         * Fetches the signed-in customer's profile and records it, e.g. after a change to it.
         */
        @JvmStatic
        fun buildGetCustomerProfileIntent(context: Context, handler: ReplyHandler): Intent =
            Intent(context, CustomerProfileIntentService::class.java)
                .setAction(ACTION_GET_CUSTOMER_PROFILE)
                .putExtra(EXTRA_MESSENGER, Messenger(handler))
    }
}
