package com.taltelin.mobile.components.search

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import com.taltelin.design.extensions.resolveColorAttribute
import com.taltelin.mobile.R
import com.taltelin.mobile.components.EmojiInterpreter
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.context.TaltelinContextProvider
import com.taltelin.mobile.home.search.component.EmpathySearchInputFilter
import com.taltelin.mobile.user.util.StringInputFilter

/**
 * A common search bar view.
 */
class ProductSearchBarView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs),
    SearchView.OnQueryTextListener {

    private var productSearchBarViewContract: ProductSearchBarViewContract? = null
    private val searchBar: SearchView
    private val emojiInterpreter: EmojiInterpreter

    /**
     * Initializers run in declaration order, so emojiInterpreter is still unassigned here and this
     * block must not use interpretedText.
     */
    init {
        // inflate early and include the search bar
        inflate(context, R.layout.taltelin_search_view, this)

        // find views
        searchBar = findViewById(R.id.taltelin_search_bar)
        setupInputFilter()

        searchBar.setOnQueryTextListener(this)
    }

    private val query: String
        get() = searchBar.query.toString()
    /**
     * Retrieves the interpreted string for the search term.
     */
    val interpretedText: String
        get() = interpretString(query)

    val trimmedQuery: String
        get() = query.trim()

    fun setText(searchText: String) {
        // Detaching the listener keeps programmatic text from starting a predictive search or
        // resetting the view.
        searchBar.setOnQueryTextListener(null)
        searchBar.setQuery(searchText, false)
        searchBar.setOnQueryTextListener(this)
    }

    fun setHintText(searchHint: String) {
        searchBar.queryHint = searchHint
    }

    /**
     * A method to setup the various input filters for the text view in the search bar.
     */
    private fun setupInputFilter() {
        val textView = searchBar.findViewById<View>(R.id.search_src_text) as EditText
        textView.filters = arrayOf(
            StringInputFilter("<>"),
            InputFilter.LengthFilter(MAX_LENGTH_FOR_SEARCH)
        )
        textView.setTextColor(context.resolveColorAttribute(R.attr.inkDefault))
        textView.setHintTextColor(context.resolveColorAttribute(R.attr.inkSubdued))
    }

    /**
     * This method allows classes to register for callbacks from this view.
     *
     * @param callback
     * Register this class to callbacks.
     */
    fun registerSearchBarListeners(callback: ProductSearchBarViewContract) {
        productSearchBarViewContract = callback
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        searchBar.clearFocus()
        productSearchBarViewContract?.initiateDeepSearchFromSearchBar()
        // Returning true marks the submit as handled, so SearchView does not run its default
        // submit action.
        return true
    }

    override fun onQueryTextChange(deltaQuery: String): Boolean {
        // Uses the full interpreted query, not deltaQuery; an input that interprets to empty
        // resets the view.
        if (interpretedText.isNotEmpty()) {
            productSearchBarViewContract?.initiatePredictiveSearchFromSearchBar(interpretedText)
        } else {
            productSearchBarViewContract?.onResetSearchView()
        }
        // Returning false leaves SearchView's default text-change handling in place.
        return false
    }

    /**
     * Unlike setText, the listener stays attached, so this fires onQueryTextChange and, with
     * submit true, onQueryTextSubmit.
     */
    fun setQuery(search: String, submit: Boolean = false) {
        searchBar.setQuery(search, submit)
    }

    private fun interpretString(query: String): String {
        return emojiInterpreter.interpret(query)
    }

    fun getTaltelinContext(): TaltelinContext {
        // The application context must implement TaltelinContextProvider, otherwise this cast throws
        // ClassCastException.
        return (context.applicationContext as TaltelinContextProvider).getTaltelinContext()
    }

    companion object {
        private const val MAX_LENGTH_FOR_SEARCH = 200
    }

    /**
     * Runs after the first init block, so searchBar is already assigned when the empathy filter is
     * attached.
     */
    init {
        emojiInterpreter = EmojiInterpreter(getTaltelinContext())
        enableEmpathyInputFilter()
    }

    private fun enableEmpathyInputFilter() {
        val textView = searchBar.findViewById<TextView>(R.id.search_src_text)
        val filter = EmpathySearchInputFilter(emojiInterpreter)
        // This filter is appended to the existing array, so the filters set earlier stay on the
        // text field.
        textView?.let { it.filters = it.filters + filter }
        textView?.addTextChangedListener(filter)
    }
}
