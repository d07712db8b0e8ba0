/*
 * Shows one switch for the customer's promotional email opt-in and keeps it in step with the
 * activity-scoped MyAccountViewModel. The switch starts disabled. onViewCreated observes the view
 * model's opt-in status map and asks it to load the EMAIL_PROMOTIONAL status through the injected
 * CommunicationsApi. Once that key has a value, the switch is checked to match and enabled. A tap
 * passes the switch's new checked state to setOptIn.
 */
package com.taltelin.mobile.myaccount.ui

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.communications.domain.TriggerType
import com.taltelin.mobile.communications.service.CommunicationsApi
import com.taltelin.mobile.fragments.common.AbstractFragment
import javax.inject.Inject

/**
 * The customer's email subscriptions: offers, the weekly ad and newsletters by email.
 */
class ProfileSubscriptionsFragment : AbstractFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    internal lateinit var communicationsApi: CommunicationsApi

    private val viewModel: MyAccountViewModel by activityViewModels { viewModelFactory }

    override fun getLayoutId(): Int = R.layout.my_account_email_preferences_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val promotions = view.findViewById<SwitchCompat>(R.id.email_promotions_switch)
        promotions.isEnabled = false
        viewModel.optInStatus.observe(viewLifecycleOwner) { status ->
            status[TriggerType.EMAIL_PROMOTIONAL]?.let {
                promotions.isChecked = it
                promotions.isEnabled = true
            }
        }
        // Only the customer's own taps are sent; the service's answer sets the switch above.
        promotions.setOnClickListener { viewModel.setOptIn(communicationsApi, TriggerType.EMAIL_PROMOTIONAL, promotions.isChecked) }
        // Runs on each view creation, so the status is loaded again whenever the view is rebuilt.
        viewModel.loadOptIns(communicationsApi, TriggerType.EMAIL_PROMOTIONAL)
    }

    override fun updateActionBar() {
        activity?.setTitle(R.string.my_account_email_preferences)
    }
}
