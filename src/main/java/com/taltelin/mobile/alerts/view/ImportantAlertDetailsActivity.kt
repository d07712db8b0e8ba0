/*
 * Shows the full text of the alert an earlier screen showed in short. buildIntent puts an
 * AlertMessageSource into the intent. onCreate reads it back and asks the view model for that
 * alert's current text. A missing extra, or a null or blank message, closes the screen at once.
 * Otherwise it shows the text and a close control.
 */
package com.taltelin.mobile.alerts.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.taltelin.mobile.R
import com.taltelin.mobile.alerts.data.AlertMessageSource
import com.taltelin.mobile.alerts.model.ImportantAlertDetailViewModel
import com.taltelin.mobile.ui.BaseActivity
import javax.inject.Inject

/**
 * Shows the whole text of the important alert that a screen showed in short.
 */
class ImportantAlertDetailsActivity : BaseActivity(R.layout.activity_important_alert_details) {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily on the first read in onCreate, after super.onCreate, so viewModelFactory must
     * be injected by then.
     */
    private val viewModel: ImportantAlertDetailViewModel by viewModels { viewModelFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val source = intent.getParcelableExtra<AlertMessageSource>(EXTRA_ALERT_MESSAGE_SOURCE)
        // A missing extra gives a null source and so a null message, which finishes the activity
        // like a blank one.
        val message = source?.let { viewModel.alertMessage(it) }
        if (message.isNullOrBlank()) {
            // The alert has been withdrawn since it was shown.
            finish()
            return
        }
        findViewById<TextView>(R.id.important_alert_message).text = message
        findViewById<TextView>(R.id.important_alert_close).setOnClickListener { finish() }
    }

    companion object {
        /**
         * Key written only by buildIntent and read only in onCreate.
         */
        private const val EXTRA_ALERT_MESSAGE_SOURCE = "EXTRA_ALERT_MESSAGE_SOURCE"

        /**
         * Opens the details of the alert that [source] names.
         */
        @JvmStatic
        fun buildIntent(context: Context, source: AlertMessageSource): Intent =
            Intent(context, ImportantAlertDetailsActivity::class.java)
                .putExtra(EXTRA_ALERT_MESSAGE_SOURCE, source)
    }
}
