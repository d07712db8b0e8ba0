/*
 * Runs an in-store search screen: it sets up the toolbar, hosts a result-list fragment and a
 * search-history fragment, and moves an InStoreMotionLayout between half, start, search and end
 * states. Focusing the search view moves the layout to the search-start state, and losing focus
 * moves it to the search-end state. A completion listener turns search-end back into the
 * start-to-half transition and recolors the drawer arrow for each settled state. Submitted queries
 * go to the view model, and each emission of new search items moves the layout to the half state.
 * The transition listener is registered before the first transitionToHalf call, so that call's
 * completion already recolors the toggle.
 */
package com.taltelin.mobile.instore.v3.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.resolveColorAttribute
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractMenuFragmentActivity
import com.taltelin.mobile.instore.v3.interactors.InStoreHomeCommunicator
import com.taltelin.mobile.instore.v3.models.InStoreV3ViewModel
import com.taltelin.mobile.ui.util.GUIUtil
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@FlowPreview
@ExperimentalCoroutinesApi
class InStoreHomeV3Activity : AbstractMenuFragmentActivity() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The factory lambda runs on first access of this property, so viewModelFactory must be set by
     * then; the first access here is in setUpViewModelObservers.
     */
    private val inStoreV3HomeViewModel: InStoreV3ViewModel by viewModels { viewModelFactory }

    override fun getLayoutId(): Int {
        return R.layout.activity_in_store_home_v3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        // Starts with the accent-colored arrow, which matches the half state the screen settles
        // into.
        updateDrawerToggleColor(false)
        // Both fragments are attached with commitNow, so they exist synchronously before the
        // listeners and observers below are wired.
        addSearchListFragment()
        addSearchHistoryFragment()
        setUpSearchViewFocusChangeListener()
        setUpSearchViewOnTextChangeListener()
        setUpViewModelObservers()
        findViewById<ImageView>(R.id.search_close_icon)?.setOnClickListener {
            clearSearchTextAndHideKeyBoard()
            hideCloseIcon()
        }
        setUpMotionLayoutTransitionListener()
        transitionToHalf()
    }

    private fun setUpMotionLayoutTransitionListener() {
        findViewById<InStoreMotionLayout>(R.id.inStoreMainLayout)
            .setTransitionListener(transitionListener)
    }

    private val transitionListener = object : MotionLayout.TransitionListener {
        override fun onTransitionCompleted(motionLayout: MotionLayout?, transitionState: Int) {
            // Half and start states use the accent color, and search-start and end use white;
            // search-end never stays, because it immediately hands off to transitionToStart.
            when (transitionState) {
                R.id.halfState -> {
                    updateDrawerToggleColor(false)
                }
                R.id.searchStartState -> {
                    updateDrawerToggleColor()
                }

                R.id.searchEndState -> {
                    transitionToStart()
                }
                R.id.startState -> {
                    updateDrawerToggleColor(false)
                }
                R.id.endState -> {
                    updateDrawerToggleColor()
                }
            }
        }

        override fun onTransitionChange(
            p0: MotionLayout?,
            p1: Int,
            p2: Int,
            p3: Float
        ) {
            /* no-op */
        }

        override fun onTransitionStarted(p0: MotionLayout?, p1: Int, p2: Int) {
            /* no-op */
        }

        override fun onTransitionTrigger(
            p0: MotionLayout?,
            p1: Int,
            p2: Boolean,
            p3: Float
        ) {
            /* no-op */
        }
    }

    private fun addSearchListFragment() {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fragment_container, InStoreSearchListFragment.newInStance())
            .commitNow()
    }

    private fun addSearchHistoryFragment() {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.search_history_view, InStorePreviousSearchQueryListFragment())
            .commitNow()
    }

    private fun hideCloseIcon() {
        findViewById<ImageView>(R.id.search_close_icon)?.gone()
    }

    private fun setUpViewModelObservers() {
        inStoreV3HomeViewModel.inStoreHomeCommunicator.observe(this) { communicator ->
            when (communicator) {
                is InStoreHomeCommunicator.ShopBySearch -> {
                    // Requesting focus fires the focus listener, which asks the view model for
                    // history and moves the layout to searchStartState.
                    findViewById<SearchView>(R.id.instore_v3_search_view)?.requestFocus()
                }
                is InStoreHomeCommunicator.ShopByShoppingList -> {
                }
                is InStoreHomeCommunicator.SearchClose -> {
                    transitionToStart()
                }
                is InStoreHomeCommunicator.Loading -> {
                    // The progress bar's visibility follows the isLoading flag of each Loading
                    // message.
                    findViewById<ProgressBar>(R.id.loadingIndicator)?.isVisible = communicator.isLoading
                }
            }
        }
        inStoreV3HomeViewModel.storeSearchItems.observe(this) {
            // Any new result list brings the layout to the half state after the same 500 ms pause.
            transitionToHalf()
        }
        inStoreV3HomeViewModel.searchFromPreviousSearches.observe(this) {
            // Picking a previous query clears the text and focus, and the focus listener then
            // moves the layout to searchEndState.
            clearSearchTextAndHideKeyBoard()
        }
    }

    private fun transitionToStart() = findViewById<InStoreMotionLayout>(R.id.inStoreMainLayout).apply {
        // Outside endState this only selects the start-to-half transition with setTransition and
        // does not animate to a state; from endState it animates to halfState.
        if (currentState != R.id.endState) {
            setTransition(R.id.startState, R.id.halfState)
        } else {
            transitionToState(R.id.halfState)
        }
    }

    /**
     * The job runs in lifecycleScope, so a pending transition is cancelled if the activity is
     * destroyed during the pause.
     */
    private fun transitionToHalf(): Job = lifecycleScope.launch {
        // Short pause before moving the scene to the half state.
        delay(500)
        findViewById<InStoreMotionLayout>(R.id.inStoreMainLayout).transitionToState(R.id.halfState)
    }

    private fun setUpSearchViewOnTextChangeListener(): SearchView? {
        return findViewById<SearchView>(R.id.instore_v3_search_view)?.apply {
            setOnQueryTextListener(searchViewListener)
        }
    }

    private val searchViewListener = object : SearchView.OnQueryTextListener {
        // Returns true only for text that is not blank after trimming; for example, "  " trims to
        // empty and returns false. The untrimmed text is what gets searched and stored.
        override fun onQueryTextSubmit(p0: String?): Boolean = p0?.let {
            if (p0.trim().isNotEmpty()) {
                inStoreV3HomeViewModel.searchForProducts(p0)
                inStoreV3HomeViewModel.updateProductSearchHistory(p0)
                // Clearing focus here triggers the focus listener, which moves the layout to
                // searchEndState.
                clearSearchTextAndHideKeyBoard()
                true
            } else {
                false
            }
        } ?: false

        override fun onQueryTextChange(newText: String?): Boolean {
            // The close icon shows only while the query has at least one character.
            findViewById<ImageView>(R.id.search_close_icon)?.isVisible = !newText.isNullOrEmpty()
            return true
        }
    }

    private fun setUpSearchViewFocusChangeListener() {
        findViewById<SearchView>(R.id.instore_v3_search_view)
            ?.setOnQueryTextFocusChangeListener { view, hasFocus ->
                if (hasFocus) {
                    inStoreV3HomeViewModel.sendUpdatedSearchHistory()
                    findViewById<InStoreMotionLayout>(R.id.inStoreMainLayout).transitionToState(R.id.searchStartState)
                } else {
                    findViewById<InStoreMotionLayout>(R.id.inStoreMainLayout).transitionToState(R.id.searchEndState)
                }
                // This runs on both gaining and losing focus and uses whichever descendant of the
                // search view currently holds focus.
                GUIUtil.showSoftKeyboard(view.findFocus())
            }
    }

    override fun onDrawerOpened(view: View) {
        super.onDrawerOpened(view)
        // Opening the drawer drops any query and focus, which also sends the layout to
        // searchEndState.
        clearSearchTextAndHideKeyBoard()
    }

    /**
     * The default is white, so calls without an argument give white and false gives the theme's
     * inkAction color.
     */
    private fun updateDrawerToggleColor(isWhite: Boolean = true) {
        val drawableToggle = drawerToggle.drawerArrowDrawable
        drawableToggle.color = if (isWhite) {
            ContextCompat.getColor(this, R.color.kds_ink_color_white)
        } else {
            resolveColorAttribute(R.attr.inkAction)
        }
    }

    private fun clearSearchTextAndHideKeyBoard() {
        findViewById<SearchView>(R.id.instore_v3_search_view)?.apply {
            // Passing false clears the text without submitting it, so no empty search reaches the
            // view model.
            setQuery("", false)
            clearFocus()
        }
    }
}
