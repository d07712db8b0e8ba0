package com.taltelin.mobile.alerts.model

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.alerts.ImportantAlertDataSource
import com.taltelin.mobile.alerts.data.AlertMessageSource
import com.taltelin.mobile.alerts.data.AlertSource
import javax.inject.Inject

/**
 * The full text of an important alert, read for the alert that was shown.
 */
class ImportantAlertDetailViewModel @Inject constructor(
    private val importantAlertDataSource: ImportantAlertDataSource
) : ViewModel() {

    /**
     * The message of [source]'s alert: the home or the in-store alert; null when none was shown.
     */
    fun alertMessage(source: AlertMessageSource): String? = when (source.messageSource) {
        AlertSource.Home -> importantAlertDataSource.importantAlert()
        AlertSource.InStore -> importantAlertDataSource.instoreAlert()
        AlertSource.None -> null
    }
}
