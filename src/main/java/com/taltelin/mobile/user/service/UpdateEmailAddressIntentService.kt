/*
 * Runs one email-address change per intent on the IntentService worker thread. The builder packs
 * the address and a Messenger, and onHandleIntent trims the address. updateEmailAddress checks for
 * a stored access token, calls UserApi with it and maps the ServiceResult into a Bundle, which is
 * sent back through the Messenger. Fields are injected in onCreate, before any intent arrives.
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
import com.taltelin.mobile.service.ServiceHandler as ReplyHandler
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.user.service.request.UpdateEmailAddressRequest
import com.taltelin.mobile.util.log.Log
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import retrofit2.Retrofit

/**
 * Changes the signed-in customer's email address in the background and replies to the caller's
 * ServiceHandler: the new address under [KEY_UPDATED_EMAIL_ADDRESS], or ServiceHandler.ERROR
 * with the reason it was not changed.
 */
@Suppress("DEPRECATION")
class UpdateEmailAddressIntentService : IntentService(NAME) {

    @Inject
    lateinit var userApi: UserApi

    @Inject
    lateinit var retrofit: Retrofit

    @Inject
    lateinit var userManager: TaltelinUserManagerComponent

    override fun onCreate() {
        AndroidInjection.inject(this)
        super.onCreate()
    }

    @Deprecated("Deprecated in Java")
    override fun onHandleIntent(intent: Intent?) {
        val messenger = intent?.getParcelableExtra<Messenger>(EXTRA_MESSENGER) ?: return
        // Surrounding spaces are trimmed, e.g. " new " is sent as "new"; a missing extra is sent
        // as an empty string.
        val data = updateEmailAddress(intent.getStringExtra(EXTRA_EMAIL_ADDRESS).orEmpty().trim())
        try {
            messenger.send(Message.obtain().apply { setData(data) })
        } catch (e: RemoteException) {
            // The screen that asked is gone; the change itself stands.
            Log.w(NAME, "Reply not delivered: $e")
        }
    }

    private fun updateEmailAddress(emailAddress: String): Bundle {
        val data = Bundle()
        // Checked before the call: when the user is signed out the reply is the signed-out error
        // and no request is made.
        val accessToken = userManager.getAuthenticatedUser()?.accessToken
        if (accessToken == null) {
            data.putString(ReplyHandler.ERROR, getString(R.string.profile_signed_out_error))
            return data
        }
        // The token is sent as a Bearer Authorization header.
        val call = userApi.updateEmailAddress("Bearer $accessToken", UpdateEmailAddressRequest(emailAddress))
        // On success the reply holds the address from the response body rather than the one sent,
        // so the caller shows what the service returned.
        when (val result = runBlocking { retrofit.executeForResult(call) }) {
            is ServiceResult.Success -> data.putString(KEY_UPDATED_EMAIL_ADDRESS, result.body.emailAddress)
            is ServiceResult.Failure ->
                data.putString(ReplyHandler.ERROR, result.message ?: getString(R.string.profile_update_error))
            // A network failure and a refusal both use ERROR and differ only in the message; a
            // refusal prefers the server's text.
            ServiceResult.NetworkError -> data.putString(ReplyHandler.ERROR, getString(R.string.profile_network_error))
        }
        return data
    }

    companion object {
        private const val NAME = "UpdateEmailAddressIntentService"
        private const val EXTRA_MESSENGER = "messenger"
        private const val EXTRA_EMAIL_ADDRESS = "emailAddress"
        /**
         * Public so the caller reads the new address from the reply by this constant.
         */
        const val KEY_UPDATED_EMAIL_ADDRESS = "UpdateEmailAddressKey"

        /**
         * The Messenger wraps the caller's handler, so the reply is handled on that handler's
         * thread.
         */
        @JvmStatic
        fun buildUpdateEmailAddressIntentService(
            context: Context,
            handler: ReplyHandler,
            emailAddress: String
        ): Intent = Intent(context, UpdateEmailAddressIntentService::class.java)
            .putExtra(EXTRA_MESSENGER, Messenger(handler))
            .putExtra(EXTRA_EMAIL_ADDRESS, emailAddress)
    }
}
