/*
 * Maps FAQ deep links to FAQ screens. loadMatcher registers thirteen topic paths under host faqs,
 * all with code 0, so the matcher only decides acceptance. getRoute then picks the topic by
 * checking the encoded path text for keywords and resolves the keyword to a topic string resource.
 * If no topic is found, the route opens the FAQ list instead of a detail page.
 */
package com.taltelin.mobile.deeplink.moderndeeplink.routers

import android.content.Context
import android.content.Intent
import com.taltelin.mobile.R
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.moreinfo.FaqDetailFragmentActivity
import com.taltelin.mobile.moreinfo.FaqFragmentActivity
import com.taltelin.mobile.ui.navigation.Navigation

/**
 * Unlike the other routers, it keeps its own Context and uses it for both string lookup and intent
 * construction.
 */
public class FaqRouter(
    configurationComponent: ConfigurationComponent,
    navigation: Navigation,
    taltelinContext: TaltelinContext,
    private val context: Context
) : TaltelinDeepLinkRouter(
    taltelinContext = taltelinContext,
    navigation = navigation,
    configuration = configurationComponent
) {

    override val isFeatureVisible: Boolean = true

    /**
     * Every topic shares code 0, so adding a topic means registering it here and also adding a
     * keyword branch in getRoute.
     */
    override fun loadMatcher() {
        addAppUriToLoader("faqs", "coupons", 0)
        addAppUriToLoader("faqs", "delivery", 0)
        addAppUriToLoader("faqs", "general", 0)
        addAppUriToLoader("faqs", "krogerpay", 0)
        addAppUriToLoader("faqs", "lists", 0)
        addAppUriToLoader("faqs", "pharmacy", 0)
        addAppUriToLoader("faqs", "pickup", 0)
        addAppUriToLoader("faqs", "registration", 0)
        addAppUriToLoader("faqs", "rewards", 0)
        addAppUriToLoader("faqs", "search", 0)
        addAppUriToLoader("faqs", "stores", 0)
        addAppUriToLoader("faqs", "weeklyad", 0)
        addAppUriToLoader("faqs", "yellowtag", 0)
    }

    /**
     * The checks run in order and the first substring hit wins. For example, path /lists skips the
     * earlier keywords and resolves to faq_topic_lists. A path containing both general and rewards
     * resolves to general. Missing data gives an empty path, which yields a null topic.
     */
    override fun getRoute(deepLinkIntent: Intent): Intent {
        val path = deepLinkIntent.data?.encodedPath ?: ""

        val topic: String? = when {
            path.contains("coupons") -> context.getString(R.string.faq_topic_coupons)
            path.contains("delivery") -> context.getString(R.string.faq_topic_clicklist_delivery)
            path.contains("general") -> context.getString(R.string.faq_topic_general)
            path.contains("krogerpay") -> context.getString(R.string.faq_topic_krogerpay)
            path.contains("lists") -> context.getString(R.string.faq_topic_lists)
            path.contains("pharmacy") -> context.getString(R.string.faq_topic_pharmacy)
            path.contains("pickup") -> context.getString(R.string.faq_topic_clicklist_pickup)
            path.contains("registration") -> context.getString(R.string.faq_topic_registration)
            path.contains("rewards") -> context.getString(R.string.faq_topic_rewards)
            path.contains("search") -> context.getString(R.string.faq_topic_search)
            path.contains("stores") -> context.getString(R.string.faq_topic_stores)
            path.contains("weeklyad") -> context.getString(R.string.faq_topic_weekly_ad)
            path.contains("yellowtag") -> context.getString(R.string.faq_topic_yellowtag)
            else -> null
        }
        // isNullOrEmpty also sends a topic resource that resolves to an empty string to the FAQ
        // list rather than an empty detail page.
        return if (topic.isNullOrEmpty()) {
            Intent(context, FaqFragmentActivity::class.java)
        } else {
            FaqDetailFragmentActivity.buildFaqDetailIntent(context, topic, false, null)
        }
    }
}
