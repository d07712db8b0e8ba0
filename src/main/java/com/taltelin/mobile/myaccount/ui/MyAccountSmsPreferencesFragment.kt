/*
 * Text-message preferences page with two switches, one per trigger type: order updates and
 * promotions. Each switch stays disabled until optInStatus holds a value for its type. A tap sends
 * the switch's new state through setOptIn, and on failure the view model re-emits the status, so
 * the observer sets the switch back. Choices are loaded for the profile's mobile number each time
 * a new non-blank number appears.
 */
package com.taltelin.mobile.myaccount.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.communications.domain.TriggerType
import com.taltelin.mobile.communications.service.CommunicationsApi
import com.taltelin.mobile.fragments.common.AbstractFragment
import javax.inject.Inject

/**
 * The texts the customer takes at their mobile number: order updates and offers. Without a
 * mobile number on the account there is nothing to text, and the choices stay off.
 */
class MyAccountSmsPreferencesFragment : AbstractFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    internal lateinit var communicationsApi: CommunicationsApi

    private val viewModel: MyAccountViewModel by activityViewModels { viewModelFactory }

    override fun getLayoutId(): Int = R.layout.my_account_sms_preferences_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tying each switch to its trigger type lets one observer and one listener loop serve both
        // switches.
        val switches = mapOf(
            TriggerType.CLICKLIST to view.findViewById<SwitchCompat>(R.id.sms_order_updates_switch),
            TriggerType.PROMOTIONAL to view.findViewById<SwitchCompat>(R.id.sms_promotions_switch)
        )
        switches.values.forEach { it.isEnabled = false }
        // A type missing from the status leaves its switch untouched, so it stays disabled until
        // that type has been loaded.
        viewModel.optInStatus.observe(viewLifecycleOwner) { status ->
            switches.forEach { (triggerType, switch) ->
                status[triggerType]?.let {
                    switch.isChecked = it
                    switch.isEnabled = true
                }
            }
        }
        // A click listener, not a checked-change one, so setting isChecked from the observer never
        // sends a request.
        switches.forEach { (triggerType, switch) ->
            switch.setOnClickListener { viewModel.setOptIn(communicationsApi, triggerType, switch.isChecked) }
        }
        // The mobile number may come with the profile the hub fetches; the choices load once it is known.
        var loadedFor: String? = null
        // loadedFor stops the same number from loading twice when the profile is emitted again.
        // For example, null, then a number, then the same number loads once.
        viewModel.activeProfileLiveData().observe(viewLifecycleOwner) { profile ->
            val phone = profile?.mobilePhoneNumber
            view.findViewById<TextView>(R.id.sms_preferences_phone).text =
                if (phone.isNullOrBlank()) getString(R.string.sms_preferences_no_phone)
                else getString(R.string.sms_preferences_phone, phone)
            // A blank or missing number only updates the label; with nothing loaded, the switches
            // stay off and disabled.
            if (!phone.isNullOrBlank() && phone != loadedFor) {
                loadedFor = phone
                viewModel.loadOptIns(communicationsApi, TriggerType.CLICKLIST, TriggerType.PROMOTIONAL)
            }
        }
    }

    override fun updateActionBar() {
        activity?.setTitle(R.string.my_account_sms_preferences)
    }
}
