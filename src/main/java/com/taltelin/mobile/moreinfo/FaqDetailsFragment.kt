/*
 * Shows the FAQ entries for one topic as a list. The topic comes from the companion field
 * displayTopic, which is static and shared by every instance, so it must be set before this
 * fragment builds its view. onCreateView fetches the entries from FaqMap and builds the adapter,
 * onViewCreated attaches it to the RecyclerView, and onStart reports the topic through
 * FaqViewModel.
 */
package com.taltelin.mobile.moreinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.moreinfo.domain.FaqMap

import javax.inject.Inject

class FaqDetailsFragment : AbstractFragment() {

    private var adapter: FaqDetailsAdapter? = null

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The view model is created lazily, on first read in onStart, so viewModelFactory must be
     * injected by then.
     */
    private val viewModel: FaqViewModel by viewModels { viewModelFactory }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // A null topic falls back to key 0 for FaqMap.
        val data = FaqMap.getFaqList(displayTopic ?: 0)
        val context = container?.context
        // With no container there is no context, so the adapter stays null and the list shows no
        // rows.
        adapter = if (context != null) {
            FaqDetailsAdapter(data, context, taltelinContext)
        } else {
            null
        }
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.faq_recycler_view)
        recyclerView.adapter = adapter
    }

    override fun onStart() {
        super.onStart()
        // Nothing is reported when no topic is set.
        displayTopic?.let { viewModel.sendFaqInitAppScenario(it) }
    }

    override fun getLayoutId(): Int = R.layout.app_faq_recycler_view

    companion object {
        /**
         * Every instance reads this one field, so the most recent assignment decides the topic
         * shown.
         */
        @StringRes var displayTopic: Int? = null
    }
}
