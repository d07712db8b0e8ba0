package com.taltelin.mobile.myaccount.ui

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragment

/**
 * Push notifications: whether the device lets the app notify, and the way to the device's
 * notification settings for the app, where they are turned on or off.
 */
class MyAccountPushSettingFragment : AbstractFragment() {

    override fun getLayoutId(): Int = R.layout.my_account_push_settings_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.push_settings_open_button).setOnClickListener {
            startActivity(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Read on every return, since the customer may have changed it in the device's settings.
        val enabled = NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()
        requireView().findViewById<TextView>(R.id.push_settings_status).setText(
            if (enabled) R.string.push_settings_enabled else R.string.push_settings_disabled
        )
    }

    override fun updateActionBar() {
        activity?.setTitle(R.string.my_account_push_settings)
    }
}
