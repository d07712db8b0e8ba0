/*
 * Copies a PersonalInformation model into a body whose fields all carry Gson's @Expose, so a Gson
 * set to serialize only exposed fields writes all five.
 */
package com.taltelin.mobile.customer.profile.contract

import com.google.gson.annotations.Expose
import com.taltelin.mobile.customer.profile.model.PersonalInformation

/**
 * The profile service's body for personal information.
 */
data class PersonalInformationContract(
    @Expose val firstName: String,
    @Expose val lastName: String,
    @Expose val homePhoneNumber: String,
    @Expose val mobilePhoneNumber: String,
    @Expose val homeAddress: PersonalInformation.HomeAddress?
) {
    companion object {
        /**
         * The home address is passed on as the model's own nested object, not converted, and may
         * be null.
         */
        fun fromModel(information: PersonalInformation) = PersonalInformationContract(
            information.firstName,
            information.lastName,
            information.homePhoneNumber,
            information.mobilePhoneNumber,
            information.homeAddress
        )
    }
}
