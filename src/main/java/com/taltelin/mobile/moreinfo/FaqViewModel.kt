/*
 * Supplies FAQ topics, builds outbound FAQ links and sends FAQ usage analytics. Both analytics
 * methods resolve the topic's title resource to an analytics page through getPageNameByTopicTitle
 * and send nothing when the title has no mapping. Outbound URLs go through the same banner step
 * followed by Visitor.appendToURL, whether they are opened or reported, so both carry the same
 * transformation.
 */
package com.taltelin.mobile.moreinfo

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import com.adobe.mobile.Visitor
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.banner.ConfigurableBanner
import com.taltelin.mobile.moreinfo.domain.FaqTopics
import javax.inject.Inject

class FaqViewModel @Inject constructor(
    val topics: FaqTopics,
    private val analyticsManager: AnalyticsManager,
    private val banner: ConfigurableBanner
) : ViewModel() {

    /**
     * Banner parameters are applied first and the visitor data is appended to that result, so the
     * returned string is ready to parse as a Uri.
     */
    fun getConfiguredUrl(url: String): String {
        return Visitor.appendToURL(BannerizeHelper.bannerizeUrl(url, banner))
    }

    /**
     * Bundle the url/title/position analytics for sending.
     */
    fun sendFaqStartNavigateScenario(
        usageContext: String,
        url: String? = null,
        position: Int?,
        @StringRes pageName: Int
    ) {
        // A title outside the mapping yields null and the whole event is dropped, so a new topic
        // needs a case in getPageNameByTopicTitle before it is tracked.
        val page = getPageNameByTopicTitle(pageName)
        if (page != null) {
            analyticsManager.sendScenarioAnalytics(
                StartNavigateScenario(
                    page,
                    ComponentName.FAQ,
                    UsageContext.Custom(usageContext),
                    if (url == null) {
                        // Only a null url counts as staying in the app. Any non-null url, even a
                        // blank one, is reported as leaving with its configured form.
                        StartNavigateExitApp.IsNotLeavingApp
                    } else {
                        StartNavigateExitApp.IsLeavingApp(
                            Visitor.appendToURL(
                                BannerizeHelper.bannerizeUrl(url, banner)
                            )
                        )
                    },
                    position?.plus(1)
                )
            )
        }
    }

    fun sendFaqInitAppScenario(@StringRes faqTopicTitleId: Int) {
        val pageName: AnalyticsPageName? = getPageNameByTopicTitle(faqTopicTitleId)
        if (pageName != null) {
            // Same mapping rule as above: unmapped titles send no InitAppScenario.
            analyticsManager.sendScenarioAnalytics(InitAppScenario(pageName))
        }
    }

    private fun getPageNameByTopicTitle(@StringRes displayTopic: Int): AnalyticsPageName? {
        return when (displayTopic) {
            R.string.faq_topic_general -> AnalyticsPageName.FAQs.General
            R.string.faq_topic_registration -> AnalyticsPageName.FAQs.Registration
            R.string.faq_topic_search -> AnalyticsPageName.FAQs.Search
            R.string.faq_topic_krogerpay -> AnalyticsPageName.FAQs.TaltelinPay
            R.string.faq_topic_rewards -> AnalyticsPageName.FAQs.Rewards
            R.string.faq_topic_lists -> AnalyticsPageName.FAQs.Lists
            R.string.faq_topic_clicklist_pickup -> AnalyticsPageName.FAQs.ClicklistPickup
            R.string.faq_topic_clicklist_delivery -> AnalyticsPageName.FAQs.ClicklistDelivery
            R.string.faq_topic_coupons -> AnalyticsPageName.FAQs.Coupons
            // The COVID-19 topic maps to the generic FAQ page rather than a dedicated one.
            R.string.faq_topic_covid_19 -> AnalyticsPageName.FAQs.FAQ
            R.string.faq_topic_pharmacy -> AnalyticsPageName.FAQs.MyPrescriptions
            R.string.faq_topic_stores -> AnalyticsPageName.FAQs.Stores
            R.string.faq_topic_weekly_ad -> AnalyticsPageName.FAQs.WeeklyAds
            R.string.faq_topic_yellowtag -> AnalyticsPageName.FAQs.SaleItems
            else -> null
        }
    }
}
