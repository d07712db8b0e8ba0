/*
 * Every subclass carries the BasketIDType it works on, and value is fixed per subclass, so
 * ContinueCheckoutScenario reports the component according to the subclass it holds.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.BasketIDType

/** Where checkout was continued, with the basket it works on. */
sealed class ContinueCheckoutComponent(val value: ComponentName) {
    /**
     * Step2 is the only one that also records a fulfillment method, and it reports
     * ComponentName.CheckoutStep2 rather than a name of its own.
     */
    data class Step2(val fulfillmentMethod: ContinueCheckoutFulfillmentMethod, val basketId: BasketIDType) : ContinueCheckoutComponent(ComponentName.CheckoutStep2)
    data class TransferCheckout(val basketId: BasketIDType) : ContinueCheckoutComponent(ComponentName.TransferCheckout)
    data class PayWithPhone(val basketId: BasketIDType) : ContinueCheckoutComponent(ComponentName.PayWithPhone)
    data class PayAtCheckout(val basketId: BasketIDType) : ContinueCheckoutComponent(ComponentName.PayAtCheckout)
}
