/*
 * Shows the FAQ answer for a single topic in single-pane mode. On first creation, it reads the
 * topic, position and analytics flag from the launching intent, which buildFaqDetailIntent
 * creates, and installs a FaqFragment for that topic. The topic and position are kept across
 * recreation through onSaveInstanceState. If the recreated activity finds a dual-pane
 * configuration, it starts HomeActivity and then FaqFragmentActivity, passing the same topic and
 * position with analytics skipped.
 */
package com.taltelin.mobile.moreinfo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractMenuFragmentActivity
import com.taltelin.mobile.fragments.common.FragmentHelper
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.home.HomeActivity

/**
 * Displays the FAQ details for the selected topic.
 */
class FaqDetailFragmentActivity : AbstractMenuFragmentActivity() {

    /**
     * Null when the intent has no topic extra; it is passed on to FaqFragment unchanged.
     */
    private var selectedFaqTopic: String? = null
    /**
     * Read as 0 when the intent lacks the extra.
     */
    private var selectedFaqPosition: Int? = null
    /**
     * Taken only from the intent, where it defaults to false.
     */
    private var skipAnalytics: Boolean = false

    override fun getLayoutId(): Int {
        return R.layout.menu_fragment_container
    }

    override fun getNavigationMenuSelectionId(): Int {
        return ApplicationNavigationItem.FAQS
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceDrawerIconWithBackButton()
        hideBottomNavigation()
        if (savedInstanceState == null) {
            readExtrasFromIntent()
            addFaqFragment()
        } else {
            // On recreation no fragment is added here; the restored one is reused.
            selectedFaqTopic = savedInstanceState.getString(EXTRA_LAST_FAQ_TYPE_SELECTED)
            // Bundle.getInt returns 0 when the key is absent, so a position that was never saved
            // comes back as 0.
            selectedFaqPosition = savedInstanceState.getInt(EXTRA_LAST_FAQ_TYPE_POSITION_SELECTED)

            // In dual-pane mode, HomeActivity is launched first and FaqFragmentActivity is stacked
            // above it, carrying the topic, the position if any, and a true skip flag.
            if (FragmentHelper.isDualPane(this)) {
                // force a dual pane
                startActivity(HomeActivity.buildHomeActivityIntent(this))
                val intent = Intent(this, FaqFragmentActivity::class.java)
                intent.putExtra(EXTRA_LAST_FAQ_TYPE_SELECTED, selectedFaqTopic)
                selectedFaqPosition?.let { intent.putExtra(EXTRA_LAST_FAQ_TYPE_POSITION_SELECTED, it) }
                // This literal key must match the one used in readExtrasFromIntent and
                // buildFaqDetailIntent.
                intent.putExtra("EXTRA_SKIP_ANALYTICS", true)
                startActivity(intent)
            }
        }
    }

    private fun addFaqFragment() {
        // Replacing rather than adding leaves at most one fragment in the container.
        FragmentHelper.replaceFragmentInActivity(this, 
                FaqFragment.buildFaqFragment(selectedFaqTopic, skipAnalytics), "Primary")
    }

    private fun readExtrasFromIntent() {
        val intent = getIntent()
        selectedFaqTopic = intent.getStringExtra(EXTRA_LAST_FAQ_TYPE_SELECTED)
        selectedFaqPosition = intent.getIntExtra(EXTRA_LAST_FAQ_TYPE_POSITION_SELECTED, 0)
        skipAnalytics = intent.getBooleanExtra("EXTRA_SKIP_ANALYTICS", false)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // The topic is always written, even when null; the position is written only when it has a
        // value.
        savedInstanceState.putString(EXTRA_LAST_FAQ_TYPE_SELECTED, selectedFaqTopic)
        selectedFaqPosition?.let { savedInstanceState.putInt(EXTRA_LAST_FAQ_TYPE_POSITION_SELECTED, it) }
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // Unlike the back-press route used elsewhere, home simply finishes this activity.
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private const val EXTRA_LAST_FAQ_TYPE_SELECTED: String = "lastFaqTypeSelected"
        private const val EXTRA_LAST_FAQ_TYPE_POSITION_SELECTED: String = "lastFaqTypePositionSelected"

        /**
         * faqOptionPosition defaults to null when callers only pass a topic and flag.
         */
        fun buildFaqDetailIntent(context: Context, 
                faqTopic: String, 
                skipAnalytics: Boolean, 
                faqOptionPosition: Int? = null): Intent {
            val intent = Intent(context, FaqDetailFragmentActivity::class.java)
                    .putExtra(EXTRA_LAST_FAQ_TYPE_SELECTED, faqTopic)
                    .putExtra("EXTRA_SKIP_ANALYTICS", skipAnalytics)
                    .putExtra(EXTRA_LAST_FAQ_TYPE_POSITION_SELECTED, faqOptionPosition)
            return intent
        }
    }
}
