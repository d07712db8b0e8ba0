package com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Scenario

/**
 * Analytics scenario for items added to a list.
 *
 * @property event The add to list event
 * @property componentName Where the add was started
 * @property pageName The page it was started on
 * @property products The products added
 * @property search Whether they came from a search
 * @property filter Whether they came from filtered results
 * @property postOrder Whether they came from a placed order
 * @property weeklyAd Whether they came from the weekly ad
 * @property offerIds The offers that go with the products, when reported
 * @property index The position of the item used, when it is one of a list
 */
data class AddToListScenario @JvmOverloads constructor(
    val event: AddToListEvent,
    val componentName: AddToListComponentName,
    val pageName: AnalyticsPageName,
    val products: List<ProductValueBuilder.AddToListProduct>,
    val search: AddToListSearch,
    val filter: AddToListFilter,
    val postOrder: AddToListPostOrder,
    val weeklyAd: AddToListWeeklyAd,
    val offerIds: List<String>? = null,
    val index: Int? = null
) : Scenario
