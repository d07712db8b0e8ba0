package com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems

/**
 * The name of a reported event. [value] is the name that is reported.
 */
sealed class EventName(val value: String) {

    object AddAllToCart1 : EventName("add all to cart 1")

    object AddAllToCart2 : EventName("add all to cart 2")

    object AddToCart : EventName("add to cart")

    object AddToList : EventName("add to list")

    object VideoEvent : EventName("video event")
}
