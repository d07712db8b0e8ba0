package com.taltelin.mobile.ui.navigation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

/**
 * Opens a navigation item's web page in the browser, outside the app. Subclasses say which page
 * through [buildUrl].
 */
open class CustomTabLaunchStrategy(private val context: Context) : LaunchStrategy {

    /**
     * The address of the page for [it]; blank when the item has none, and then nothing opens.
     */
    open fun buildUrl(it: NavItem): String = ""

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
}
