/*
 * Turns weekly-ad deep links into launch intents for the circulars list or the item details
 * screen. loadMatcher registers one web path and five app paths with the shared matcher, each tied
 * to a match code. getRoute reads the active modality and hands the link's Uri to
 * buildDeeplinkIntent. That method switches on the match code, parses numeric ids from the path
 * segments and builds the intent. Unknown codes and any branch that yields null end at the default
 * circulars screen.
 */
package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri
import com.taltelin.mobile.analytics.events.circular.WeeklyAdAnalytics
import com.taltelin.mobile.circular.view.WeeklyAdCircularsActivity
import com.taltelin.mobile.circular.view.WeeklyAdItemDetailsActivity
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.ui.navigation.Navigation

/**
 * Processes Weekly Ads deep links
 */
class WeeklyAdsRouter(
    taltelinContext: TaltelinContext,
    navigation: Navigation
) : TaltelinDeepLinkRouter(taltelinContext, navigation) {

    companion object {
        const val WEEKLY_ADS = 0
        private const val WEEKLY_ADS_PATH = "circular"
        private const val WEEKLY_ADS_WEB_PATH = "weeklyad"
        private const val WEEKLY_AD_ID = 1
        private const val WEEKLY_AD_ITEM_ID = 2
        private const val WEEKLY_AD_CATEGORY_ID = 3
        private const val WEEKLY_AD_PRIMARY_CATEGORY_ID = 4
        /**
         * Positions in Uri.pathSegments, which leave out scheme and authority. For a path of
         * circular/42/item/7 the segments are [circular, 42, item, 7], so the ad id sits at 1 and
         * the item or category id sits at 3.
         */
        private const val WEEKLY_AD_ID_INDEX = 1
        private const val WEEKLY_AD_CATEGORY_ID_INDEX = 3
        private const val WEEKLY_AD_ITEM_ID_INDEX = 3
    }

    /**
     * This is a getter, so visibility is checked again on every read rather than cached.
     */
    override val isFeatureVisible: Boolean get() = checkFeatureVisibility(ApplicationNavigationItem.WEEKLY_AD)

    /**
     * WEEKLY_ADS is shared by the web path and the bare circular path, and both reach the else
     * branch below, which opens the default circulars screen.
     */
    override fun loadMatcher() {
        addWebUriToLoader(WEEKLY_ADS_WEB_PATH, WEEKLY_ADS)
        addAppUriToLoader("circulars", WEEKLY_ADS_PATH, WEEKLY_ADS)
        addAppUriToLoader("circulars", "$WEEKLY_ADS_PATH/#", WEEKLY_AD_ID)
        addAppUriToLoader("circulars", "$WEEKLY_ADS_PATH/#/item/#", WEEKLY_AD_ITEM_ID)
        addAppUriToLoader("circulars", "$WEEKLY_ADS_PATH/#/category/#", WEEKLY_AD_CATEGORY_ID)
        addAppUriToLoader("circulars", "$WEEKLY_ADS_PATH/primary/category/#", WEEKLY_AD_PRIMARY_CATEGORY_ID)
    }

    /**
     * Every intent built here carries the modality that is active at the moment the link is
     * routed.
     */
    override fun getRoute(intent: Intent): Intent {
        val activeModality = taltelinContext.getComponent(UserModalityManager::class.java).getActiveModality()
        return buildDeeplinkIntent(intent.data, activeModality)
    }

    /**
     * Returns null both when the list is too short and when the segment is not a number or
     * overflows Long, so callers need only one null check.
     */
    private fun List<String>.getIdAt(index: Int): Long? = getOrNull(index)?.toLongOrNull()

    private fun buildDefaultDeeplink(modality: Modality?): Intent {
        return WeeklyAdCircularsActivity.build(mTaltelinContext.applicationContext, modality)
    }

    private fun buildDeeplinkIntent(uri: Uri?, modality: Modality?): Intent {
        val intent = when (sURIMatcher.match(uri)) {
            // A digit run too large for Long parses to null, so the fallback at the end opens the
            // default screen instead.
            WEEKLY_AD_ID -> uri?.lastPathSegment?.toLongOrNull()?.let { weeklyAdId ->
                WeeklyAdCircularsActivity.build(mTaltelinContext.applicationContext, modality, false, weeklyAdId)
            }

            // Both ids must parse, otherwise the null result drops to the default intent. Item
            // details also receive a new WeeklyAdAnalytics instance.
            WEEKLY_AD_ITEM_ID -> uri?.pathSegments?.let { pathSegments ->
                val weeklyAdId = pathSegments.getIdAt(WEEKLY_AD_ID_INDEX)
                val weeklyAdItemId = pathSegments.getIdAt(WEEKLY_AD_ITEM_ID_INDEX)

                if (weeklyAdId != null && weeklyAdItemId != null) {
                    WeeklyAdItemDetailsActivity.build(mTaltelinContext.applicationContext, modality, weeklyAdId, weeklyAdItemId, WeeklyAdAnalytics())
                } else {
                    null
                }
            }

            WEEKLY_AD_CATEGORY_ID ->  uri?.pathSegments?.let { pathSegments ->
                val weeklyAdCategoryId = pathSegments.getIdAt(WEEKLY_AD_CATEGORY_ID_INDEX)
                val weeklyAdId = pathSegments.getIdAt(WEEKLY_AD_ID_INDEX)

                if (weeklyAdId != null && weeklyAdCategoryId != null) {
                    WeeklyAdCircularsActivity.build(mTaltelinContext.applicationContext, modality, false, weeklyAdId, weeklyAdCategoryId)
                } else {
                    null
                }
            }

            // Only the category id is read, and no ad id is passed. Unlike the branches above,
            // this one does not check that the id parsed before building the intent.
            WEEKLY_AD_PRIMARY_CATEGORY_ID -> uri?.pathSegments?.let { pathSegments ->
                val weeklyAdCategoryId = pathSegments.getIdAt(WEEKLY_AD_CATEGORY_ID_INDEX)

                WeeklyAdCircularsActivity.build(mTaltelinContext.applicationContext, modality, false, null, weeklyAdCategoryId)
            }

            else -> buildDefaultDeeplink(modality)
        }

        // Fall back to the default intent if anything went wrong
        return intent ?: buildDefaultDeeplink(modality)
    }
}
