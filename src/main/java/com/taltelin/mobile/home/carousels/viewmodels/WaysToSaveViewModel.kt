/*
 * Maps a savings carousel state to a view state with a matching button label, publishes it through
 * LiveData, and records navigation telemetry. onViewChanged runs synchronously on the caller's
 * thread, picks the label and passes it to updateView, which posts it for observers.
 * sendStartNavigateScenario is separate from that flow and needs only the state handed to it.
 */
package com.taltelin.mobile.home.carousels.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.taltelin.bedrock.telemetry.Telemeter
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.carousels.domain.WaysToSaveState
import com.taltelin.mobile.home.carousels.domain.WaysToSaveViewState
import javax.inject.Inject

class WaysToSaveViewModel @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val telemeter: Telemeter
) : ViewModel() {

    /**
     * Written only inside this class and empty until the first onViewChanged call, so observers
     * receive nothing before then.
     */
    private val mutableStateLiveData = MutableLiveData<WaysToSaveViewState>()
    /**
     * Observers get this read-only view of the same LiveData.
     */
    internal val stateLiveData: LiveData<WaysToSaveViewState> get() = mutableStateLiveData

    /**
     * Each state reads its own label when called: COUPONS gets the coupons view-all string and
     * WEEKLY_ADS the circulars view-all string.
     */
    fun onViewChanged(state: WaysToSaveState) {
        when (state) {
            WaysToSaveState.COUPONS -> {
                val buttonString = taltelinContext.applicationContext
                    .getString(R.string.home_coupons_view_all)
                updateView(buttonString, WaysToSaveState.COUPONS)
            }
            WaysToSaveState.WEEKLY_ADS -> {
                val buttonString = taltelinContext.applicationContext
                    .getString(R.string.home_circulars_view_all)
                updateView(buttonString, WaysToSaveState.WEEKLY_ADS)
            }
            else -> {
                // Every other state, LOADING included, is published as LOADING with the shop_all
                // label.
                val buttonString = taltelinContext.applicationContext
                    .getString(R.string.shop_all)
                updateView(buttonString, WaysToSaveState.LOADING)
            }
        }
    }

    private fun updateView(buttonString: String, state: WaysToSaveState) {
        val viewState = WaysToSaveViewState(state, buttonString)
        // Because the value is posted to the main thread, rapid successive calls may deliver only
        // the last view state.
        mutableStateLiveData.postValue(viewState)
    }

    /**
     * The page, the custom usage context built from the caller's string and the not-leaving-app
     * flag are fixed; the component is derived from currentState.
     */
    fun sendStartNavigateScenario(currentState: WaysToSaveState, usageContext: String) {
        telemeter.record(
            StartNavigateScenario(
                pageName = AnalyticsPageName.HomePages.Home,
                componentName = getComponentName(currentState),
                usageContext = UsageContext.Custom(usageContext),
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }

    /**
     * COUPONS and WEEKLY_ADS get their own component names, while any other state, e.g. LOADING,
     * falls back to Home.
     */
    private fun getComponentName(currentState: WaysToSaveState): ComponentName {
        return when (currentState) {
            WaysToSaveState.COUPONS -> ComponentName.DigitalCoupons
            WaysToSaveState.WEEKLY_ADS -> ComponentName.WeeklyAd
            else -> ComponentName.Home
        }
    }
}
