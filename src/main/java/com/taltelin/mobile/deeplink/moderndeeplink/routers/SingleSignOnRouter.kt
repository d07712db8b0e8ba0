/*
 * Routes the sso app link to the single sign-on screen and anything else to home. The router is
 * visible when the single sign-on bootstrap feature is enabled in configuration. The match runs on
 * a lowercased copy of the uri, so case differences in the link still match. The appId and
 * returnUrl values are read from the original uri and keep their case.
 */
package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.singlesignon.ui.SSOActivity
import com.taltelin.mobile.ui.navigation.Navigation

import java.util.Locale

/**
 * Router for ScanBaggo single sign-on.
 *
 */
class SingleSignOnRouter(
    taltelinContext: TaltelinContext,
    navigation: Navigation
) : TaltelinDeepLinkRouter(taltelinContext = taltelinContext, navigation = navigation) {

    override fun loadMatcher() {
        addAppUriToLoader(authority = "sso", path = null, index = SSO_ROUTE_ID)
    }

    override val isFeatureVisible: Boolean get() {
        return ConfigurationClient.isBootstrapFeatureEnabled(
            mTaltelinContext,
            BootstrapFeatureWrapper.BootstrapFeature.SCANBAGGO_SINGLESIGNON
        )
    }

    override fun getRoute(intent: Intent): Intent {
        // A null data uri is replaced with Uri.EMPTY because buildDeeplinkIntent takes a non-null
        // Uri.
        return buildDeeplinkIntent(intent.data ?: Uri.EMPTY)
    }

    private fun buildDeeplinkIntent(uri: Uri): Intent {
        val intent = when (SURIMatcher.match(Uri.parse(uri.toString().lowercase(Locale.getDefault())))) {
            SSO_ROUTE_ID -> SSOActivity.newInstance(
                taltelinContext.applicationContext,
                appId = uri.getQueryParameter("appId"),
                returnUrl = uri.getQueryParameter("returnUrl")
            )
            else -> HomeActivity.buildHomeActivityIntent(mTaltelinContext.applicationContext)
        }
        return intent
    }

    companion object {
        private const val SSO_ROUTE_ID = 0
    }
}
