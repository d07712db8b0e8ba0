package com.taltelin.mobile.ui.navigation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.taltelin.mobile.R

/**
 * Opens a navigation item's web page in the browser, outside the app. Subclasses say which page
 * through [buildUrl].
 */
open class CustomTabLaunchStrategy(private val context: Context) : LaunchStrategy {

    /**
     * The address of the page for [it] (its page string, written for every banner); blank when the
     * item has none, and then nothing opens.
     */
    open fun buildUrl(it: NavItem): String = PAGES[it.id]?.let { context.getString(it) }.orEmpty()

    override fun launch(it: NavItem, bundle: Bundle?) {
        val url = buildUrl(it)
        if (url.isBlank()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No browser on the device: the item does nothing.
        }
    }

    private companion object {
        /**
         * The web page of each side menu item that opens one.
         */
        val PAGES: Map<Int, Int> = mapOf(
            R.id.recipes to R.string.side_menu_recipes_url,
            R.id.little_clinic to R.string.side_menu_little_clinic_url,
            R.id.vaccineAppointments to R.string.side_menu_vaccine_appointments_url,
            R.id.google_assistance_link to R.string.side_menu_taltelin_voice_assistance_url,
            R.id.banner_direct_link to R.string.side_menu_direct_link_url,
            R.id.floral_link to R.string.side_menu_floral_url,
            R.id.fred_meyer_jewelers to R.string.side_menu_fred_meyer_url,
            R.id.wireless_airtime to R.string.side_menu_wireless_airtime_url,
            R.id.money_services to R.string.side_menu_money_services_url,
            R.id.optup to R.string.side_menu_opt_up_url,
            R.id.do_not_sell_my_info to R.string.side_menu_do_not_sell_my_info_url
        )
    }
}
