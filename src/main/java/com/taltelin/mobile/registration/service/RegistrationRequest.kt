/*
 * Sign-up payload kept Parcelable; all six fields are private and @Expose-marked for Gson, so
 * outside code reads only the two preference flags.
 */
package com.taltelin.mobile.registration.service

import android.os.Parcelable
import com.google.gson.annotations.Expose
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RegistrationRequest(
    @Expose private val emailAddress: String?,
    @Expose private val password: String?,
    @Expose private val preferredStoreDivisionNumber: String?,
    @Expose private val preferredStoreNumber: String?,
    @Expose private val defaultEmailPreferenceOption: Boolean,
    @Expose private val defaultAdvertisingPreferenceOption: Boolean
) : Parcelable {
    /**
     * Needed because the private properties expose no getter of their own.
     */
    fun defaultEmailPreferenceOption(): Boolean = defaultEmailPreferenceOption

    fun defaultAdvertisingPreferenceOption(): Boolean = defaultAdvertisingPreferenceOption
}
