package com.taltelin.mobile.pharmacy.service.ws

import com.taltelin.mobile.pharmacy.domain.authentication.AnswerValidationRequest
import com.taltelin.mobile.pharmacy.domain.authentication.AnswerValidationResponse
import com.taltelin.mobile.pharmacy.domain.authentication.AuthenticationResponse
import com.taltelin.mobile.pharmacy.domain.authentication.SecurityQuestion
import com.taltelin.mobile.pharmacy.domain.MobilePharmacyResponse
import com.taltelin.mobile.pharmacy.domain.addprescription.AddPrescriptionRequest
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillQueryResponse
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillRequest
import com.taltelin.mobile.pharmacy.domain.easyfill.EasyFillResponse
import com.taltelin.mobile.pharmacy.domain.patient.NotificationSettings
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile
import com.taltelin.mobile.pharmacy.domain.patient.UpdatePatientProfileResponse
import com.taltelin.mobile.pharmacy.domain.patient.UpdatedPatientProfileRequest
import com.taltelin.mobile.pharmacy.domain.refills.AutoRefillsRequest
import com.taltelin.mobile.pharmacy.domain.refills.PrescriptionRefill
import com.taltelin.mobile.pharmacy.domain.refills.RefillsFromListGroup
import com.taltelin.mobile.pharmacy.domain.refills.RefillsOrderRequest
import com.taltelin.mobile.pharmacy.domain.refills.RefillsOrderResponse
import com.taltelin.mobile.pharmacy.domain.storepharmacy.StorePromiseTime
import okhttp3.RequestBody
import retrofit2.Call
import com.taltelin.mobile.pharmacy.checkout.payment.PaymentCardsInteractor
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The mobile pharmacy service: sign-in, security questions, patient profiles, refill status,
 * guest refills (easy fill) and auto refills.
 */
interface PharmacyApi {

    /** Signs in with a Basic authorization header made from the pharmacy account's email and password. */
    @POST("mobilepharmacy/security/signin")
    fun getSecSigninToken(@Header("Authorization") authorization: String): Call<AuthenticationResponse>

    @GET("mobilepharmacy/security/questions")
    fun getSecQuestions(): Call<List<SecurityQuestion>>

    @POST("mobilepharmacy/security/validate")
    fun validateSecQuestionAnswer(@Body request: AnswerValidationRequest): Call<AnswerValidationResponse>

    /** The signed-in account's refills, grouped, for one patient. */
    @GET("mobilepharmacy/refills/status")
    fun getRefillsStatus(@Query("patientId") patientId: String): Call<List<RefillsFromListGroup>>

    /** The signed-in account's refills, grouped, for all its patients. */
    @GET("mobilepharmacy/refills/status")
    fun getRefillsStatus(): Call<List<RefillsFromListGroup>>

    /** The signed-in account's patient profiles. */
    @GET("mobilepharmacy/patient-profiles")
    fun getPatientProfiles(): Call<List<PatientProfile>>

    @PUT("mobilepharmacy/patient-profiles")
    fun savePatientProfile(@Body request: UpdatedPatientProfileRequest): Call<UpdatePatientProfileResponse>

    /** The body is the address as JSON, with two-letter country codes. */
    @PUT("mobilepharmacy/patient-profiles/{patientNumber}/address")
    fun updatePatientProfileAddress(
        @Path("patientNumber") patientNumber: String,
        @Body address: RequestBody
    ): Call<MobilePharmacyResponse>

    @PUT("mobilepharmacy/patient-profiles/notification-settings")
    fun savePatientNotificationSettings(@Body request: NotificationSettings): Call<MobilePharmacyResponse>

    /** The pharmacy that fills the guest refill's prescriptions; 4xx with a message when one is unknown. */
    @POST("mobilepharmacy/easyfill/query")
    fun queryEasyFill(@Body request: EasyFillRequest): Call<EasyFillQueryResponse>

    /** Submits the guest refill; 4xx with a message when a prescription has no refills left. */
    @POST("mobilepharmacy/orders/submit-easyfill")
    fun submitEasyFill(@Body request: EasyFillRequest): Call<EasyFillResponse>

    /** The patient's prescriptions that can be refilled on their own, with their enrollment. */
    @GET("mobilepharmacy/autorefills")
    fun getAutoRefills(@Query("patientNumber") patientNumber: String): Call<List<PrescriptionRefill>>

    /** Saves the prescriptions' enrollment; 4xx with a message when one can't be changed. */
    @PUT("mobilepharmacy/autorefills")
    fun saveAutoRefills(@Body request: AutoRefillsRequest): Call<MobilePharmacyResponse>

    /** Enrolls the patient in auto refills. */
    @POST("mobilepharmacy/autorefills/enroll")
    fun enrollInAutoRefills(@Body request: AutoRefillsRequest): Call<MobilePharmacyResponse>

    /** The times the store pharmacy promises a new prescription ready, earliest first. */
    @GET("mobilepharmacy/promisetimes/{facilityId}")
    fun getPromiseTimes(@Path("facilityId") facilityId: String): Call<StorePromiseTime>

    /** Sends the prescriptions added for pickup at a store pharmacy. */
    @POST("mobilepharmacy/orders/submit-addprescription")
    fun submitAddPrescription(@Body request: AddPrescriptionRequest): Call<MobilePharmacyResponse>

    /** The signed-in user's payment cards, with the pages that add and edit one. */
    @GET("mobilepharmacy/payment-cards")
    fun getPaymentCards(): Call<PaymentCardsInteractor.PaymentCardsResponse>

    /** Deletes one of the signed-in user's payment cards; 4xx when it can't be deleted. */
    @DELETE("mobilepharmacy/payment-cards/{cardId}")
    fun deletePaymentCard(@Path("cardId") cardId: String): Call<MobilePharmacyResponse>

    /** The patient's prescriptions that can be refilled now, with what each costs. */
    @GET("mobilepharmacy/refills/list")
    fun getRefillsList(@Query("patientNumber") patientNumber: String): Call<List<PrescriptionRefill>>

    /** Orders refills of the prescriptions, paid with a card; 4xx with a message when refused. */
    @POST("mobilepharmacy/orders/submit-refills")
    fun submitRefills(@Body request: RefillsOrderRequest): Call<RefillsOrderResponse>

    /** Sends the prescriptions added for a mail order to the patient's address, paid with a card. */
    @POST("mobilepharmacy/orders/submit-mailorder")
    fun submitMailOrder(@Body request: AddPrescriptionRequest): Call<MobilePharmacyResponse>
}
