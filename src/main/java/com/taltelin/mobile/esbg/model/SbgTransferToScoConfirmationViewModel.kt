/*
 * Provides the ViewModel for the transfer-to-SCO confirmation screen. Creating it starts one
 * coroutine that publishes whether Taltelin Pay is enabled and then clears the bag. Separately,
 * sendInitApp forwards an init-app analytics scenario for a page the caller names.
 */
package com.taltelin.mobile.esbg.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.esbg.interactors.SbgBagManager

import javax.inject.Inject

import kotlinx.coroutines.launch

class SbgTransferToScoConfirmationViewModel
    @Inject constructor(
        private val sbgBagManager: SbgBagManager,
        private val analyticsManager: AnalyticsManager
    ) : ViewModel() {
    // Written only through postValue, so it can be set from any thread and observers see it on the
    // main thread; the public LiveData below exposes it read-only.
    private val _taltelinPayAvailable = MutableLiveData<Boolean>()
    val taltelinPayAvailable: LiveData<Boolean> = _taltelinPayAvailable

    init {
        // Runs once per ViewModel instance. The Taltelin Pay flag is posted before the bag
        // repository is emptied, and the deletion runs inside viewModelScope.
        viewModelScope.launch {
            checkTaltelinPayAvailability()
            dropScanBagGoBagItems()
        }
    }

    private fun checkTaltelinPayAvailability() {
        _taltelinPayAvailable.postValue(sbgBagManager.isTaltelinPayEnabled)
    }

    /**
     * Deletes all items from the bag repository.
     */
    private suspend fun dropScanBagGoBagItems() {
        sbgBagManager.deleteAllItemsFromBagRepository(true)
    }

    // Not called from init; each call sends exactly one InitAppScenario carrying the given page
    // name.
    fun sendInitApp(pageName: AnalyticsPageName) {
        analyticsManager.sendScenarioAnalytics(
            InitAppScenario(pageName)
        )
    }
}
