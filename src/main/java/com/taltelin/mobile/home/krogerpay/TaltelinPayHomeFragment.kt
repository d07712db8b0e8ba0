/*
 * Shows the home screen's pay card. It fills a description with the banner's short loyalty program
 * name and, when the button is tapped, logs a click analytic before opening TaltelinPayActivity.
 */
package com.taltelin.mobile.home.krogerpay

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.krogerpay.TaltelinPayActivity
import com.taltelin.mobile.ui.BaseFragment
import javax.inject.Inject

class TaltelinPayHomeFragment : BaseFragment(R.layout.fragment_home_taltelin_pay) {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * activityViewModels scopes the ViewModel to the host activity, so fragments in that activity
     * share one instance; viewModelFactory must be injected before first access.
     */
    private val viewModel: TaltelinPayHomeViewModel by activityViewModels { viewModelFactory }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.taltelin_pay_long_desc).apply {
            text = getString(R.string.kpay_no_contact_payment_amp, viewModel.loyaltyCardName)
        }

        requireView().findViewById<Button>(R.id.taltelin_pay_btn).setOnClickListener {
            // The button's displayed text becomes the analytics usage context, so relabeling the
            // button changes the recorded value.
            viewModel.sendClickAnalytic(requireView().findViewById<Button>(R.id.taltelin_pay_btn).text.toString())
            activity?.startActivity(Intent(context, TaltelinPayActivity::class.java))
        }
    }

    companion object {
        const val TALTELIN_PAY_HOME_FRAGMENT = "TALTELIN_PAY_HOME_FRAGMENT"
    }
}
