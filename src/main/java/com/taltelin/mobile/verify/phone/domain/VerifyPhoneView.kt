package com.taltelin.mobile.verify.phone.domain

/**
 * VerifyPhoneView is the selector for the screens of the verify phone flow.
 */
sealed class VerifyPhoneView {
    /**
     * Each screen is a singleton object, so the activity compares screens with ==.
     */
    object ManagePhone : VerifyPhoneView()
    object ValidatePhone : VerifyPhoneView()
}
