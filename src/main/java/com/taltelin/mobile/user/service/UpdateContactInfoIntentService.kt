/*
 * Takes a PersonalInformation model in the builder, converts it to PersonalInformationContract and
 * carries it as a JSON string extra. onHandleIntent decodes it, hands it to CustomerProfileService
 * and replies once through the Messenger. Injection in onCreate must come before any intent is
 * handled.
 */
package com.taltelin.mobile.user.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import com.google.gson.Gson
import com.taltelin.mobile.R
import com.taltelin.mobile.customer.profile.contract.PersonalInformationContract
import com.taltelin.mobile.customer.profile.model.PersonalInformation
import com.taltelin.mobile.customerprofile.service.CustomerProfileService
import com.taltelin.mobile.customerprofile.service.CustomerProfileService.PersonalInformationResult
import com.taltelin.mobile.service.ServiceHandler as ReplyHandler
import com.taltelin.mobile.util.log.Log
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.runBlocking

/**
 * Changes the signed-in customer's contact information (name, phone numbers, mailing address) in
 * the background and replies to the caller's ServiceHandler: an empty reply once the profile
 * service took it, else ServiceHandler.ERROR with the reason.
 */
@Suppress("DEPRECATION")
class UpdateContactInfoIntentService : IntentService(NAME) {

    @Inject
    lateinit var customerProfileService: CustomerProfileService

    /**
     * Injects before super.onCreate, so customerProfileService is set before the worker thread
     * handles an intent.
     */
    override fun onCreate() {
        AndroidInjection.inject(this)
        super.onCreate()
    }

    @Deprecated("Deprecated in Java")
    override fun onHandleIntent(intent: Intent?) {
        // Without a messenger no reply is possible, so the intent is ignored before any decoding
        // or service call.
        val messenger = intent?.getParcelableExtra<Messenger>(EXTRA_MESSENGER) ?: return
        // Decoded into the same class the builder encoded, so the JSON field names match on both
        // sides.
        val information = Gson().fromJson(intent.getStringExtra(EXTRA_PERSONAL_INFORMATION), PersonalInformationContract::class.java)
        val data = Bundle()
        // Blocks the worker thread until the suspend update returns; IntentService handles one
        // intent at a time, so later requests queue behind this one.
        when (val result = runBlocking { customerProfileService.updatePersonalInformation(information) }) {
            PersonalInformationResult.Success -> Unit
            is PersonalInformationResult.Failure ->
                data.putString(ReplyHandler.ERROR, result.message ?: getString(R.string.profile_update_error))
        }
        try {
            messenger.send(Message.obtain().apply { setData(data) })
        } catch (e: RemoteException) {
            // The screen that asked is gone; the change itself stands.
            Log.w(NAME, "Reply not delivered: $e")
        }
    }

    companion object {
        private const val NAME = "UpdateContactInfoIntentService"
        private const val EXTRA_MESSENGER = "messenger"
        private const val EXTRA_PERSONAL_INFORMATION = "personalInformation"

        /**
         * The model is converted to its contract form first because the Intent carries it as a
         * JSON String made with Gson.
         */
        @JvmStatic
        fun buildUpdateContactInfoIntentService(
            context: Context,
            handler: ReplyHandler,
            personalInformation: PersonalInformation
        ): Intent = Intent(context, UpdateContactInfoIntentService::class.java)
            .putExtra(EXTRA_MESSENGER, Messenger(handler))
            .putExtra(EXTRA_PERSONAL_INFORMATION, Gson().toJson(PersonalInformationContract.fromModel(personalInformation)))
    }
}
