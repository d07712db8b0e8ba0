package com.taltelin.mobile.settings

import android.os.Bundle
import androidx.annotation.LayoutRes
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractMenuFragmentActivity
import com.taltelin.mobile.fragments.common.FragmentHelper
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.util.BootstrapNotifier

/**
 * Activity hosting the settings fragment.
 */
class SettingsFragmentActivity : AbstractMenuFragmentActivity() {
    // Navigation menu entry that is highlighted for settings
    override fun getNavigationMenuSelectionId(): Int = ApplicationNavigationItem.SETTINGS

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.menu_fragment_container_toolbar


    /**
     * Get the settings fragment.
     *
     * @return the existing SettingsFragment, or a new one if none is attached.
     */
    private fun getSettingsFragment(): SettingsFragment {
        // Reuses the fragment attached under "Primary" so callers reach the shown instance. A new
        // one is built when that tag is empty or holds another type.
        return FragmentHelper.getFragmentByTag(this, "Primary") as? SettingsFragment
                ?: SettingsFragment.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.action_bar_settings_description)
        // This must use the same "Primary" tag as getSettingsFragment, or later lookups, such as
        // the bootstrap refresh, will miss this fragment.
        FragmentHelper.replaceFragmentInActivity(this, getSettingsFragment(), "Primary")
    }

    override fun onBootstrapRefreshed(status: BootstrapNotifier.STATUS) {
        super.onBootstrapRefreshed(status)
        getSettingsFragment().onBootstrapRefresh()
    }
}
