package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri
import com.taltelin.mobile.banner.Banners
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.HomeActivity
import com.taltelin.mobile.substitutions.SubstitutionsActivity
import com.taltelin.mobile.ui.navigation.Navigation
import java.util.Locale

/**
 * Routes deeplink requests for the Substitutions Activity. Consists of web deeplinks.
 */
class SubstitutionsDeepLinkRouter(
    taltelinContext: TaltelinContext,
    navigation: Navigation
) : TaltelinDeepLinkRouter(taltelinContext, navigation) {

    /**
     * Loads in the matchers to evaluate incoming deeplinks
     */
    override fun loadMatcher() {
        addWebUriToLoader(SUBSTITUTIONS_PATH, SUBSTITUTIONS)
    }

    /**
     * Checks feature flag to see if the request should be handled for the given uri
     * @return true if the feature is visible, otherwise false.
     */
    override val isFeatureVisible: Boolean get() {
        return taltelinContext.getComponent(ConfigurationComponent::class.java)
            .isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.SUBSTITUTIONS)
    }

    /**
     * @return The intent based on the deeplink
     */
    override fun getRoute(intent: Intent): Intent {
        // A missing data uri becomes Uri.EMPTY so matching and the home fallback still run instead
        // of failing on null.
        val uri = intent.data ?: Uri.EMPTY
        return buildDeepLinkIntent(uri)
    }

    private fun buildDeepLinkIntent(uri: Uri): Intent {
        return when (sURIMatcher.match(Uri.parse(uri.toString().lowercase(Locale.getDefault())))) {
            SUBSTITUTIONS ->
                SubstitutionsActivity.newInstance(
                    taltelinContext.applicationContext,
                    uri.lastPathSegment,
                    uri
                )
            else -> HomeActivity.buildHomeActivityIntent(taltelinContext.applicationContext)
        }
    }

    override val deepLinkAuthority: String get() {
        return SUBSTITUTIONS_HOST
    }

    public companion object {
        private const val SUBSTITUTIONS = 0
        /**
         * In the matcher, "*" matches a single path segment, and that segment is what
         * lastPathSegment hands to the activity.
         */
        private const val SUBSTITUTIONS_PATH = "/s/*"
        /**
         * This is set once when the class loads and is always the Taltelin banner URL.
         */
        private val SUBSTITUTIONS_HOST = Banners.TALTELIN.bannerUrl
    }
}
