/*
 * Hosts the FAQ list and, on wide layouts, the selected topic beside it. Setup depends on how the
 * activity starts: a fresh start reads the topic and skipAnalytics flag from intent extras, while
 * a restore reads the topic and the previous pane mode from the saved bundle. If the activity was
 * dual pane and now is not, it rebuilds the single list and opens the detail activity instead of
 * doing the usual setup. List taps reach processSelectedFaq through the FaqListFragmentHost
 * interface and start FaqDetailFragmentActivity.
 */
package com.taltelin.mobile.moreinfo

import android.os.Bundle
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractMenuFragmentActivity
import com.taltelin.mobile.fragments.common.FragmentHelper
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationFactory
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem

/**
 * Activity that hosts the Faq UI.
 *
 */
internal class FaqFragmentActivity : AbstractMenuFragmentActivity(), FaqListFragment.FaqListFragmentHost {
    /**
     * Not written to the saved bundle, so in a recreated activity it is null unless set earlier,
     * and the restore path falls back to position 0.
     */
    private var selectedFaqOption: Int? = null
    /**
     * Assigned in both onCreate branches before use, defaulting to the general topic string.
     */
    override lateinit var lastFaqSelected: String

    override fun processSelectedFaq(skipAnalytics: Boolean, position: Int) {
        selectedFaqOption = position

        startActivity(
            FaqDetailFragmentActivity.buildFaqDetailIntent(
                this@FaqFragmentActivity,
                lastFaqSelected,
                skipAnalytics,
                position
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val skipAnalytics: Boolean
        // A null bundle means a fresh launch; otherwise the activity is being restored.
        if (savedInstanceState == null) {
            skipAnalytics = intent.getBooleanExtra(EXTRA_SKIP_ANALYTICS, false)
            lastFaqSelected = intent.getStringExtra(EXTRA_LAST_FAQ_TYPE_SELECTED)
                ?: getString(R.string.faq_topic_general)
        } else {
            lastFaqSelected = savedInstanceState.getString(
                EXTRA_LAST_FAQ_TYPE_SELECTED,
                getString(R.string.faq_topic_general)
            )
            val previousDualPane = savedInstanceState.getBoolean(EXTRA_DUAL_PANE)

            // Runs only when the saved state was dual pane and the current layout is single pane:
            // both tagged fragments are removed, the list is re-added as Primary, and the detail
            // activity opens with analytics skipped.
            if (!FragmentHelper.isDualPane(this) && previousDualPane) {
                FragmentHelper.removeFragmentsByTag(this, "Secondary", "Primary")
                val fragment = FaqListFragment()
                fragment.skipAnalytics = true
                FragmentHelper.replaceFragmentInActivity(this, fragment, "Primary")
                processSelectedFaq(true, selectedFaqOption ?: 0)
                // Returning here skips the normal dual-pane setup below.
                return
            }
            // Every other restore sends analytics again.
            skipAnalytics = false
        }

        val fragment = FaqListFragment()
        fragment.skipAnalytics = skipAnalytics
        // The helper receives both the list and a detail fragment for the last selected topic.
        FragmentHelper.setupFormFactorForDualPane(
            this,
            fragment,
            FaqFragment.buildFaqFragment(lastFaqSelected, skipAnalytics)
        )
    }

    override fun getNavigationMenuSelection(): ApplicationNavigationItem {
        return ApplicationNavigationFactory.getApplicationNavigationItemById(
            ApplicationNavigationItem.FAQS
        )
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // Stored so the next onCreate can detect a change from dual pane to single pane.
        savedInstanceState.putBoolean(EXTRA_DUAL_PANE, FragmentHelper.isDualPane(this))
        savedInstanceState.putString(EXTRA_LAST_FAQ_TYPE_SELECTED, lastFaqSelected)
    }

    override fun getLayoutId(): Int = R.layout.menu_fragment_container_toolbar

    companion object {
        // Key used to indicate to not send analytics for out of the box page loads
        const val EXTRA_SKIP_ANALYTICS = "EXTRA_SKIP_ANALYTICS"

        private const val EXTRA_LAST_FAQ_TYPE_SELECTED = "lastFaqTypeSelected"
        private const val EXTRA_DUAL_PANE = "dualPane"
    }
}
