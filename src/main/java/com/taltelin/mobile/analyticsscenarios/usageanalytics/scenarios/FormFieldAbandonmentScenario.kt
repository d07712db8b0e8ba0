package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for a form field left unfinished. */
data class FormFieldAbandonmentScenario(
    val pageName: AnalyticsPageName,
    val formFieldName: AnalyticsObject.FormFieldName,
    val formName: AnalyticsObject.FormName
) : Scenario
