/*
 * Opens TaltelinPayActivity for the app link registered in loadMatcher, gated on its navigation
 * item's visibility. It reports the link to Adobe analytics only when its a.deeplink.id query
 * value starts with da.google.
 */
package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri

import com.adobe.mobile.Config
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.krogerpay.TaltelinPayActivity
import com.taltelin.mobile.ui.navigation.Navigation

/**
 * Deep link router to handle "TaltelinPay load" deep links.
 */
public class TaltelinPayRouter(
    taltelinContext: TaltelinContext,
    navigation: Navigation
) : TaltelinDeepLinkRouter(taltelinContext, navigation) {

    protected override fun loadMatcher() {
        // App links, e.g. <scheme>://krogerpay/krogerpay
        addAppUriToLoader("krogerpay", "krogerpay", 0)
    }

    override val isFeatureVisible: Boolean
        get() = checkFeatureVisibility(ApplicationNavigationItem.TALTELIN_PAY)

    override fun getRoute(intent: Intent): Intent {
        // Tracking runs before the intent is built and has no effect on it.
        optionallyTrackDeepLink(intent.data)
        return TaltelinPayActivity.buildIntent(taltelinContext.applicationContext)
    }

    private fun optionallyTrackDeepLink(uri: Uri?) {
        val analyticsId = uri?.getQueryParameter(ANALYTICS_DEEP_LINK_PARAM)

        // Case-insensitive prefix test: da.GOOGLE.x is tracked, while a missing parameter or null
        // URI gives null and skips tracking.
        if (analyticsId?.startsWith(DIGITAL_ASSISTANT_VAL, true) == true) {
            Config.trackAdobeDeepLink(uri)
        }
    }

    companion object {
        private const val ANALYTICS_DEEP_LINK_PARAM = "a.deeplink.id"
        private const val DIGITAL_ASSISTANT_VAL = "da.google"
    }
}
