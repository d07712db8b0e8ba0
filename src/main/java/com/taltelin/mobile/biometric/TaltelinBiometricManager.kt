package com.taltelin.mobile.biometric

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.biometrics.BiometricManager
import android.os.Build
import javax.inject.Inject

/**
 * What the device offers for biometric sign-in.
 */
class TaltelinBiometricManager @Inject constructor(private val context: Context) {

    /** The device has fingerprint hardware. */
    fun areBiometricsAvailable(): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)

    /** A biometric is enrolled and can be used to authenticate now. */
    fun isBiometricAuthenticationAvailable(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false
        }
        val manager = context.getSystemService(BiometricManager::class.java) ?: return false
        return manager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
    }
}
