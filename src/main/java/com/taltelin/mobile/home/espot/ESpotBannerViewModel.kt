package com.taltelin.mobile.home.espot

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.analytics.EspotAnalyticsWrapper
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.EspotComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.MakeAGoodImpressionComponent
import com.taltelin.mobile.espot.Espot
import com.taltelin.mobile.espot.EspotService
import com.taltelin.mobile.espot.EspotUtils
import com.taltelin.mobile.instore.utils.InStoreComponentUtils
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * The e-spot banner of the home screen: the home espots of the active store, none while the
 * customer shops with Scan, Bag and Go; analytics for the banner shown and tapped.
 */
class ESpotBannerViewModel @Inject constructor(
    private val espotService: EspotService,
    private val espotAnalyticsWrapper: EspotAnalyticsWrapper,
    private val inStoreComponentUtils: InStoreComponentUtils
) : ViewModel() {

    private val mutableEspots = MutableLiveData<List<Espot>>()

    /**
     * The espots to show; the banner shows the first.
     */
    val espots: LiveData<List<Espot>> get() = mutableEspots

    fun loadEspots() {
        if (inStoreComponentUtils.isInStoreActive()) {
            mutableEspots.value = emptyList()
            return
        }
        viewModelScope.launch {
            val espots = espotService.getHomeScreenEspots()
            espots.firstOrNull()?.let {
                espotAnalyticsWrapper.sendEspotLoadAnalytics(
                    it, AnalyticsPageName.HomePages.Home, MakeAGoodImpressionComponent.Espot
                )
            }
            mutableEspots.value = espots
        }
    }

    /**
     * Records the tap and gives the address the espot opens.
     */
    fun onEspotClicked(espot: Espot): String {
        espotAnalyticsWrapper.sendEspotClickAnalytics(espot, AnalyticsPageName.HomePages.Home, EspotComponent.Espot)
        return EspotUtils.getDeepLinkUrl(espot)
    }
}
