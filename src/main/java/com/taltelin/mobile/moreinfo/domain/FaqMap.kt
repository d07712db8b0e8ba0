package com.taltelin.mobile.moreinfo.domain

import android.content.Context
import androidx.annotation.StringRes
import com.taltelin.mobile.R

/**
 * The questions and answers of the FAQ topics that have no screen of their own, keyed by the
 * topic's title string resource.
 */
object FaqMap {

    private val faqs: Map<Int, List<FaqContents>> = mapOf(
        R.string.faq_topic_general to listOf(
            FaqContents(R.string.faq_general_question_1, R.string.faq_general_answer_1),
            FaqContents(R.string.faq_general_question_2, R.string.faq_general_answer_2),
            FaqContents(R.string.faq_general_question_3, R.string.faq_general_answer_3)
        ),
        R.string.faq_topic_registration to listOf(
            FaqContents(R.string.faq_registration_question_1, R.string.faq_registration_answer_1),
            FaqContents(R.string.faq_registration_question_2, R.string.faq_registration_answer_2)
        ),
        R.string.faq_topic_covid_19 to listOf(
            FaqContents(R.string.faq_covid_19_question_1, R.string.faq_covid_19_answer_1)
        ),
        R.string.faq_topic_weekly_ad to listOf(
            FaqContents(R.string.faq_weekly_ad_question_1, R.string.faq_weekly_ad_answer_1),
            FaqContents(R.string.faq_weekly_ad_question_2, R.string.faq_weekly_ad_answer_2)
        ),
        R.string.faq_topic_yellowtag to listOf(
            FaqContents(R.string.faq_yellowtag_question_1, R.string.faq_yellowtag_answer_1)
        ),
        R.string.faq_topic_search to listOf(
            FaqContents(R.string.faq_search_question_1, R.string.faq_search_answer_1),
            FaqContents(R.string.faq_search_question_2, R.string.faq_search_answer_2)
        ),
        R.string.faq_topic_rewards to listOf(
            FaqContents(R.string.faq_rewards_question_1, R.string.faq_rewards_answer_1),
            FaqContents(R.string.faq_rewards_question_2, R.string.faq_rewards_answer_2)
        ),
        R.string.faq_topic_stores to listOf(
            FaqContents(R.string.faq_stores_question_1, R.string.faq_stores_answer_1),
            FaqContents(R.string.faq_stores_question_2, R.string.faq_stores_answer_2)
        )
    )

    /**
     * @param topic the title string resource of the topic
     * @return its questions and answers in the order shown; empty for a topic that has none here
     */
    fun getFaqList(@StringRes topic: Int): List<FaqContents> = faqs[topic] ?: emptyList()

    /**
     * The title string resource of the topic shown as [topicName], e.g. "General"; null when no
     * topic here has that title.
     */
    @StringRes
    fun findTopic(context: Context, topicName: String?): Int? =
        faqs.keys.firstOrNull { context.getString(it) == topicName }
}
