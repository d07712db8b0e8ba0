package com.taltelin.mobile.myaccount.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import com.taltelin.mobile.R
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.fingerprint.FingerprintSigninManager

/**
 * Fingerprint sign-in on this device: it can be turned on only where the device reads
 * fingerprints and has one enrolled; turning it off forgets the credentials kept for it.
 */
class MyAccountBiometricsFragment : AbstractFragment() {

    override fun getLayoutId(): Int = R.layout.my_account_biometrics_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fingerprints = FingerprintManagerCompat.from(requireContext())
        val available = fingerprints.isHardwareDetected && fingerprints.hasEnrolledFingerprints()
        val preferences = requireContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        val key = KEY_FINGERPRINT_SIGN_IN + signedInEmail()
        val switch = view.findViewById<SwitchCompat>(R.id.biometrics_switch)
        switch.isEnabled = available
        switch.isChecked = available && preferences.getBoolean(key, false)
        view.findViewById<TextView>(R.id.biometrics_status).setText(
            if (available) R.string.biometrics_available else R.string.biometrics_unavailable
        )
        switch.setOnCheckedChangeListener { _, checked ->
            preferences.edit().putBoolean(key, checked).apply()
            if (!checked) {
                FingerprintSigninManager.clearBasicAuthCredentials(taltelinContext)
            }
        }
    }

    private fun signedInEmail(): String =
        CustomerProfileUtil.getCustomerProfile(taltelinContext)?.emailAddress.orEmpty()

    override fun updateActionBar() {
        activity?.setTitle(R.string.my_account_biometrics)
    }

    companion object {
        private const val PREFERENCES_NAME = "biometrics"
        private const val KEY_FINGERPRINT_SIGN_IN = "fingerprint_sign_in_"
    }
}
