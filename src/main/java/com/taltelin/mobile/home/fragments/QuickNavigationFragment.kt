/*
 * Turns three home-screen cards into shortcuts to coupons, sale items and weekly ads. Once the
 * view exists, onViewCreated finds each card by id and attaches a click listener. Each listener
 * first records a start-navigate telemetry event through sendStartNavigateScenario, then starts
 * the matching activity. The injected telemeter must be assigned before any card is tapped,
 * because reading an unassigned lateinit property throws.
 */
package com.taltelin.mobile.home.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.cardview.widget.CardView
import com.taltelin.bedrock.telemetry.Telemeter
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.circular.view.WeeklyAdCircularsActivity
import com.taltelin.mobile.coupon.view.CouponActivity
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.yellowtag.ui.controller.YellowTagItemsActivity
import javax.inject.Inject

/**
 * This class displays the quick navigation cards.
 */
class QuickNavigationFragment : AbstractFragment() {

    @Inject
    internal lateinit var telemeter: Telemeter

    /**
     * The inflated layout must contain the three CardView ids looked up below; otherwise
     * findViewById returns null and the setOnClickListener call throws.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_quick_navigation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The coupons card acts only while the fragment has a context. If context is null, no
        // event is recorded and no activity is started.
        requireView().findViewById<CardView>(R.id.quick_nav_coupons).setOnClickListener {
            val context = context
            context?.let {
                sendStartNavigateScenario(ComponentName.Coupons, ITEM_INDEX_NAV_COUPONS)

                startActivity(
                    CouponActivity.build(it)
                )
            }
        }

        requireView().findViewById<CardView>(R.id.quick_nav_sale_items).setOnClickListener {
            sendStartNavigateScenario(ComponentName.SaleItems, ITEM_INDEX_NAV_SALE_ITEMS)

            val intent = Intent(activity, YellowTagItemsActivity::class.java)
            startActivity(intent)
        }

        requireView().findViewById<CardView>(R.id.quick_nav_weekly_ads).setOnClickListener {
            sendStartNavigateScenario(ComponentName.WeeklyAd, ITEM_INDEX_NAV_WEEKLY_ADS)

            val intent = Intent(activity, WeeklyAdCircularsActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Builds the home-page start-navigate event with a fixed usage context; only the component and
     * the card's position vary between cards.
     */
    private fun sendStartNavigateScenario(componentName: ComponentName, itemIndex: Int) {
        telemeter.record(
            StartNavigateScenario(
                pageName = AnalyticsPageName.HomePages.Home,
                componentName = componentName,
                usageContext = UsageContext.Custom("browse special savings"),
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp,
                index = itemIndex
            )
        )
    }

    companion object {
        /**
         * Positions sent as the event index, counted from one: coupons 1, sale items 2, weekly ads
         * 3.
         */
        private const val ITEM_INDEX_NAV_COUPONS = 1
        private const val ITEM_INDEX_NAV_SALE_ITEMS = 2
        private const val ITEM_INDEX_NAV_WEEKLY_ADS = 3
    }
}
