package com.taltelin.mobile.alerts.model

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.alerts.ImportantAlertDataSource
import javax.inject.Inject

/**
 * The important alert shown at the top of the home screen.
 */
class ImportantAlertViewModel @Inject constructor(
    private val importantAlertDataSource: ImportantAlertDataSource
) : ViewModel() {

    /**
     * The home alert of the features fetched last; null when there is none to show.
     */
    fun homeAlert(): String? = importantAlertDataSource.importantAlert()?.takeIf { it.isNotBlank() }
}
