/*
 * Pairs the survey taken with a fixed ComponentName and the answer given; TakeSurveyScenario holds
 * it as component.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject

/** Which survey was taken, with its answer. */
sealed class TakeSurveyScenarioComponent(val value: ComponentName) {
    /**
     * Both fields are required, so the feedback and the survey name always travel together.
     */
    data class TaltelinPayComponent(
        val feedback: AnalyticsObject.SurveyFeedback,
        val ratingType: AnalyticsObject.SurveyName
    ) : TakeSurveyScenarioComponent(ComponentName.TaltelinPay)
}
