package com.taltelin.mobile.analytics.events.pharmacy.addprescription

import com.taltelin.mobile.analytics.events.transforms.getAnalyticsPatientIdentity
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.ErrorObject.CustomerFacingError
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject.ErrorCategory.PharmacyAndWellness
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject.FulfillmentType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject.OrderType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject.PatientIdentity
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject.PatientType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.PharmacyPrescriptionType.IsNew
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.PharmacyPrescriptionType.IsTransfer
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.PharmacyProductValueBuilder.AddAScriptProduct
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CustomerFacingServiceErrorScenario
import com.taltelin.mobile.pharmacy.domain.addprescription.AddPrescriptionDetail
import com.taltelin.mobile.pharmacy.domain.addprescription.AddPrescriptionModel

import java.util.ArrayList

import kotlin.jvm.JvmStatic

/**
 * Model object to translate the models used in this feature into the appropriate values for
 * analytics.
 *
 * @property model [AddPrescriptionModel] the model used to collect product prescription details
 */
data class PharmacyAddScriptAnalytics(
    val model: AddPrescriptionModel
) {
    /**
     * The patient type for this order. For example, whether the order is for an existing patient
     * or not.
     */
    val patientTypeForScenario: PatientType
        get() = if (model.isOrderForGuestPatient) {
            // Guest is decided only by isOrderForGuestPatient; every other order counts as
            // existing.
            PatientType.Guest
        } else {
            PatientType.Existing
        }

    /**
     * The identity for the patient in question.
     */
    val patientIdentityForScenario: PatientIdentity
        get() = model.getAnalyticsPatientIdentity()

    /**
     * The [OrderType] for the order based on the model properties.
     */
    val orderTypeForScenario: OrderType
        get() = if (model.isMailOrder) {
            // Any order that is not mail order is reported as retail.
            OrderType.MailOrder
        } else {
            OrderType.Retail
        }

    /**
     * The [FULFILL_TYPE_MAILORDER], [FULFILL_TYPE_PICKUP], or [FULFILL_TYPE_NONE] strings given
     * the details of the prescription in question.
     *
     * @param prescription [AddPrescriptionDetail] the prescription info used to compute this value.
     * @return [String] the fulfillment track-able type.
     */
    fun getFulfillmentType(prescription: AddPrescriptionDetail) = when {
        // The refill check comes before the mail-order check, so a prescription that needs no
        // refill reports none even on a mail order. Only prescriptions that need a refill are
        // split into mail order and pickup.
        !prescription.requiresRefill() -> {
            FULFILL_TYPE_NONE
        }
        model.isMailOrder -> {
            FULFILL_TYPE_MAILORDER
        }
        else -> {
            FULFILL_TYPE_PICKUP
        }
    }

    /**
     * The [FulfillmentType] given the details of the prescription in question.
     *
     * @param prescription [AddPrescriptionDetail] the prescription info used to compute this value.
     * @return [FulfillmentType] the fulfillment track-able type.
     */
    fun getScenarioFulfillmentType(prescription: AddPrescriptionDetail): FulfillmentType = when {
        // This uses the same branch order as getFulfillmentType, so the enum and the string value
        // agree for a given prescription; change both together.
        !prescription.requiresRefill() -> {
            FulfillmentType.None
        }
        model.isMailOrder -> {
            FulfillmentType.MailOrder
        }
        else -> {
            FulfillmentType.Pickup
        }
    }

    /**
     * The indicator for easy open lids.
     */
    val easyOpenLids: Boolean
        get() = model.easyOpenCaps

    /**
     * The list of items in the order.
     */
    val productsForScenario: ArrayList<AddAScriptProduct>
        get() = ArrayList(
            model.prescriptions.map {
                // There is one product per prescription, in model order, each with a quantity of
                // 1. An empty prescription list yields an empty list, and a new list is built on
                // every read.
                AddAScriptProduct(
                    scenarioFulfillmentType = getScenarioFulfillmentType(it),
                    quantity = 1,
                    prescription = if (it.isTransfer) {
                        // Only transfers carry a pharmacy name; new prescriptions report IsNew
                        // without one.
                        IsTransfer(it.transferPharmacyName)
                    } else {
                        IsNew
                    },
                    refillable = it.requiresRefill()
                )
            }
        )

    /**
     * These strings are the values reported to analytics, so changing their text changes the
     * recorded data.
     */
    companion object {

        /** The track-able value for a none type fulfillment **/
        const val FULFILL_TYPE_NONE = "none"

        /** The track-able value for a mail order type fulfillment **/
        const val FULFILL_TYPE_MAILORDER = "mail order"

        /** The track-able value for a pick-up type fulfillment **/
        const val FULFILL_TYPE_PICKUP = "pickup"

        /** The track-able value for failing to submit the prescriptions **/
        const val RX_ERROR_SUBMIT = "submission failed"

        /** The track-able value for missing store promise times **/
        const val RX_ERROR_PROMISE_TIMES = "no promise times available"

        /** The track-able value for missing store info. **/
        const val RX_ERROR_STORE_INFO = "store info unavailable"

        /** The track-able value for missing recent store list. **/
        const val RX_ERROR_RECENT_STORES = "no recent stores available"

        /**
         * Builds a [CustomerFacingServiceErrorScenario]
         *
         * @param componentName [ComponentName] the component the error has occurred in
         * @param pageName [AnalyticsPageName] the page or modal that error has occurred on
         * @param description [String] description of error
         * @param endpoint [String] the service endpoint to report
         * @param responseCode [String] the service response code
         *
         * @return the newly made [CustomerFacingServiceErrorScenario]
         */
        @JvmStatic
        fun buildAddScriptErrorScenario(
            componentName: ComponentName,
            pageName: AnalyticsPageName,
            description: String,
            endpoint: String?,
            responseCode: String?
        ): CustomerFacingServiceErrorScenario {
            // Endpoint and response code may be null and pass through as given. The scenario
            // always holds exactly one error, filed under pharmacy and wellness.
            return CustomerFacingServiceErrorScenario(
                componentName,
                pageName,
                listOf(
                    CustomerFacingError(
                        errorCategory = PharmacyAndWellness,
                        errorDescription = description,
                        endpoint = endpoint,
                        responseCode = responseCode
                    )
                )
            )
        }
    }
}
