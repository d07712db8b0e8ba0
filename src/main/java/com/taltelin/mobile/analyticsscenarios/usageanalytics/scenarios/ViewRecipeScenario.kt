package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/** Analytics scenario for a recipe viewed. */
data class ViewRecipeScenario(
    val pageName: AnalyticsPageName,
    val componentName: ComponentName,
    val recipeIndex: Int,
    val recipeCollectionName: String,
    val recipeName: String
) : Scenario
