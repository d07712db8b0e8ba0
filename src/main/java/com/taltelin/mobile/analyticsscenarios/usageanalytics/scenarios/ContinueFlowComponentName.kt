/*
 * Parallels CompleteFlowComponent for the continue step, with each subclass fixing value to one
 * ComponentName. Here RequestExchange and OnboardingStoreMode carry no extra facts, unlike the
 * completion side, where RequestExchange carries products.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject

/** Which flow was continued, with what the flow reports. */
sealed class ContinueFlowComponentName(val value: ComponentName) {
    object RequestExchange : ContinueFlowComponentName(ComponentName.RequestExchange)
    object OnboardingStoreMode : ContinueFlowComponentName(ComponentName.OnboardingStoreMode)
    /**
     * WeighItems here also reports itemIndex, which CompleteFlowComponent.WeighItems does not.
     */
    data class WeighItems(val itemIndex: Int, val isScale: Boolean) : ContinueFlowComponentName(ComponentName.WeighItems)
    data class VerifyPhone(val type: AnalyticsObject.ContinuePhoneType) : ContinueFlowComponentName(ComponentName.VerifyPhone)
    data class Easyfill(val numberOfRx: Int) : ContinueFlowComponentName(ComponentName.Easyfill)
}
