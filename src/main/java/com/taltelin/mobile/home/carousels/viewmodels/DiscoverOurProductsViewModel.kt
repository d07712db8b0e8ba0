/*
 * Turns a carousel state picked by the view into a view state that pairs the state with a button
 * label, and publishes it through LiveData. It also records navigation telemetry for the same
 * states. onViewChanged launches on viewModelScope and hands off to updateView, which posts to the
 * LiveData the view observes. sendStartNavigateScenario shares no state with that flow and reads
 * only the state passed to it.
 */
package com.taltelin.mobile.home.carousels.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.bedrock.telemetry.Telemeter
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.home.carousels.domain.DiscoverOurProductState
import com.taltelin.mobile.home.carousels.domain.DiscoverOurProductViewState
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class DiscoverOurProductsViewModel @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val telemeter: Telemeter
) : ViewModel() {

    /**
     * Only this ViewModel writes here. It starts with no value, so observers get nothing until
     * onViewChanged has posted once.
     */
    private val mutableStateLiveData = MutableLiveData<DiscoverOurProductViewState>()
    /**
     * Exposes the same LiveData as read-only, so callers can observe it but cannot post to it.
     */
    internal val stateLiveData: LiveData<DiscoverOurProductViewState> get() = mutableStateLiveData

    /**
     * Returns the launched Job so a caller can join or cancel it. The work is also cancelled when
     * viewModelScope ends with the ViewModel.
     */
    fun onViewChanged(state: DiscoverOurProductState): Job = viewModelScope.launch {
        // The shop_all string is the receiver used as the label in the branches below. Every
        // branch therefore shows that same label, and only the published state differs.
        with(taltelinContext.applicationContext.getString(R.string.shop_all)) {
            // Any state other than START_MY_CART or SALES_ITEM is published as LOADING, and
            // LOADING itself falls into this case.
            when (state) {
                DiscoverOurProductState.START_MY_CART -> updateView(this, DiscoverOurProductState.START_MY_CART)
                DiscoverOurProductState.SALES_ITEM -> updateView(this, DiscoverOurProductState.SALES_ITEM)
                else -> updateView(
                    taltelinContext.applicationContext.getString(R.string.shop_all),
                    DiscoverOurProductState.LOADING
                )
            }
        }
    }

    private fun updateView(buttonString: String, state: DiscoverOurProductState) {
        val viewState = DiscoverOurProductViewState(state, buttonString)
        // postValue hands the value to the main thread. If two updates are posted before it runs,
        // observers see only the later one.
        mutableStateLiveData.postValue(viewState)
    }

    /**
     * Always records the Home page, the caller's string as a custom usage context and not leaving
     * the app; only the component name depends on the state.
     */
    fun sendStartNavigateScenario(discoverOutProductState: DiscoverOurProductState, usageContext: String) {
        telemeter.record(
            StartNavigateScenario(
                pageName = AnalyticsPageName.HomePages.Home,
                componentName = getComponentName(discoverOutProductState),
                usageContext = UsageContext.Custom(usageContext),
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }

    /**
     * Any state other than the two carousel items, such as LOADING, is reported as
     * ComponentName.Home.
     */
    private fun getComponentName(discoverOutProductState: DiscoverOurProductState): ComponentName =
        when (discoverOutProductState) {
            DiscoverOurProductState.START_MY_CART -> ComponentName.StartMyCart
            DiscoverOurProductState.SALES_ITEM -> ComponentName.SaleItems
            else -> ComponentName.Home
        }
}
