/*
 * Maps gift card balance deep links to GiftCardBalanceActivity. loadMatcher registers the
 * checkgiftcardbalance web path and the gcbalance app link under one code, and isFeatureVisible is
 * always true, so handlesIntent accepts any link that matches; getRoute then builds the screen
 * intent.
 */
package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Intent
import android.net.Uri

import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.giftcard.balance.GiftCardBalanceActivity
import com.taltelin.mobile.ui.navigation.Navigation

/**
 * Deep link router to handle "GiftCard Balance" deep links.
 */
public class GiftcardBalanceRouter(
    taltelinContext: TaltelinContext,
    navigation: Navigation
) : TaltelinDeepLinkRouter(taltelinContext, navigation) {

    override val isFeatureVisible: Boolean = true

    protected override fun loadMatcher() {
        // Web links, e.g. https://www.<banner-url>/checkgiftcardbalance
        addWebUriToLoader("checkgiftcardbalance", GIFTCARDBALANCE)

        // App links, e.g. <scheme>://gcbalance/gcbalance
        addAppUriToLoader("gcbalance", "gcbalance", GIFTCARDBALANCE)
    }

    override fun getRoute(intent: Intent): Intent {
        return buildDeeplinkIntent(intent.data)
    }

    private fun buildDeeplinkIntent(uri: Uri?): Intent {
        // Matches the raw intent data, not the lowercased copy handlesIntent checked. Both
        // branches build the same intent, so even a NO_MATCH or null URI opens the balance screen.
        return when (sURIMatcher.match(uri)) {
            GIFTCARDBALANCE ->
                Intent(mTaltelinContext.applicationContext, GiftCardBalanceActivity::class.java)
            else ->
                Intent(mTaltelinContext.applicationContext, GiftCardBalanceActivity::class.java)
        }
    }

    companion object {
        private const val GIFTCARDBALANCE = 0
    }
}
