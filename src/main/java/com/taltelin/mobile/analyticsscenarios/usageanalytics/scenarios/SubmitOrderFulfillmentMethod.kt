package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

/** How a submitted order is fulfilled. */
sealed class SubmitOrderFulfillmentMethod(val value: String) {
    object IsInStore : SubmitOrderFulfillmentMethod("in store")
}
