/*
 * Maps search deep links to a search screen. The links come as the web search path or as app links
 * with the search or espot/search authority, all registered under one index. A match reads its
 * query parameters and uses espotOnly to choose between the espot search screen and the base
 * search screen. A uri that does not match opens base search with default arguments.
 */
package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.search.BaseSearchActivity
import com.taltelin.mobile.home.search.EspotSearchActivity
import com.taltelin.mobile.home.search.util.SourceView
import com.taltelin.mobile.ui.navigation.Navigation

/**
 * Deep Link router for `/search` deep link path. Looks for query param
 * `espotOnly` to be true or false and loads corresponding activity.
 *
 */
class ProductSearchRouter(
    taltelinContext: TaltelinContext,
    navigation: Navigation
) : TaltelinDeepLinkRouter(taltelinContext = taltelinContext, navigation = navigation) {

    override val isFeatureVisible: Boolean get() = true

    override fun loadMatcher() {
        addWebUriToLoader(path = "search", index = SEARCH)
        addAppUriToLoader(authority = "search", path = null, index = SEARCH)
        addAppUriToLoader(authority = "espot/search", path = null, index = SEARCH)
    }

    override fun getRoute(intent: Intent): Intent {
        return buildDeeplinkIntent(intent.data)
    }

    /**
     * Depending on the uri, it constructs the appropriate intent.
     * A non-matching uri opens the default BaseSearch activity. For a search match,
     * if espotOnly is true or missing espotOnly flag, EspotSearch activity.
     * Otherwise, BaseSearch activity.
     */
    private fun buildDeeplinkIntent(uri: Uri?): Intent {
        return when (SURIMatcher.match(uri)) {
            SEARCH -> {
                // String.toBoolean is true only for "true" in any letter case. So espotOnly=TRUE
                // stays espot, espotOnly=no or espotOnly=1 switches to base search, and a missing
                // parameter defaults to true.
                val isEspot = uri?.getQueryParameter(ESPOT_ONLY)?.toBoolean() ?: true
                val espotName = uri?.getQueryParameter(ESPOT_NAME)
                val monetUrl = uri?.getQueryParameter(MONET)
                val personalizationTag = uri?.getQueryParameter(PERSONALIZATION)
                val query = uri?.getQueryParameter("query")
                val fulfillment = uri?.getQueryParameter(FULFILLMENT_TYPE)
                // Defaults to false and is read only on the base search branch, where it picks the
                // source view.
                val isFromRegulars = uri?.getQueryParameter(IS_FROM_REGULARS)?.toBoolean() ?: false
                // On the espot branch, fulfillment becomes the search modality, isFromRegulars is
                // dropped, and the intent is marked as coming from a deep link.
                if (isEspot) {
                    EspotSearchActivity.Args(
                        monetization = monetUrl,
                        deepLinkQuery = query,
                        searchModalityType = fulfillment,
                        espotName = espotName,
                        personalization = personalizationTag,
                        isDeepLink = true
                    ).intent(taltelinContext.applicationContext)
                } else {
                    // Example: ?espotOnly=false&isFromRegulars=true&query=milk gives base search
                    // with source REGULARS and query milk; without isFromRegulars the source is
                    // NONE. The espot name, monet and personalization values are not passed on
                    // this branch.
                    val source = if (isFromRegulars) SourceView.REGULARS else SourceView.NONE
                    BaseSearchActivity.Args(source, query, fulfillment)
                        .intent(taltelinContext.applicationContext)
                }
            }
            else -> {
                BaseSearchActivity.Args().intent(taltelinContext.applicationContext)
            }
        }
    }

    companion object {
        private const val SEARCH = 0
        private const val ESPOT_ONLY = "espotOnly"
        private const val ESPOT_NAME = "espotName"
        private const val MONET = "monet"
        private const val PERSONALIZATION = "personalization"
        private const val FULFILLMENT_TYPE = "fulfillment"
        private const val IS_FROM_REGULARS = "isFromRegulars"
    }
}
