/*
 * Fills the settings screen from current state and writes the user's changes back through the
 * context. handleViews is the one path that reads state into the view: the signed-in state, the
 * dump-log feature flag, the vibrate-on-scan preference and the dark mode preference. Both
 * onViewAttached and updateTaltelinContext lead into it. The handlers for user actions store the
 * new value or ask the view to navigate. Every helper calls requireView, so these methods must
 * only run while a view is attached.
 */
package com.taltelin.mobile.settings

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.user.util.AppSettingsUtil
import javax.inject.Inject

/**
 * Presenter for [SettingsFragment] that will handle viewModel lifecycle events for the [SettingsFragmentActivity]
 *
 * @param userManager                    - User manager component, to interact with user module
 * @param configuration                  - Bootstrap features configuration information
 * @param taltelinContext                  - taltelinContext to update shared prefs
 */
class SettingsPresenter @Inject constructor(private val userManager: TaltelinUserManagerComponent,
                                private val configuration: ConfigurationComponent,
                                private val taltelinContext: TaltelinContext)
     : SettingsContract.Presenter() {

    override fun onViewAttached() {
        handleViews()
    }

    private fun handleViews() {
        handleAuthenticatedView()
        handleDumpLogView()
        // The vibrate-on-scan switch state is only pushed to the view for signed-in users; when
        // signed out it is left untouched here.
        if (userManager.isAuthenticated()) {
            handleScanOnVibrateSwitch()
        }
        handleDarkModeSetting()
    }

    private fun handleDarkModeSetting() {
        requireView().setDarkModeSetting(DarkModeUtil.getPreferenceNightMode(taltelinContext))
    }

    private fun handleDumpLogView() {
        requireView().enableDumpLogField(configuration.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.DUMP_LOG))
    }

    override fun updateTaltelinContext() {
        // This can be reached with no view attached, and every helper in handleViews calls
        // requireView, so the null check keeps the refresh from running without a view.
        if (view != null) {
            handleViews()
        }
    }

    override fun scanOnVibrateSwitchCheckChange(isChecked: Boolean) {
        AppSettingsUtil.setPreferenceSoundVibrateOnScan(taltelinContext, isChecked)
    }

    /**
     * The mode is stored first and then applied to the view, so the saved preference and the shown
     * mode agree once the call returns.
     */
    override fun setNightMode(modeNight: Int) {
        DarkModeUtil.setPreferenceNightMode(taltelinContext, modeNight)
        requireView().setNightMode(modeNight)
    }

    override fun onSupportLogClicked() {
        requireView().navigateToSupportLogPage()
    }

    private fun handleAuthenticatedView() {
        requireView().enableViewOnAuth(userManager.isAuthenticated())
    }

    private fun handleScanOnVibrateSwitch() {
        requireView().updateScanOnVibrateSwitchState(
            AppSettingsUtil.getPreferenceSoundVibrateOnScan(taltelinContext))
    }
}
