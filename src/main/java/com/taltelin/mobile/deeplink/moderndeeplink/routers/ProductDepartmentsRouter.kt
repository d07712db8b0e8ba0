/*
 * Sends <scheme>://departments links with no path to a category search, passing the categoryid
 * query value as the category. getRoute matches the URI again to choose between the category
 * screen and a default search screen.
 */
package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.search.BaseSearchActivity
import com.taltelin.mobile.home.search.CategorySearchActivity
import com.taltelin.mobile.ui.navigation.Navigation

/**
 * Deep link router to handle "Product Departments" deep links.
 * e.g <scheme>://departments
 */
public class ProductDepartmentsRouter(
    taltelinContext: TaltelinContext,
    navigation: Navigation
) : TaltelinDeepLinkRouter(taltelinContext, navigation) {

    override val isFeatureVisible: Boolean = true

    override fun loadMatcher() {
        // App links, e.g. <scheme>://departments
        addAppUriToLoader(DEPARTMENTS_APP_AUTHORITY, null, DEPARTMENTS_INDEX)
    }

    override fun getRoute(intent: Intent): Intent {
        return buildDeeplinkIntent(intent.data)
    }

    private fun buildDeeplinkIntent(uri: Uri?): Intent {
        // Uses the URI as received, while handlesIntent matched a lowercased copy, so
        // <scheme>://Departments passes handlesIntent but lands in the else branch and opens the
        // default search.
        return when (sURIMatcher.match(uri)) {
            DEPARTMENTS_INDEX -> {
                // A missing parameter or null URI falls back to an empty id;
                // <scheme>://departments?categoryid=123 yields categoryId 123. The key lookup is
                // case-sensitive.
                val departmentId = uri?.getQueryParameter(DEPT_SEARCH_QUERY_PARAM) ?: ""
                val args = CategorySearchActivity.Args(
                    categoryId = departmentId,
                    isDeepLink = true)
                args.intent(taltelinContext.applicationContext)
            }
            else -> {
                BaseSearchActivity.Args().intent(
                    taltelinContext.applicationContext)
            }
        }
    }

    companion object {
        private const val DEPARTMENTS_APP_AUTHORITY = "departments"
        private const val DEPARTMENTS_INDEX = 0
        private const val DEPT_SEARCH_QUERY_PARAM = "categoryid"
    }
}
