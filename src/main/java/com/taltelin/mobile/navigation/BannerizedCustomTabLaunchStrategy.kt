/*
 * Opens a navigation item's URL in a custom tab, after rewriting the URL for the app's current
 * banner.
 */
package com.taltelin.mobile.navigation

import android.content.Context
import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.ui.navigation.CustomTabLaunchStrategy
import com.taltelin.mobile.ui.navigation.NavItem
import javax.inject.Inject

/**
 * [LaunchStrategy] that launches a provided [NavItem] inside of a Bannerized Chrome Custom Tab.
 */
public class BannerizedCustomTabLaunchStrategy @Inject constructor(
    context: Context,
    private val kontext: TaltelinContext
) : CustomTabLaunchStrategy(context) {

    override fun buildUrl(it: NavItem): String {

        // The parent class builds the base URL. BannerizeHelper then rewrites it using kontext, so
        // the banner always follows the injected context.
        val url = super.buildUrl(it)

        return BannerizeHelper.bannerize(url, kontext)
    }
}
