/*
 * Shows one FAQ topic by one of two routes, chosen from the topic key passed in the fragment
 * arguments. If the key equals one of seven topic strings and FaqTopicFactory finds a topic, a
 * custom layout is inflated straight into the frame; otherwise FaqDetailsFragment is hosted as a
 * child fragment. onCreateView must run before onStart, because onStart sends the analytics
 * scenario only for the custom topic found there. skipAnalytics lives only in a field set by
 * buildFaqFragment, so an instance the system recreates starts with false.
 */
package com.taltelin.mobile.moreinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.moreinfo.domain.FaqMap
import javax.inject.Inject

internal class FaqFragment : AbstractFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: FaqViewModel by viewModels { viewModelFactory }

    /**
     * Assigned in onCreateView and read in onStart; stays null when the key is not a custom topic
     * or the factory finds no match.
     */
    private var faqTopic: FaqTopicFactory.FaqTopic? = null

    private var skipAnalytics = false

    /**
     * Read from the arguments on every access; null when there are no arguments or no key was
     * stored.
     */
    private val faqValue: String?
        get() {
            return arguments?.getString(FAQ_TYPE)
        }

    override fun onResume() {
        super.onResume()
        // The title is reapplied on every resume, not only on first display.
        updateActionBar()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view: View =
            inflater.inflate(R.layout.app_faq_frame, container, false)

        // The custom getter cannot be smart-cast, so the elvis only satisfies the String
        // parameter; an empty key matches none of the seven strings.
        val topicId = if (faqValue != null && isCustomFAQViews(faqValue ?: "")) faqValue else null

        faqTopic = if (topicId != null) {
            FaqTopicFactory.findTopic(requireContext(), topicId)
        } else null

        if (faqTopic != null) {
            val faqView = FaqTopicFactory.inflateFAQContentLayout(
                taltelinContext,
                requireContext(),
                faqTopic!!
            )
            // This local shadows the onCreateView container parameter and refers to the frame
            // inside the inflated layout.
            val container = view.findViewById<FrameLayout>(R.id.faq_content_container)
            container.addView(faqView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        } else {
            // Sets a shared static value; when FaqMap finds nothing the previous value is left in
            // place.
            FaqMap.findTopic(requireContext(), faqValue)?.let { FaqDetailsFragment.displayTopic = it }
            // After recreation the child manager already holds the restored child, so this check
            // prevents a second FaqDetailsFragment being stacked in the same container.
            if (childFragmentManager.findFragmentById(R.id.faq_content_container) == null) {
                val trans = childFragmentManager.beginTransaction()
                trans.add(R.id.faq_content_container, FaqDetailsFragment())
                trans.commit()
            }
        }

        return view
    }

    override fun onStart() {
        super.onStart()
        // Sent on every start unless skipAnalytics is set, and only when a custom topic was found in onCreateView.
        if (!skipAnalytics) {
            faqTopic?.let {
                viewModel.sendFaqInitAppScenario(it.topic)
            }
        }
    }

    /**
     * Exact, case-sensitive comparison against seven string resources, resolved on each call.
     */
    private fun isCustomFAQViews(faqTopic: String): Boolean {
        return faqTopic == getString(R.string.faq_topic_krogerpay) ||
            faqTopic == getString(R.string.faq_topic_coupons) ||
            faqTopic == getString(R.string.faq_topic_lists) ||
            faqTopic == getString(R.string.faq_topic_clicklist_pickup) ||
            faqTopic == getString(R.string.faq_topic_clicklist_delivery) ||
            faqTopic == getString(R.string.faq_topic_pharmacy) ||
            faqTopic == getString(R.string.faq_topic_best_customer_connect)
    }

    override fun updateActionBar() {
        // faqValue, which may be null, is passed as the format argument of the heading.
        requireActivity().title = getString(R.string.faq_heading_prefix, faqValue)
    }

    companion object {
        private const val FAQ_TYPE = "faqType"

        /**
         * Builds a FaqFragment instance and sets fragment arguments.
         *
         * @param faqTopic the key of the FAQ to display.
         * @param skipAnalytics whether analytics should be skipped.
         * @return A new instance of fragment FaqFragment.
         */
        fun buildFaqFragment(
            faqTopic: String?,
            skipAnalytics: Boolean
        ): FaqFragment {

            val fragment = FaqFragment()
            val args = Bundle()
            // A null key is stored as is and comes back as null from faqValue.
            args.putString(FAQ_TYPE, faqTopic)
            fragment.arguments = args
            // Set as a field rather than an argument, so it is not carried across fragment
            // recreation.
            fragment.skipAnalytics = skipAnalytics
            return fragment
        }
    }
}
