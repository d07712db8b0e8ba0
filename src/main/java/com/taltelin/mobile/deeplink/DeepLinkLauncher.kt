package com.taltelin.mobile.deeplink

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.util.log.Log

/**
 * Opens a link from a screen (an espot banner's url, for instance): one of the app's own deep
 * links opens in the app, through the screen its manifest gives for it; any other link opens in
 * whatever app the device has for it, such as the browser.
 */
object DeepLinkLauncher {

    private const val TAG = "DeepLinkLauncher"

    @JvmStatic
    fun launch(activity: Activity, taltelinContext: TaltelinContext, url: String?) {
        if (url.isNullOrBlank()) {
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url.trim()))
        val appIntent = Intent(intent).setPackage(taltelinContext.applicationContext.packageName)
        val inApp = activity.packageManager
            .resolveActivity(appIntent, PackageManager.MATCH_DEFAULT_ONLY) != null
        try {
            activity.startActivity(if (inApp) appIntent else intent)
        } catch (e: ActivityNotFoundException) {
            Log.e(TAG, "No app opens $url", e)
        }
    }
}
