package com.taltelin.mobile.biometric

/**
 * Told how a biometric prompt ended.
 */
interface BiometricResponseInterface {
    fun authenticationSuccess()
    fun authenticationCancelled()
    fun authenticationError(message: String)
}
