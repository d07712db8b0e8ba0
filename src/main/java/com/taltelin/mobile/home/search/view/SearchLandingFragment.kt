/*
 * Search landing screen that embeds a category list, shows predictive suggestions and search
 * history, and shows a clickable "no results" message. It shares BaseSearchViewModel with its
 * activity: it reads intent arguments and history from it and pushes every click into
 * suggestionClickEvent. Suggestions arrive through LiveData tied to the view lifecycle. The
 * adapter is created in onViewCreated, and onResume relies on it existing by then.
 */
package com.taltelin.mobile.home.search.view

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.PredictiveOption
import com.taltelin.mobile.home.search.SearchResultItemAdapter
import com.taltelin.mobile.home.search.model.EmpathyClickEvent
import com.taltelin.mobile.home.search.model.SearchIntentArgs
import com.taltelin.mobile.home.search.model.toSearchItems
import com.taltelin.mobile.home.search.viewmodel.BaseSearchViewModel
import com.taltelin.mobile.search.category.ui.ProductSearchCategoriesFragment
import com.taltelin.mobile.ui.BaseFragment
import com.taltelin.mobile.ui.util.GUIUtil

import javax.inject.Inject

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

/**
 * A search screen that displays categories
 */
class SearchLandingFragment : BaseFragment(R.layout.fragment_search_landing) {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Activity scope shares this instance with sibling fragments. The factory is read on first
     * access, which happens in onCreate, so viewModelFactory must be injected before that.
     */
    private val viewModel: BaseSearchViewModel by activityViewModels {
        viewModelFactory
    }

    private lateinit var adapter: SearchResultItemAdapter
    private var intentArgs: SearchIntentArgs = SearchIntentArgs()
    /**
     * Holds the last term seen by the observer, so click events can carry the query that produced
     * them. It stays empty until the first emission.
     */
    private var searchTerm: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intentArgs = viewModel.intentArgs
        // replace swaps out any fragment already in the container, so running onCreate again does
        // not stack copies.
        addProductSearchCategoriesFragment()
    }

    @ExperimentalCoroutinesApi
    @FlowPreview
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = SearchResultItemAdapter(::onItemClick)
        viewModel.empathyPredictiveSearchLiveData.observe(
            viewLifecycleOwner,
            Observer {
                this.searchTerm = it.searchTerm

                // The flag from noResultFromEmpathy decides whether the no-results message shows.
                handleNoSearchResponse(it.searchTerm, it.noResultFromEmpathy())

                adapter.updateSuggestions(it)
            }
        )

        // History loads here and again in onResume, so returning to the screen picks up new
        // searches.
        adapter.updateHistoryData(viewModel.getDeepSearchHistory().toSearchItems())

        requireView().findViewById<RecyclerView>(R.id.searchItems).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.searchItems).adapter = adapter
        adapter.notifyDataSetChanged()

        val scrollView = requireView().findViewById<NestedScrollView>(R.id.scrollView)
        // Any scroll of the content hides the keyboard.
        scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { scrolledView, _: Int, _: Int, _: Int, _: Int ->
            GUIUtil.hideSoftKeyboard(scrolledView)
        })
    }

    override fun onResume() {
        super.onResume()
        adapter.updateHistoryData(viewModel.getDeepSearchHistory().toSearchItems())
    }

    private fun addProductSearchCategoriesFragment() {
        val tag = "CategoryFilterFragment"
        val customSearchCategoriesFragment = ProductSearchCategoriesFragment.build(
            intentArgs.sourceView,
            intentArgs.fulfillmentType,
            intentArgs.modality,
            intentArgs.orderId
        )
        val fragmentTransaction = childFragmentManager.beginTransaction()

        fragmentTransaction.replace(
            R.id.categoriesFragmentContainer,
            customSearchCategoriesFragment,
            tag
        )
        fragmentTransaction.commit()
    }

    /**
     * The link lookup searches for the term wrapped in double quotes, so the string resource must
     * render it that way. For "milk", the text must contain "\"milk\"" for addLink to find it.
     */
    private fun handleNoSearchResponse(
        searchTerm: String,
        shouldShowResults: Boolean = true
    ) {
        requireView().findViewById<TextView>(R.id.predictive_search_no_results).text =
            String.format(
                requireContext().getString(R.string.home_no_empathy_suggestion_results),
                searchTerm
            )
        val singleQuoteSearchTerm = "\"$searchTerm\""
        requireView().findViewById<TextView>(R.id.predictive_search_no_results).addLink(
            singleQuoteSearchTerm,
            View.OnClickListener {
                onItemClick(searchTerm)
            }
        )

        // Both views hide when the flag is false or no term has been typed yet.
        requireView().findViewById<TextView>(R.id.predictive_search_no_results).visibility =
            if (shouldShowResults && searchTerm.isNotEmpty()) View.VISIBLE else View.GONE
        requireView().findViewById<TextView>(R.id.predictive_search_no_results_header).visibility =
            if (shouldShowResults && searchTerm.isNotEmpty()) View.VISIBLE else View.GONE

        // The alert analytics fires whenever the flag is true, even when the views stay hidden
        // because the term is empty.
        if (shouldShowResults) viewModel.sendEmpathyErrorDisplayAlertAnalytics()
    }

    /**
     * Shared by adapter rows and the no-results link. Link clicks leave predictiveOption and
     * itemIndex null.
     */
    private fun onItemClick(
        itemSearchTerm: String,
        predictiveOption: PredictiveOption? = null,
        itemIndex: Int? = null
    ) {
        viewModel.suggestionClickEvent.value =
            EmpathyClickEvent(itemSearchTerm, predictiveOption, itemIndex, searchTerm)
    }

    companion object {
        @JvmStatic
        fun build(): SearchLandingFragment {
            return SearchLandingFragment()
        }

        const val EXTRA_FULFILLMENT_TYPE = "EXTRA_FULFILLMENT_TYPE"
        const val EXTRA_MODALITY = "EXTRA_MODALITY"
        const val TAG = "SearchLandingFragment"
    }
}
