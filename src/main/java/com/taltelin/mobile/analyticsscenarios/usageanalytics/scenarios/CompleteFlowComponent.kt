/*
 * Each subclass fixes value to one ComponentName, so the reported component follows from which
 * subclass CompleteFlowScenario holds. The data classes add the facts their flow reports, and
 * OnboardingStoreMode adds none.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder

/** Which flow was completed, with what the flow reports. */
sealed class CompleteFlowComponent(val value: ComponentName) {
    /**
     * ExchangeDetails and RequestExchange both carry a product list but report different component
     * names.
     */
    data class ExchangeDetails(val products: List<ProductValueBuilder.CompleteFlowProduct>) : CompleteFlowComponent(ComponentName.ExchangeDetails)
    object OnboardingStoreMode : CompleteFlowComponent(ComponentName.OnboardingStoreMode)
    data class RequestExchange(val products: List<ProductValueBuilder.CompleteFlowProduct>) : CompleteFlowComponent(ComponentName.RequestExchange)
    data class WeighItems(val isScale: Boolean) : CompleteFlowComponent(ComponentName.WeighItems)
    data class VerifyPhone(val type: AnalyticsObject.CompletePhoneType) : CompleteFlowComponent(ComponentName.VerifyPhone)
    /**
     * Because this holds a CustomerLockedOut, rememberMe exists only when the customer was not
     * locked out.
     */
    data class SecurityQuestions(val lockedOut: CustomerLockedOut) : CompleteFlowComponent(ComponentName.SecurityQuestions)
    /**
     * On completion Easyfill adds asap to the prescription count, while
     * ContinueFlowComponentName.Easyfill carries only the count.
     */
    data class Easyfill(val numberOfRx: Int, val asap: Boolean) : CompleteFlowComponent(ComponentName.Easyfill)
}
