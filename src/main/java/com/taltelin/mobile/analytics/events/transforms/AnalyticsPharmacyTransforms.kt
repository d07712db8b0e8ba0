package com.taltelin.mobile.analytics.events.transforms

import com.taltelin.mobile.analytics.events.pharmacy.addprescription.PharmacyAddScriptAnalytics
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.PharmacyProductValueBuilder
import com.taltelin.mobile.pharmacy.domain.addprescription.AddPrescriptionModel
import com.taltelin.mobile.pharmacy.domain.addprescription.RelationType

/** The order type of the prescriptions being added: mail order or retail (pickup). */
fun AddPrescriptionModel.getAnalyticsPickupLocationOrder(): AnalyticsObject.OrderType =
    PharmacyAddScriptAnalytics(this).orderTypeForScenario

/** The prescriptions being added, one product each. */
fun AddPrescriptionModel.getAnalyticsAddAScriptProducts(): List<PharmacyProductValueBuilder.AddAScriptProduct> =
    PharmacyAddScriptAnalytics(this).productsForScenario

/** A guest patient or an existing one. */
fun AddPrescriptionModel.getAnalyticsPatientType(): AnalyticsObject.PatientType =
    PharmacyAddScriptAnalytics(this).patientTypeForScenario

/** The patient is the user themselves, or another adult. */
fun AddPrescriptionModel.getAnalyticsPatientIdentity(): AnalyticsObject.PatientIdentity =
    if (relationshipType == RelationType.SELF) {
        AnalyticsObject.PatientIdentity.Self
    } else {
        AnalyticsObject.PatientIdentity.OtherAdult
    }
