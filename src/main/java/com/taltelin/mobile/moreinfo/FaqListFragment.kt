/*
 * Lists FAQ topics and routes a tapped topic either to the hosting activity or to an external
 * browser. Topics and analytics come from an activity-scoped FaqViewModel. selectFaq reports the
 * tap first, then passes topics without a URL to FaqListFragmentHost and opens the rest with an
 * ACTION_VIEW intent.
 */
package com.taltelin.mobile.moreinfo

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.design.components.KdsSnackbar
import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.context.TaltelinContextProvider
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.moreinfo.domain.FaqListTopic
import javax.inject.Inject

/**
 * Shows the list of FAQ topics
 */
class FaqListFragment : AbstractFragment(), FaqListAdapter.AdapterHost, TaltelinContextProvider {

    var skipAnalytics = false

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Lazy and activity-scoped. The factory is read on first access, which happens in onCreate, so
     * viewModelFactory must be injected before then.
     */
    private val viewModel: FaqViewModel by activityViewModels { viewModelFactory }

    /**
     * Casts on every read, so the hosting activity must implement FaqListFragmentHost or selectFaq
     * throws ClassCastException.
     */
    private val host: FaqListFragmentHost
        get() = activity as FaqListFragmentHost

    private lateinit var adapter: FaqListAdapter
    private lateinit var linearLayoutManager: LinearLayoutManager

    override fun getLayoutId(): Int {
        return R.layout.faq_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built once per fragment instance and kept when the view is recreated, while the layout
        // manager below is made anew for each view.
        adapter = FaqListAdapter(viewModel.topics.getTopics(), taltelinContext, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        linearLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.faqListView).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.faqListView).layoutManager = linearLayoutManager
    }

    override fun updateActionBar() {
        requireActivity().setTitle(R.string.action_bar_help_description)
    }

    override fun onResume() {
        super.onResume()
        // Set to true on each resume, before the user can tap the list.
        adapter.canClickList = true
    }

    override fun selectFaq(topic: FaqListTopic, position: Int) {
        viewModel.sendFaqStartNavigateScenario(
            getString(topic.title), topic.url, position, topic.title
        )
        // A null or blank URL means the answer is shown inside the app. The title string is stored
        // on the host before processSelectedFaq runs, and false means analytics are not skipped.
        if (topic.url.isNullOrBlank()) {
            host.lastFaqSelected = getString(topic.title)
            host.processSelectedFaq(false, position)
        } else {
            launchExternalLink(topic, position)
        }
    }

    private fun launchExternalLink(topic: FaqListTopic, position: Int) {
        // requireNotNull holds because selectFaq only calls this for a non-blank URL. The view
        // model adds the banner and visitor data before parsing.
        val uri = Uri.parse(viewModel.getConfiguredUrl(requireNotNull(topic.url)))
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            requireContext().startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            KdsSnackbar(
                viewLifecycleOwner,
                requireView().findViewById<RecyclerView>(R.id.faqListView),
                requireContext().getString(R.string.error_no_browser_client)
            )
                .noAction()
        }
    }

    override fun getTaltelinContext(): TaltelinContext {
        return super.getTaltelinContext()
    }

    interface FaqListFragmentHost {
        var lastFaqSelected: String
        fun processSelectedFaq(skipAnalytics: Boolean, position: Int)
    }
}
