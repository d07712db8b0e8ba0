package com.taltelin.mobile.instore.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ToggleItComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ToggleItScenario
import com.taltelin.mobile.configuration.ConfigurationClient
import com.taltelin.mobile.digitalcoupons.repo.CouponRepo
import com.taltelin.mobile.instore.utils.InStoreSwitcher
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.domain.Modality
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * View Model for the unified In-Store Quick Options Screen.
 *
 * @param couponRepo Used to get coupon data
 * @param configurationClient Not used by this view model
 * @param analyticsManager Used to send analytics
 * @param userModalityManager Used to monitor changes in the customer's active modality
 * @param inStoreSwitcher Used to check whether TaltelinPay is enabled
 */
class InStoreQuickOptionsViewModel @Inject constructor(
    private val couponRepo: CouponRepo,
    private val configurationClient: ConfigurationClient,
    private val analyticsManager: AnalyticsManager,
    private val userModalityManager: UserModalityManager,
    private val inStoreSwitcher: InStoreSwitcher
) : ViewModel() {

    private val _currentQuickOptions = MutableLiveData<List<InStoreQuickOption>>()

    @Volatile
    private var latestQuickOptions: List<InStoreQuickOption> = emptyList()
    /**
     * The current in-store quick options.
     */
    val currentQuickOptions = _currentQuickOptions as LiveData<List<InStoreQuickOption>>

    private val _clipperCouponCount = MutableLiveData<Int>()
    /**
     * The number of clipped coupons.
     *
     * Will initialize to null before being set as the viewmodel can't ask how many clipped coupons
     * immediately.
     */
    val clippedCouponCount = _clipperCouponCount as LiveData<Int>

    private val _vanityNameTaltelinPayPair =
        MutableLiveData<Pair<String, Boolean>>()
    /**
     * A pair with the first value being the vanity name.
     * The second being whether TaltelinPay is enabled.
     */
    val vanityNameTaltelinPair = _vanityNameTaltelinPayPair as LiveData<Pair<String, Boolean>>

    private val inStoreModalityObserver: Observer<Modality?> = object : Observer<Modality?> {
        override fun onChanged(
            userModality: Modality?
        ) {
            // A null modality is ignored, so the previously posted name and TaltelinPay pair stays
            // in place.
            if (userModality != null) {
                getVanityNameAndTaltelinPayAvailability(userModality)
            }
        }
    }

    /**
     * Starts the ViewModel and performs the preliminary work
     * of determining what quick options are available.
     */
    init {
        // observeForever has no lifecycle owner, so the observer gets every modality change until
        // onCleared removes it. It also gets the current value right away if one is already set.
        userModalityManager.getActiveModalityLiveData().observeForever(inStoreModalityObserver)
        // The list is posted, not set, so currentQuickOptions stays null until the main thread
        // applies it. An updateInStoreQuickOptions call before then still filters the posted list.
        generateInStoreQuickOptions()
    }

    override fun onCleared() {
        userModalityManager.getActiveModalityLiveData().removeObserver(inStoreModalityObserver)
        super.onCleared()
    }

    private fun getInStoreQuickOptions(): List<InStoreQuickOption> {
        // Returns the last list handed to setInStoreQuickOptions, even if the main thread has not
        // applied it yet. Before any list is set this is empty.
        return latestQuickOptions
    }

    private fun setInStoreQuickOptions(quickOptions: List<InStoreQuickOption>) {
        // postValue can be called from any thread. If several posts land before the main thread
        // runs, only the last list is delivered.
        latestQuickOptions = quickOptions
        _currentQuickOptions.postValue(quickOptions)
    }

    private fun getVanityNameAndTaltelinPayAvailability(userModality: Modality) {
        // The TaltelinPay flag is read only when the modality changes. A later change to the flag
        // alone does not refresh this pair.
        _vanityNameTaltelinPayPair.postValue(
            Pair(
                userModality.customerDisplayString,
                inStoreSwitcher.isTaltelinPayEnabled()
            )
        )
    }

    /**
     * Generates the current in-store quick options in their display order.
     */
    private fun generateInStoreQuickOptions() {
        // Insertion order here is the display order.
        val quickOptions = mutableListOf<InStoreQuickOption>()
        quickOptions.add(InStoreQuickOption(InStoreQuickOptionType.Search))
        quickOptions.add(InStoreQuickOption(InStoreQuickOptionType.Coupons))
        quickOptions.add(InStoreQuickOption(InStoreQuickOptionType.TaltelinPay))
        quickOptions.add(InStoreQuickOption(InStoreQuickOptionType.PriceCheck))
        quickOptions.add(InStoreQuickOption(InStoreQuickOptionType.ShoppingList))
        quickOptions.add(InStoreQuickOption(InStoreQuickOptionType.PlusCard))
        setInStoreQuickOptions(quickOptions)
    }
    /**
     * Removes the TaltelinPay option from [currentQuickOptions] when TaltelinPay isn't available.
     *
     * @param isTaltelinPayAvailable Boolean representing if TaltelinPay is available
     */
    fun updateInStoreQuickOptions(isTaltelinPayAvailable: Boolean) {
        // This only ever removes. Passing true leaves the list as is, and a removed TaltelinPay
        // option comes back only when generateInStoreQuickOptions runs again, which happens only
        // in init.
        if (!isTaltelinPayAvailable) {
            val quickOptions = getInStoreQuickOptions().filterNot {
                it.type == InStoreQuickOptionType.TaltelinPay
            }
            setInStoreQuickOptions(quickOptions)
        }
    }

    /**
     * Generates a value for the number of clipped coupons.
     */
    private fun getClippedCouponsCount(): Job {
        // Each resume starts a new job and earlier ones are not cancelled. Whichever finishes last
        // sets the count. All jobs end when the view model is cleared.
        return viewModelScope.launch {
            val clippedCoupons = couponRepo.getMyCoupons(
                emptyList(),
                0,
                "",
                true,
                isSearch = true,
                types = CouponRepo.TYPES_STANDARD_ONLY
            )
            // The count is the size of the returned list, so an empty result posts 0.
            _clipperCouponCount.postValue(clippedCoupons.size)
        }
    }

    /**
     * Sends init app scenario analytics.
     */
    private fun sendInitAppAnalytics() {
        analyticsManager.sendScenarioAnalytics(InitAppScenario(AnalyticsPageName.HomePages.InStore))
    }

    /**
     * Called when the view is resumed. Sends the init app scenario and refreshes the clipped
     * coupon count.
     */
    fun onViewResume() {
        // Runs on every resume, so the init scenario is sent again each time the view returns.
        sendInitAppAnalytics()
        getClippedCouponsCount()
    }

    /**
     * Sends the analytics that start navigate when tapping on an in store quick option.
     *
     * @param pageName The page name as an analytics page name
     * @param componentName The component as a FuelFeedback analytics component
     * @param usageContext The usage context as a FuelFeedback usage context
     * @param exitApp Whether or not these analytics are expected to trigger an app exit.
     */
    fun sendStartNavigationAnalytics(
        pageName: AnalyticsPageName,
        componentName: ComponentName,
        usageContext: UsageContext,
        exitApp: StartNavigateExitApp
    ) {
        analyticsManager.sendScenarioAnalytics(
            StartNavigateScenario(
                pageName = pageName,
                componentName = componentName,
                usageContext = usageContext,
                isLeavingApp = exitApp
            )
        )
    }

    /**
     * Sends analytics events when changing the state of the In-Store Drawer.
     *
     * @param toggleState The new state of the drawer
     */
    fun sendDrawerToggleAnalytics(toggleState: AnalyticsObject.ToggledState) = analyticsManager
        .sendScenarioAnalytics(
            scenario = ToggleItScenario(
                pageName = AnalyticsPageName.HomePages.InStore,
                component = ToggleItComponent.StoreModeDrawer,
                toggledState = toggleState
            )
        )
}
