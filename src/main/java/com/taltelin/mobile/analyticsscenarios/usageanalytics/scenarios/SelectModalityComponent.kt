/*
 * Maps the two places a shopping modality can be chosen to fixed ComponentNames, held by
 * SelectModalityScenario as component.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName

/** Where a modality was chosen. */
sealed class SelectModalityComponent(val value: ComponentName) {
    object InitialModality : SelectModalityComponent(ComponentName.InitialModality)
    object ModalityWindow : SelectModalityComponent(ComponentName.ModalityWindow)
}
