/*
 * AddToList is the one subclass declared here, and it carries EventName.AddToList in value.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.EventName

/** The add to list event. */
sealed class AddToListEvent(val value: EventName) {
    object AddToList : AddToListEvent(EventName.AddToList)
}
