/*
 * Settings screen view in an MVP pair: the fragment wires the vibrate switch, dark mode radio
 * buttons and support log row to the injected presenter, and the presenter calls back through the
 * SettingsContract.View methods to set switch state, visibility and night mode. The presenter is
 * attached in onViewCreated and detached in onDestroyView. Callbacks use requireView(), which
 * throws outside that window. onResume and onBootstrapRefresh both ask the presenter to refresh
 * the screen through updateTaltelinContext.
 */
package com.taltelin.mobile.settings

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import com.taltelin.design.extensions.visibleIf
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity
import com.taltelin.mobile.settings.supportlog.SupportLogFragmentActivity
import com.taltelin.mobile.ui.extensions.forwardClicksTo
import javax.inject.Inject

/**
 * Display the settings screen.
 */
class SettingsFragment : AbstractFragment(), SettingsContract.View {
    
    @Inject
    internal lateinit var settingsPresenter: SettingsContract.Presenter

    override fun getLayoutId(): Int = R.layout.settings

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attached before the listeners below are set, so any presenter callback they cause
        // already has a view.
        settingsPresenter.attachView(this)

        val vibrateField = requireView().findViewById<RelativeLayout>(R.id.vibrate_field)
        vibrateField.forwardClicksTo(requireView().findViewById<SwitchCompat>(R.id.profile_vibrate_switch))

        val vibrateSwitch = requireView().findViewById<SwitchCompat>(R.id.profile_vibrate_switch)
        // The presenter hears every change, whether from the user or set in code, and a 500 ms
        // vibration plays only when the switch turns on.
        vibrateSwitch.setOnCheckedChangeListener { _, isChecked ->
            settingsPresenter.scanOnVibrateSwitchCheckChange(isChecked)
            if (isChecked) {
                vibrate()
            }
        }

        // Through Android 9 (API 28) the battery-saver choice is offered, and from API 29 the
        // follow-system choice replaces it, so only one of the two is ever visible.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            requireView().findViewById<RadioButton>(R.id.dark_mode_battery_saver).visibility = View.VISIBLE
            requireView().findViewById<RadioButton>(R.id.dark_mode_system_default).visibility = View.GONE
        } else {
            requireView().findViewById<RadioButton>(R.id.dark_mode_system_default).visibility = View.VISIBLE
            requireView().findViewById<RadioButton>(R.id.dark_mode_battery_saver).visibility = View.GONE
        }

        // Each radio button only passes its AppCompatDelegate mode constant to the presenter's
        // setNightMode; nothing is applied directly here.
        requireView().findViewById<RadioButton>(R.id.dark_mode_system_default).setOnClickListener {
            settingsPresenter.setNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        }

        requireView().findViewById<RadioButton>(R.id.dark_mode_dark).setOnClickListener {
            settingsPresenter.setNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }

        requireView().findViewById<RadioButton>(R.id.dark_mode_light).setOnClickListener {
            settingsPresenter.setNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }

        requireView().findViewById<RadioButton>(R.id.dark_mode_battery_saver).setOnClickListener {
            settingsPresenter.setNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
        }

         requireView().findViewById<LinearLayout>(R.id.llSupportLog).setOnClickListener {
            settingsPresenter.onSupportLogClicked()
         }
    }

    private fun vibrate() {
        // VibrationEffect exists from API 26, so older versions fall back to the plain duration
        // overload; both vibrate for 500 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(
                VibrationEffect.createOneShot(
                    500L,
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
            )
        } else {
            (requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(
                500L)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the settings state each time the screen returns to the foreground.
        settingsPresenter.updateTaltelinContext()
    }

    override fun updateActionBar() {
        (activity as? AbstractFragmentActivity)?.setTitle(R.string.action_bar_settings)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        settingsPresenter.detachView()
    }

    /**
     * Performs the same refresh as onResume, for callers outside the fragment lifecycle.
     */
    fun onBootstrapRefresh() {
        settingsPresenter.updateTaltelinContext()
    }

    override fun updateScanOnVibrateSwitchState(checked: Boolean) {
        // Setting isChecked fires the listener from onViewCreated when the state actually changes.
        // A presenter update can therefore echo back into scanOnVibrateSwitchCheckChange and
        // vibrate.
        requireView().findViewById<SwitchCompat>(R.id.profile_vibrate_switch).isChecked = checked
    }

    override fun enableViewOnAuth(isAuthenticated: Boolean) {
        val vibrateField = requireView().findViewById<RelativeLayout>(R.id.vibrate_field)
        // The vibrate row and its divider are shown only for authenticated users and removed from
        // layout with GONE otherwise.
        vibrateField.visibility = if (isAuthenticated) View.VISIBLE else View.GONE

        val settingsDivider = requireView().findViewById<View>(R.id.app_settings_divider)
        settingsDivider.visibility = if (isAuthenticated) View.VISIBLE else View.GONE
    }

    override fun navigateToSupportLogPage() {
        startActivity(SupportLogFragmentActivity.buildSupportLogFragmentActivity(context))
    }

    /**
     * Make dump log field visible/invisible via debug feature toggle.
     *
     * @param devFeatureEnabled boolean representing whether support log feature is enabled.
     */
    override fun enableDumpLogField(devFeatureEnabled: Boolean) {
        val llSupportLog = requireView().findViewById<LinearLayout>(R.id.llSupportLog)
        llSupportLog.visibleIf(devFeatureEnabled)
    }

    override fun setNightMode(modeNight: Int) {
        // setDefaultNightMode applies app-wide and recreates started activities when the mode
        // changes.
        AppCompatDelegate.setDefaultNightMode(modeNight)
    }

    override fun setDarkModeSetting(preferenceNightMode: Int) {
        // Checks the radio button matching the stored mode. Any other value, such as the -100
        // fallback of DarkModeUtil's getter, leaves every button as it is.
        when (preferenceNightMode) {
            AppCompatDelegate.MODE_NIGHT_NO -> requireView().findViewById<RadioButton>(R.id.dark_mode_light).isChecked = true
            AppCompatDelegate.MODE_NIGHT_YES -> requireView().findViewById<RadioButton>(R.id.dark_mode_dark).isChecked = true
            AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY -> requireView().findViewById<RadioButton>(R.id.dark_mode_battery_saver).isChecked = true
            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> requireView().findViewById<RadioButton>(R.id.dark_mode_system_default).isChecked = true
        }
    }

    companion object {
        /**
         * Create an instance of the setting fragment.
         *
         * @return instance of settings fragment
         */
        fun newInstance(): SettingsFragment {
            val args = Bundle()

            val fragment = SettingsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
