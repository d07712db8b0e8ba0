/*
 * Builds the FAQ topic list, in which each entry pairs a title string resource with an icon
 * drawable and some add a visibility policy keyed to a bootstrap feature. No filtering happens
 * here, so every call yields all fourteen topics in insertion order. One entry also carries a URL
 * read from ConfigurationClient while the list is built.
 */
package com.taltelin.mobile.moreinfo.domain

import com.taltelin.mobile.R
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper.BootstrapFeature
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.fragments.common.menu.BootstrapMenuItemVisibilityPolicy
import javax.inject.Inject

/**
 * Provides the list of FAQ topics to display
 */
class FaqTopics @Inject constructor(private val configurationClient: ConfigurationClient) {

    /**
     * A new MutableList is built on every call, so a caller's edits never reach later calls, and
     * the configuration value is read again each time.
     */
    fun getTopics() = mutableListOf<FaqListTopic>().apply {
        // Entries given only two arguments leave visibilityPolicy and url at their null defaults.
        add(
            FaqListTopic(
                R.string.faq_topic_general,
                R.drawable.ic_kb_nav_faq
            )
        )
        // This is the only entry with a url, and it takes the configuration value of COVID_19_FAQ,
        // the same feature its visibility policy is keyed to.
        add(
            FaqListTopic(
                R.string.faq_topic_covid_19,
                R.drawable.kds_icons_notification,
                BootstrapMenuItemVisibilityPolicy(BootstrapFeature.COVID_19_FAQ),
                configurationClient.getBootstrapFeatureValue(BootstrapFeature.COVID_19_FAQ)
            )
        )
        add(
            FaqListTopic(
                R.string.faq_topic_registration,
                R.drawable.ic_kb_nav_sign_in
            )
        )
        add(
            FaqListTopic(
                R.string.faq_topic_krogerpay,
                R.drawable.ic_kb_nav_taltelin_pay
            )
        )
        // Pickup and delivery are keyed to separate features, so each has its own policy.
        add(
            FaqListTopic(
                R.string.faq_topic_clicklist_pickup,
                R.drawable.ic_kb_nav_pickup_icon,
                BootstrapMenuItemVisibilityPolicy(BootstrapFeature.PICKUP)
            )
        )
        add(
            FaqListTopic(
                R.string.faq_topic_clicklist_delivery,
                R.drawable.ic_kb_nav_delivery_icon,
                BootstrapMenuItemVisibilityPolicy(BootstrapFeature.DELIVERY)
            )
        )
        add(
            FaqListTopic(
                R.string.faq_topic_weekly_ad,
                R.drawable.ic_kb_nav_weekly_ad
            )
        )
        add(
            FaqListTopic(
                R.string.faq_topic_yellowtag,
                R.drawable.ic_kb_nav_sale_item,
                BootstrapMenuItemVisibilityPolicy(BootstrapFeature.YELLOW_TAG_FEATURE_ID)
            )
        )
        add(
            FaqListTopic(
                R.string.faq_topic_coupons,
                R.drawable.ic_kb_nav_coupons
            )
        )
        add(
            FaqListTopic(
                R.string.faq_topic_search,
                R.drawable.ic_vector_search_grey
            )
        )
        add(
            FaqListTopic(
                R.string.faq_topic_rewards,
                R.drawable.ic_kb_nav_rewards
            )
        )
        add(
            FaqListTopic(
                R.string.faq_topic_lists,
                R.drawable.ic_kb_nav_list
            )
        )
        // Pharmacy, like yellow tag above, carries a policy but no url.
        add(
            FaqListTopic(
                R.string.faq_topic_pharmacy,
                R.drawable.ic_kb_nav_rx,
                BootstrapMenuItemVisibilityPolicy(BootstrapFeature.PHARMACY_FEATURE_ID)
            )
        )
        add(
            FaqListTopic(
                R.string.faq_topic_stores,
                R.drawable.ic_kb_nav_location
            )
        )
    }
}
