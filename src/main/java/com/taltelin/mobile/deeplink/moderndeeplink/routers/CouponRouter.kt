/*
 * Turns coupon deep links into CouponActivity intents. handlesIntent accepts the softcoin host on
 * its own and otherwise defers to the base matching. loadMatcher maps one web pattern and several
 * app patterns to integer codes. buildDeepLinkIntent runs the URI through sURIMatcher, and the
 * code picks a coupon detail, category, search or My Coupons intent. Anything else falls back to
 * the plain coupon screen.
 */
package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.coupon.analytics.model.CouponAnalytics
import com.taltelin.mobile.coupon.common.tab.model.CouponTabType
import com.taltelin.mobile.coupon.view.CouponActivity
import com.taltelin.mobile.digitalcoupons.domain.CouponId
import com.taltelin.mobile.digitalcoupons.domain.TaltelinCouponNumber
import com.taltelin.mobile.ui.navigation.Navigation

/**
 * Handles deep links that have a URI path of `/coupons` or /c[x]/[y], the softcoin host, or
 * an app path like coupons/mycoupon
 */
public class CouponRouter(
    taltelinContext: TaltelinContext,
    navigation: Navigation
) : TaltelinDeepLinkRouter(taltelinContext, navigation) {

    override val isFeatureVisible: Boolean = true

    /**
     * The host is compared ignoring case, so TALTELIN.SOFTCOIN.COM is accepted as well. When the
     * intent has no data the host is null, the nullable equals yields false, and the decision
     * falls to super.handlesIntent.
     */
    override fun handlesIntent(intent: Intent): Boolean {
        return intent.data?.host.equals(SOFTCOIN_HOST, ignoreCase = true) || super.handlesIntent(intent)
    }

    override fun loadMatcher() {
        addWebUriToLoader(COUPONS_PATH, COUPONS)
        addWebUriToLoader(COUPONS_PATH_WEB, TALTELIN_COUPON_NUMBER)
        addAppUriToLoader(COUPONS_PATH, "coupon", COUPONS)
        addAppUriToLoader(COUPONS_PATH, "coupon/#", DEFAULT_COUPON_ID)
        addAppUriToLoader(COUPONS_PATH, "coupon/category/*", COUPON_CATEGORY)
        addAppUriToLoader(COUPONS_PATH, "coupon/search/*", COUPON_SEARCH)
        addAppUriToLoader(COUPONS_PATH, "mycoupon", MY_COUPONS)
    }

    override fun getRoute(intent: Intent): Intent = buildDeepLinkIntent(intent.data)

    /**
     * Only web-path matches become TaltelinCouponNumber; every other match code wraps the text as
     * CouponId.
     */
    private fun String.toCouponId(matchId: Int) =
        when (matchId) {
            TALTELIN_COUPON_NUMBER -> TaltelinCouponNumber(this)
            else -> CouponId(this)
        }
    /**
     * Worked example: an app link ending in coupon/123 matches DEFAULT_COUPON_ID, and its last
     * segment "123" becomes CouponId("123"). A web link c/x/y matches TALTELIN_COUPON_NUMBER and
     * wraps "y" as TaltelinCouponNumber. A null URI gives a null couponId.
     */
    private fun buildDeepLinkIntent(uri: Uri?): Intent {
        val match = sURIMatcher.match(uri)
        val applicationContext = mTaltelinContext.applicationContext
        return when (match) {
            TALTELIN_COUPON_NUMBER,
            DEFAULT_COUPON_ID -> CouponActivity.buildForDetails(
                applicationContext = applicationContext,
                couponId = uri?.lastPathSegment?.toCouponId(match),
                isFromDeeplink = true,
                shouldShowClipRedeemStatus = true,
                couponsAnalyticsData = null
            )
            // Reached only after the URI matched the category pattern, so its last segment is the
            // category text. The same holds for the search branch below.
            COUPON_CATEGORY -> CouponActivity.build(
                applicationContext = applicationContext,
                category = uri!!.lastPathSegment,
                suppressPromptPreference = true,
                barcodeData = true
            )
            COUPON_SEARCH -> CouponActivity.build(
                applicationContext = applicationContext,
                searchText = uri!!.lastPathSegment,
                suppressPromptPreference = true
            )
            MY_COUPONS -> CouponActivity.build(
                applicationContext = applicationContext,
                couponTabtype = CouponTabType.MyCoupons
            )
            else -> {
                // Covers COUPONS and every URI that matched no pattern, such as a softcoin-host
                // link outside the registered paths, and opens the default coupon screen.
                CouponActivity.build(applicationContext = applicationContext)
            }
        }
    }

    /**
     * The codes must stay distinct because buildDeepLinkIntent and toCouponId compare against
     * them. Their numeric order has no meaning.
     */
    public companion object {
        private const val COUPONS = 0
        private const val TALTELIN_COUPON_NUMBER = 2
        private const val DEFAULT_COUPON_ID = 1
        private const val COUPON_CATEGORY = 3
        private const val COUPON_SEARCH = 4
        private const val MY_COUPONS = 5

        private const val COUPONS_PATH = "coupons"

        private const val COUPONS_PATH_WEB = "c/*/*"

        private const val SOFTCOIN_HOST = "taltelin.softcoin.com"
    }
}
