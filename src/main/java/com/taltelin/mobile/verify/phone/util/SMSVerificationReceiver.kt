package com.taltelin.mobile.verify.phone.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Receiver class for the [SmsRetriever.SMS_RETRIEVED_ACTION] event.
 * This broadcast is fired whenever an incoming SMS message is received and Google Play services recognizes the format
 * of the message as a one-time passcode, which it then sends to the client application.
 * On OTP arrival, the receiver notifies the `OTPReceiveListener` with details of the event.
 * Ties the `BroadcastReceiver` to the `Lifecycle`: registers it on start and unregisters it on stop.
 */
class SMSVerificationReceiver : BroadcastReceiver(), LifecycleObserver {

    /**
     * Stays null until set. Events arriving without a listener are dropped silently.
     */
    private var otpListener: OTPReceiveListener? = null
    /**
     * Must be set before ON_START, or the receiver is never registered.
     */
    private var context: Context? = null
    private val intentFilter = IntentFilter().apply {
        addAction(SmsRetriever.SMS_RETRIEVED_ACTION)
    }

    /**
     * Sets the OTP listener
     */
    fun setOTPListener(otpListener: OTPReceiveListener?) {
        this.otpListener = otpListener
    }

    /**
     * Sets the context to be used to register and unregister receivers
     */
    fun setContext(context: Context) {
        this.context = context
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {
            val status = intent.extras?.get(SmsRetriever.EXTRA_STATUS) as Status

            // Status codes not listed here are ignored and the listener hears nothing.
            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    // On success the consent Intent is passed on, possibly null, rather than the
                    // message text.
                    val messageIntent = intent.extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                    otpListener?.onOTPReceived(messageIntent)
                }
                CommonStatusCodes.TIMEOUT -> otpListener?.onOTPTimeOut()
                CommonStatusCodes.NETWORK_ERROR -> otpListener?.onOTPReceivedError(NETWORK_ERROR)
                CommonStatusCodes.API_NOT_CONNECTED -> otpListener?.onOTPReceivedError(API_NOT_CONNECTED)
                CommonStatusCodes.ERROR -> otpListener?.onOTPReceivedError(GENERIC_ERROR)
            }
        }
    }

    /**
     * Registers the receiver when the lifecycle starts, if a context has been set
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun applicationStart() {
        // Only senders holding SmsRetriever.SEND_PERMISSION can deliver to this receiver.
        context?.registerReceiver(this@SMSVerificationReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
    }

    /**
     * Unregisters the receiver when the lifecycle stops, if a context has been set
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun applicationStop() {
        // Keep the context the same between start and stop, so this unregisters from the context
        // that registered.
        context?.unregisterReceiver(this@SMSVerificationReceiver)
    }

    companion object {
        const val NETWORK_ERROR = "A network error occurred."
        const val GENERIC_ERROR = "Something went wrong, please try again."
        const val API_NOT_CONNECTED = "Api is not connected."
    }

    interface OTPReceiveListener {
        /**
         * Indicates that the client application (the app requesting the message from Google Play services)
         * received an SMS message, and that it recognized the message as containing a one-time Passcode.
         */
        fun onOTPReceived(intent: Intent?)

        /**
         * Indicates a failure of type [SmsRetriever.SMS_RETRIEVED_ACTION]
         */
        fun onOTPReceivedError(error: String?)

        /**
         * TimeOut - No OTP received
         */
        fun onOTPTimeOut()
    }
}
