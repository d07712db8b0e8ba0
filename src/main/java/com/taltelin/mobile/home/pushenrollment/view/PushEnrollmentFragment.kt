package com.taltelin.mobile.home.pushenrollment.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.home.pushenrollment.viewmodel.PushEnrollmentViewModel
import javax.inject.Inject

/**
 * The home screen's "stay informed" card, shown while the app's notifications are off: it asks
 * the customer to turn them on, and "Get Updates" opens the app's notification settings.
 */
class PushEnrollmentFragment : AbstractFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    private val viewModel: PushEnrollmentViewModel by viewModels { viewModelFactory }

    override fun getLayoutId() = R.layout.fragment_push_enrollment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val message = getString(R.string.push_enrollment_message)
        view.findViewById<TextView>(R.id.push_enrollment_message).text = message
        if (savedInstanceState == null) {
            viewModel.sendDisplayAlertScenario(message)
        }
        view.findViewById<Button>(R.id.push_enrollment_get_updates).setOnClickListener {
            viewModel.sendAnalyticsStartNavigatingToPushSettings()
            startActivity(
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
            )
        }
    }

    companion object {
        const val TAG = "PushEnrollmentFragment"

        /**
         * The card is offered only while the app may not post notifications.
         */
        @JvmStatic
        fun shouldShow(context: Context): Boolean =
            !NotificationManagerCompat.from(context).areNotificationsEnabled()
    }
}
