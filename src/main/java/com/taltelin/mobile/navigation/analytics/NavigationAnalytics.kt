/*
 * Turns taps on hamburger-menu and bottom-bar items into analytics events sent through the
 * injected NavigateAnalyticsHelper. Each public handler first drops the lists and cart ids and
 * builds a usage-context label from the item id or its localized title. It then branches on the
 * item's navigation target: NavigationItem targets post a start-navigate event, and ExternalLink
 * targets post an external-link event carrying a URL. Targets of any other NavItem type post
 * nothing. The class keeps no state beyond its two injected collaborators.
 */
package com.taltelin.mobile.navigation.analytics

import com.taltelin.mobile.analytics.events.common.NavigateAnalyticsHelper
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.navigation.BottomNavigation
import com.taltelin.mobile.navigation.CustomTabLaunchStrategy
import com.taltelin.mobile.navigation.ExternalLink
import com.taltelin.mobile.navigation.NavItem
import com.taltelin.mobile.navigation.NavigationItem
import com.taltelin.mobile.navigation.NavigationMenu
import javax.inject.Inject

class NavigationAnalytics @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val analyticsHelper: NavigateAnalyticsHelper
) {

    fun sendHamburgerNavigationAnalytic(item: NavigationMenu.Item) {
        // The lists and cart items send no event at all.
        if (shouldSendAnalytics(item)) {
            // Passing "menubar" sends this through the prefixed branch of the two-argument
            // overload, so menu events carry the group header before the label.
            val usageContext = buildUsageContext(item, "menubar")

            // The when has no else, so any other navItem subtype sends nothing. For ExternalLink
            // the URL is null unless the item's launch strategy is a CustomTabLaunchStrategy.
            when (val navItem = item.navItem) {
                is NavigationItem -> startNavigateAnalytic(
                    item.rank, ComponentName.Menubar,
                    UsageContext.Custom(usageContext), AnalyticsPageName.Menubar.More
                )
                is ExternalLink -> sendExitAppAnalytics(
                    (item.launchStrategy as? CustomTabLaunchStrategy)?.buildUrl(item.navItem),
                    ComponentName.Menubar, usageContext, AnalyticsPageName.Menubar.More
                )
            }
        }
    }

    fun sendBottomBarNavigationAnalytics(item: BottomNavigation.Item) {
        if (shouldSendAnalytics(item)) {
            // The one-argument overload adds no group prefix, so bottom-bar labels are the bare
            // item label, though events still report the Menubar.More page name.
            val usageContext = buildUsageContext(item)

            when (val navItem = item.navItem) {
                is NavigationItem -> startNavigateAnalytic(
                    item.rank, ComponentName.BottomNavigation,
                    UsageContext.Custom(usageContext), AnalyticsPageName.Menubar.More
                )
                is ExternalLink -> sendExitAppAnalytics(
                    (item.launchStrategy as? CustomTabLaunchStrategy)?.buildUrl(item.navItem),
                    ComponentName.BottomNavigation, usageContext, AnalyticsPageName.Menubar.More
                )
            }
        }
    }

    // The lists and cart items are never reported.
    private fun shouldSendAnalytics(item: NavItem) = item.id != ApplicationNavigationItem.LISTS &&
        item.id != ApplicationNavigationItem.CART

    private fun buildUsageContext(menuItem: BottomNavigation.Item): String {
        when (menuItem.id) {
            ApplicationNavigationItem.BANNER_CARD -> return "plus card"
            ApplicationNavigationItem.LITTLE_CLINIC -> return "little clinic"
            ApplicationNavigationItem.FLORAL -> return "floral"
            ApplicationNavigationItem.DIRECT -> return "fred meyer direct"
            else -> {
                val title = taltelinContext
                    .getApplicationContext()
                    .getString(menuItem.titleRes)
                // toLowerCase uses the default locale, so both the title text and its casing rules
                // follow the device settings.
                return title.toLowerCase()
            }
        }
    }

    private fun buildUsageContext(item: NavigationMenu.Item, componentName: String): String {
        // The banner card, Little Clinic, floral and direct items report fixed labels. Every other
        // id reports its title string in lower case, so the value follows the device language.
        val usageContext = when (item.id) {
            ApplicationNavigationItem.BANNER_CARD -> "plus card"
            ApplicationNavigationItem.LITTLE_CLINIC -> "little clinic"
            ApplicationNavigationItem.FLORAL -> "floral"
            ApplicationNavigationItem.DIRECT -> "fred meyer direct"
            else -> {
                val title = taltelinContext
                    .getApplicationContext()
                    .getString(item.titleRes)
                title.toLowerCase()
            }
        }

        // Any value other than "bottom navigation" joins header and label with an underscore: a
        // header of "shop" and a label of "floral" would give "shop_floral".
        return when (componentName) {
            "bottom navigation" -> usageContext
            else -> (item.group.getAnalyticHeader() + "_" +
                usageContext)
        }
    }

    private fun sendExitAppAnalytics(
        url: String?,
        componentName: ComponentName,
        usageContext: String,
        pageName: AnalyticsPageName
    ) {
        // The plain string is posted here, whereas the navigate path wraps it in
        // UsageContext.Custom; url may be null.
        analyticsHelper.postExternalLinkEvent(usageContext, componentName, url, pageName)
    }

    private fun startNavigateAnalytic(
        rank: Int,
        componentName: ComponentName,
        usageContext: UsageContext,
        pageName: AnalyticsPageName
    ) {
        // rank is shifted up by one before posting, so an item at rank 0 is reported as 1.
        analyticsHelper.postStartNavigateEvent(usageContext, componentName, pageName, rank + 1)
    }
}
