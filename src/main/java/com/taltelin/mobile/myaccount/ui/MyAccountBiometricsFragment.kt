package com.taltelin.mobile.myaccount.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.fingerprint.FingerprintSigninManager

/**
 * Fingerprint sign-in on this device: it can be turned on only where the device reads
 * fingerprints and has one enrolled. The switch is the sign-in screen's own choice
 * ([FingerprintSigninManager.setFingerprintEnabledByUser]): off, the sign-in screen neither asks for
 * the fingerprint nor offers to enrol one.
 */
class MyAccountBiometricsFragment : AbstractFragment() {

    override fun getLayoutId(): Int = R.layout.my_account_biometrics_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fingerprints = FingerprintManagerCompat.from(requireContext())
        val available = fingerprints.isHardwareDetected && fingerprints.hasEnrolledFingerprints()
        val switch = view.findViewById<SwitchCompat>(R.id.biometrics_switch)
        switch.isEnabled = available
        switch.isChecked = available && FingerprintSigninManager.isFingerprintEnabledByUser(taltelinContext)
        view.findViewById<TextView>(R.id.biometrics_status).setText(
            if (available) R.string.biometrics_available else R.string.biometrics_unavailable
        )
        switch.setOnCheckedChangeListener { _, checked ->
            FingerprintSigninManager.setFingerprintEnabledByUser(taltelinContext, checked)
        }
    }

    override fun updateActionBar() {
        activity?.setTitle(R.string.my_account_biometrics)
    }
}
