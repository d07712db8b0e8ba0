/*
 * Advertising page: one switch for ads that follow what the customer buys, and a Save button. Both
 * controls start disabled. The switch is enabled once relevantAdsOptIn holds a value from
 * loadAdvertisingPreference, and Save is enabled only while the switch differs from that stored
 * value.
 */
package com.taltelin.mobile.myaccount.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragment
import javax.inject.Inject

/**
 * Whether the customer sees ads that follow what they buy; Save sends a changed choice.
 */
class MyAccountAdvertisingPreferencesFragment : AbstractFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: MyAccountViewModel by activityViewModels { viewModelFactory }

    override fun getLayoutId(): Int = R.layout.my_account_advertising_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val optIn = view.findViewById<SwitchCompat>(R.id.advertising_opt_in_switch)
        val save = view.findViewById<Button>(R.id.advertising_save_button)
        optIn.isEnabled = false
        save.isEnabled = false
        // Null means the service has not answered, and since only a success sets the value, a
        // failed load leaves the switch disabled.
        viewModel.relevantAdsOptIn.observe(viewLifecycleOwner) { stored ->
            stored?.let {
                optIn.isChecked = it
                optIn.isEnabled = true
            }
        }
        // Setting isChecked from the observer also runs this, and because it matches the stored
        // value, Save stays off. For example, stored false and the switch turned on gives true !=
        // false, which enables Save.
        optIn.setOnCheckedChangeListener { _, checked -> save.isEnabled = checked != viewModel.relevantAdsOptIn.value }
        save.setOnClickListener { viewModel.saveAdvertisingPreference(optIn.isChecked) }
        // Called after the observers are in place, so the answer reaches this view.
        viewModel.loadAdvertisingPreference()
    }

    override fun updateActionBar() {
        activity?.setTitle(R.string.my_account_advertising)
    }
}
