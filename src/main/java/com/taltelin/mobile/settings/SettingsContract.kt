package com.taltelin.mobile.settings

import com.taltelin.mobile.components.mvp.AbstractPresenter

interface SettingsContract {
    interface View {
        /**
         * Update the vibrate switch state.
         */
        fun updateScanOnVibrateSwitchState(checked: Boolean)

        fun enableViewOnAuth(isAuthenticated: Boolean)
        fun navigateToSupportLogPage()
        fun setDarkModeSetting(preferenceNightMode: Int)
        /**
         * Applies the mode to the app, while setDarkModeSetting only updates which option is shown
         * as checked.
         */
        fun setNightMode(modeNight: Int)
        /**
         * Make dump log field visible/invisible via debug feature toggle.
         *
         * @param devFeatureEnabled boolean representing whether support log feature is enabled.
         */
        fun enableDumpLogField(devFeatureEnabled: Boolean)
    }

    /**
     * This is an abstract class rather than an interface so it can extend AbstractPresenter, which
     * supplies the attachView and detachView calls SettingsFragment makes.
     */
    abstract class Presenter : AbstractPresenter<View>() {

        /**
         * Handle the switch change event for scan on vibrate switch.
         *
         * @param isChecked state of switch button
         */
        internal abstract fun scanOnVibrateSwitchCheckChange(isChecked: Boolean)

        /**
         * Update Settings UI.
         */
        internal abstract fun updateTaltelinContext()
        internal abstract fun onSupportLogClicked()
        /**
         * modeNight is one of the AppCompatDelegate MODE_NIGHT_* constants sent by the dark mode
         * options.
         */
        internal abstract fun setNightMode(modeNight: Int)
    }
}
