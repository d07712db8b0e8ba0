/*
 * Defines the fixed drawer groups, each pairing a numeric id, an optional header string resource
 * and an analytics header name. The ids run from 0 to 8 with no repeats. HOME and TOP_FEATURES
 * have no header resource and both use the "more" analytics name.
 */
package com.taltelin.mobile.navigation

import com.taltelin.mobile.R
import com.taltelin.mobile.ui.navigation.drawer.Group

object Groups {

    /**
     * Analytics names are fixed lowercase literals, independent of the localized header resources,
     * so translating a header leaves them unchanged.
     */
    private const val MENU_ANALYTIC_HEADER_MORE = "more"
    private const val MENU_ANALYTIC_HEADER_MY_INFO = "my info"
    private const val MENU_ANALYTIC_HEADER_WELLNESS = "wellness"
    private const val MENU_ANALYTIC_HEADER_MORE_APPS = "more apps"
    private const val MENU_ANALYTIC_HEADER_APP = "app"
    private const val MENU_ANALYTIC_HEADER_TALTELIN = "taltelin"
    private const val MENU_ANALYTIC_HEADER_FINANCIAL_SERVICES = "financial services"
    private const val MENU_ANALYTIC_HEADER_MORE_WAYS_TO_SHOP = "shopping extras"

    val HOME = Group(0, null, MENU_ANALYTIC_HEADER_MORE)

    val TOP_FEATURES = Group(1, null, MENU_ANALYTIC_HEADER_MORE)

    val ACCOUNT_INFO = Group(
        2,
        R.string.side_menu_header_my_info,
        MENU_ANALYTIC_HEADER_MY_INFO
    )
    val WELLNESS = Group(
        3,
        R.string.side_menu_header_wellness,
        MENU_ANALYTIC_HEADER_WELLNESS
    )
    /**
     * The analytics name here is "shopping extras" and is not derived from the header resource.
     */
    val SHOPPING = Group(
        4,
        R.string.side_menu_header_more_ways_to_shop,
        MENU_ANALYTIC_HEADER_MORE_WAYS_TO_SHOP
    )
    val FINANCIAL_SERVICES = Group(
        5,
        R.string.side_menu_header_financial_services,
        MENU_ANALYTIC_HEADER_FINANCIAL_SERVICES
    )
    val TALTELIN = Group(
        6,
        R.string.side_menu_header_taltelin,
        MENU_ANALYTIC_HEADER_TALTELIN
    )
    val MORE_APPS = Group(
        7,
        R.string.side_menu_header_more_apps,
        MENU_ANALYTIC_HEADER_MORE_APPS
    )

    val APP = Group(
        8,
        R.string.side_menu_header_app,
        MENU_ANALYTIC_HEADER_APP
    )
}
