/*
 * Wraps the platform BiometricPrompt, which exists from Android P on. buildBiometricPrompt returns
 * a Prompt only on P and later, and buildBiometricPromptInfo builds the system dialog with a title
 * and a cancel button. Prompt.authenticate shows that dialog and turns how it ends into a single
 * call on the response: success, cancelled or error. The negative button reports a cancel on its
 * own, apart from the authentication callback.
 */
package com.taltelin.mobile.biometric.util

import android.app.Activity
import android.content.Context
import android.hardware.biometrics.BiometricPrompt
import android.os.Build
import android.os.CancellationSignal
import androidx.annotation.RequiresApi
import com.taltelin.mobile.R
import com.taltelin.mobile.biometric.BiometricResponseInterface

/**
 * Builds the system biometric prompt and reports its end to a BiometricResponseInterface.
 */
object BiometricPromptUtil {

    /**
     * A prompt ready to be shown; the response is told how it ended.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    class Prompt(
        private val activity: Activity,
        private val cryptoObject: BiometricPrompt.CryptoObject?,
        private val response: BiometricResponseInterface
    ) {
        /**
         * Starts authentication on the given prompt; the callbacks run on the activity's main
         * executor, so the response is told on the main thread.
         */
        fun authenticate(promptInfo: BiometricPrompt) {
            val callback = object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult?) {
                    response.authenticationSuccess()
                }

                // A cancel by the user and a cancel by the system both count as cancelled; any
                // other code is an error carrying the system's message, or an empty string when
                // there is none.
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence?) {
                    if (errorCode == BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED ||
                        errorCode == BiometricPrompt.BIOMETRIC_ERROR_CANCELED) {
                        response.authenticationCancelled()
                    } else {
                        response.authenticationError(errString?.toString().orEmpty())
                    }
                }
            }
            // With a crypto object, success also authorizes that object's cipher, signature or MAC
            // for use; without one, the prompt only checks the user.
            if (cryptoObject != null) {
                promptInfo.authenticate(cryptoObject, CancellationSignal(), activity.mainExecutor, callback)
            } else {
                promptInfo.authenticate(CancellationSignal(), activity.mainExecutor, callback)
            }
        }
    }

    /**
     * @return the prompt, or null below Android P, which has no biometric prompt
     */
    @JvmStatic
    fun buildBiometricPrompt(
        activity: Activity,
        context: Context,
        cryptoObject: BiometricPrompt.CryptoObject?,
        response: BiometricResponseInterface
    ): Prompt? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) Prompt(activity, cryptoObject, response) else null

    /** The prompt's title and its cancel button, which tells [response] of the cancel. */
    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.P)
    fun buildBiometricPromptInfo(context: Context, response: BiometricResponseInterface): BiometricPrompt =
        BiometricPrompt.Builder(context)
            .setTitle(context.getString(R.string.biometric_prompt_title))
            .setNegativeButton(context.getString(R.string.common_cancel), context.mainExecutor) { _, _ ->
                response.authenticationCancelled()
            }
            .build()
}
