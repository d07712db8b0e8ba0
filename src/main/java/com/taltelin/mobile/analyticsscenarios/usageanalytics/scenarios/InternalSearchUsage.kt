/*
 * Maps what the customer used to search onto a UsageContext in value; InternalSearchScenario holds
 * it as searchType.
 */
package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext

/** What the customer used to search. */
sealed class InternalSearchUsage(val value: UsageContext) {
    object Search : InternalSearchUsage(UsageContext.Search)
    object SeeMoreResults : InternalSearchUsage(UsageContext.SeeMoreResults)
}
