/*
 * Acts as the catch-all router: it claims every intent and turns http or https links into a
 * browser intent, while other schemes lead to the home screen. For web links it first passes the
 * URL through Visitor.appendToURL and sends a leaving-app analytics scenario. It then looks for a
 * browser to open the link: Chrome is used directly if present, and otherwise a chooser is built
 * from the other browsers, excluding this app.
 */
package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import com.adobe.mobile.Visitor
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.ui.navigation.Navigation
import com.taltelin.mobile.ui.util.GUIUtil
import com.taltelin.mobile.util.IntentUtil
import javax.inject.Inject

/**
 * Base web view router base as backup router.
 *
 * @see TaltelinDeepLinkRouter
 */
class WebViewRouter @Inject constructor(
    taltelinContext: TaltelinContext,
    navigation: Navigation,
    private val analyticsManager: AnalyticsManager
) : TaltelinDeepLinkRouter(taltelinContext, navigation) {

    override val isFeatureVisible = true


    override fun loadMatcher() {
        // no-op
    }

    override fun handlesIntent(intent: Intent): Boolean {
        // to be backup router, This router always returns true.
        return true
    }

    override fun getRoute(intent: Intent): Intent {
        // A null scheme, such as an intent with no data, also takes the home-screen branch.
        return when (intent.scheme) {
            "http", "https" -> {
                val deepLinkURI = intent.dataString
                // The analytics event below records the link before Visitor.appendToURL changed
                // it; only the browser receives the returned URL.
                val uri: String = Visitor.appendToURL(deepLinkURI)
                analyticsManager.sendScenarioAnalytics(
                    StartNavigateScenario(
                        AnalyticsPageName.HomePages.Home,
                        ComponentName.Home,
                        UsageContext.Custom(USAGE_CONTEXT_NO_VALUE),
                        StartNavigateExitApp.IsLeavingApp(deepLinkURI.orEmpty())
                    )
                )
                findBrowserToLaunch(mTaltelinContext.applicationContext, uri)
            }
            else -> HomeActivity.buildHomeActivityIntent(mTaltelinContext.applicationContext)
        }
    }

    @Suppress("LongMethod")
    private fun findBrowserToLaunch(context: Context, url: String): Intent {
        // The fixed http address is used only to find activities that can view web pages; the real
        // link is put into each intent built below.
        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.google.com"))
        val ourPackageName = context.applicationInfo.packageName

        val otherChooserIntents = ArrayList<Intent>()

        val list = context.packageManager
            .queryIntentActivities(browserIntent, 0)

        if (list != null && !list.isEmpty()) {
            for (info in list) {
                val chooserIntent: Intent

                // Chrome is returned as soon as the loop reaches it, even if other browsers were
                // collected before it.
                if (info.activityInfo.packageName == "com.android.chrome") {
                    val packageName = info.activityInfo.packageName
                    chooserIntent = buildIntentForBrowser(packageName, url)
                    return chooserIntent
                }

                // Skipping this app's own package keeps the link from coming back into this app.
                if (info.activityInfo.packageName == ourPackageName) {
                    continue
                }

                val packageName = info.activityInfo.packageName
                chooserIntent = buildIntentForBrowser(packageName, url)
                otherChooserIntents.add(chooserIntent)
            }
        }

        val chooserIntent: Intent

        if (otherChooserIntents.size == 0) {
            // No browser is installed on the device
            GUIUtil.displayMessage(
                context,
                context.resources
                    .getString(
                        R.string.error_no_browser_client
                    )
            )

            // Try showing the taltelin homepage instead
            chooserIntent = HomeActivity.buildHomeActivityIntent(context)
        } else {
            // The first remaining browser becomes the chooser's target, and the rest are offered
            // as extra initial intents; with a single browser the extras array is empty.
            val theOneToUse = otherChooserIntents.removeAt(0)
            chooserIntent = Intent.createChooser(theOneToUse, "Choose a browser")

            val extraIntents = otherChooserIntents
                .toTypedArray<Parcelable>()
            chooserIntent.putExtra(
                Intent.EXTRA_INITIAL_INTENTS,
                extraIntents
            )
        }

        return chooserIntent
    }

    /**
     * Each intent is pinned to one package, so choosing an entry opens the link in that browser
     * only.
     */
    private fun buildIntentForBrowser(packageName: String, url: String): Intent {
        val chooserIntent = IntentUtil.buildIntentForOpeningWebpage(url)
        chooserIntent.setPackage(packageName)

        return chooserIntent
    }

    companion object {
        private const val USAGE_CONTEXT_NO_VALUE = "no relevant value"
    }
}
