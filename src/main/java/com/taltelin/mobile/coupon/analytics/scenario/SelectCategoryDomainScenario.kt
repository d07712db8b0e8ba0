/*
 * Builds the analytics record for picking a browse category. It combines the page and component
 * names from the scope with the one-based position of the chosen category and a readable form of
 * its id.
 */
package com.taltelin.mobile.coupon.analytics.scenario

import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SelectCategoryScenario
import com.taltelin.mobile.coupon.browse.model.BrowseCategory
import com.taltelin.mobile.coupon.common.util.analytics.Position
import com.taltelin.mobile.coupon.list.model.AnalyticsPageScope

data class SelectCategoryDomainScenario(
    val scope: AnalyticsPageScope,
    val browseCategory: BrowseCategory,
    val position: Position
) : DomainScenario<SelectCategoryScenario> {

    override fun createScenario(): SelectCategoryScenario {
        return SelectCategoryScenario(
            pageName = scope.pageName,
            componentName = scope.componentName,
            index = position.oneBasedPosition,
            name = toSelectedCategoryWithSpaces(browseCategory.id)
        )
    }

    companion object {
        /**
         * Turns a hyphenated category id into words by replacing every hyphen with a space, e.g.
         * "frozen-foods" becomes "frozen foods".
         */
        private fun toSelectedCategoryWithSpaces(selectedCategory: String): String {
            return selectedCategory.replace("-", " ")
        }
    }
}
