/*
 * Names each flow a customer can start with a fixed ComponentName for
 * StartFlowScenario.startFlowComponent. Every subtype but VerifyPhone is a singleton object, so
 * those compare by identity.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject

/** Which flow was started. */
sealed class StartFlowComponent(val value: ComponentName) {
    object OnboardingStoreMode : StartFlowComponent(ComponentName.OnboardingStoreMode)
    object OrderDetails : StartFlowComponent(ComponentName.OrderDetails)
    object WeighItems : StartFlowComponent(ComponentName.WeighItems)
    /**
     * This is the only subtype that carries data. Because it is a data class, two VerifyPhone
     * values are equal only when their type fields match.
     */
    data class VerifyPhone(val type: AnalyticsObject.StartFlowVerifyPhone) : StartFlowComponent(ComponentName.VerifyPhone)
    object SignIn : StartFlowComponent(ComponentName.SignIn)
    object SecurityQuestions : StartFlowComponent(ComponentName.SecurityQuestions)
    object Easyfill : StartFlowComponent(ComponentName.Easyfill)
}
