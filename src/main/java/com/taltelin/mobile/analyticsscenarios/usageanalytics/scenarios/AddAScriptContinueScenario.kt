package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.PharmacyProductValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * Analytics scenario for continuing after prescriptions were added.
 *
 * @property pickupLocation The chosen pickup pharmacy
 * @property patientType Whether the patient is a guest or known
 * @property patientIdentity Who the patient is
 */
data class AddAScriptContinueScenario(
    val pickupLocation: AddAScriptContinueComponentName.PickupLocation,
    val patientType: AnalyticsObject.PatientType,
    val patientIdentity: AnalyticsObject.PatientIdentity
) : Scenario {
    /** Where the continue was used. */
    sealed class AddAScriptContinueComponentName(val value: ComponentName) {

        /** The pickup location step, with the [orderType] and the prescriptions [products]. */
        data class PickupLocation(
            val orderType: AnalyticsObject.OrderType,
            val products: List<PharmacyProductValueBuilder.AddAScriptProduct>
        ) : AddAScriptContinueComponentName(ComponentName.PickupLocation)
    }
}
