/*
 * Shows an advertising opt-in switch and a save button, sends user input to a presenter, and lets
 * that presenter update the screen through the AdvertisingSettingsView methods. The presenter is
 * created in onCreate, attached once the views exist and detached in onDestroy. Loading, error and
 * exit requests go straight to the hosting activity, which must implement AdvertisingSettingHost.
 */
package com.taltelin.mobile.myaccount.ui.advertising_options

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.R
import kotlinx.android.synthetic.main.advertising_settings_fragment.*

class AdvertisingSettingFragment : AbstractFragment(), AdvertisingSettingsView {
    private lateinit var presenter: AdvertisingSettingsPresenter
    private lateinit var host: AdvertisingSettingHost

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException at attach time if the activity does not implement
        // AdvertisingSettingHost, so host is set before any presenter callback can reach it.
        this.host = context as AdvertisingSettingHost
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter = AdvertisingSettingsPresenterImpl(taltelinContext)
    }

    override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.advertising_settings_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter is attached only after inflation, because the show methods use the
        // synthetic view references, and those exist only from this point.
        presenter.onAttachView(this)

        // Tapping the whole row toggles the switch, which fires the checked-change listener below,
        // so both routes reach the presenter the same way.
        advertising_settings_opt_in_layout.setOnClickListener {
            advertising_settings_opt_in_switch.toggle()
        }

        advertising_settings_opt_in_switch.setOnCheckedChangeListener { buttonView, isChecked ->
            presenter.onAdvertisingOptInToggled(isChecked)
        }

        advertising_settings_save_button.setOnClickListener {
            presenter.onSave()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDetachView()
    }

    override fun showAdvertisingOptIn(toggled: Boolean) {
        // Changing isChecked in code also fires the checked-change listener when the value
        // actually changes, so the presenter is told about its own update.
        advertising_settings_opt_in_switch.isChecked = toggled
    }

    override fun showSaveAvailable(available: Boolean) {
        advertising_settings_save_button.isEnabled = available
    }

    override fun showLoading() {
        host.showLoading()
    }

    override fun endLoading() {
        host.endLoading()
    }

    override fun showSaveErrorMessage() {
        host.showSaveErrorMessage()
    }

    override fun exit() {
        host.exit()
    }

    interface AdvertisingSettingHost {
        fun showLoading()
        fun endLoading()
        fun showSaveErrorMessage()
        fun exit()
    }
}
