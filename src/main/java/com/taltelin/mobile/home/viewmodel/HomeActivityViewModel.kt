package com.taltelin.mobile.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.taltelin.bedrock.telemetry.Telemeter
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SelectCategoryScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.bootstrap.BootstrapRefresh
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.navigation.SideMenu
import com.taltelin.mobile.search.category.service.SearchCategoryFetcher
import com.taltelin.mobile.store.model.StoreId
import com.taltelin.mobile.ui.navigation.drawer.NavigationMenu
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.util.BootstrapNotifier
import javax.inject.Inject
import kotlin.concurrent.thread

/**
 * State of the home screen: the side menu (with the bottom bar), whether the signed-out
 * content and the pay card are shown, the features of the customer's store, and the analytics the
 * home widgets send.
 */
class HomeActivityViewModel @Inject internal constructor(
    private val userManagerComponent: TaltelinUserManagerComponent,
    private val telemeter: Telemeter,
    private val bootstrapRefresh: BootstrapRefresh,
    private val configurationComponent: ConfigurationComponent,
    private val userModalityManager: UserModalityManager,
    private val searchCategoryFetcher: SearchCategoryFetcher,
    bootstrapNotifier: BootstrapNotifier,
    /** The side menu, with the badges of its items. */
    val sideMenu: SideMenu
) : ViewModel() {

    /**
     * Tells each time the features have been fetched again.
     */
    val featuresRefreshed: LiveData<BootstrapNotifier.STATUS> = bootstrapNotifier.bootstrapSingleEvent

    /**
     * Fetches in the background, unless the cached ones are still valid, the features and search
     * categories of the store the customer shops at: the active way of shopping's store, which is
     * the preferred store's while none is chosen; with no store at all, the banner's own features.
     */
    fun refreshFeatures() {
        thread {
            val store = userModalityManager.getActiveModality()
            bootstrapRefresh.refreshBootstrapFeatures(
                BootstrapRefresh.RefreshAction.ACTION_APP_BOOTSTRAP,
                store?.let { StoreId(it.divisionNumber, it.storeNumber) },
                useCache = true
            )
            store?.let { searchCategoryFetcher.fetchSearchCategories(it.storeNumber, it.divisionNumber, it.storeDetails?.banner) }
        }
    }

    /**
     * A signed-out user sees the sign-in teasers on the home screen.
     */
    fun shouldShowSignedOutContent(): Boolean = !userManagerComponent.isAuthenticated()

    /**
     * A signed-in customer who shops with a chosen modality is told how they are shopping.
     */
    fun shouldShowModalityAwareness(): Boolean =
        userManagerComponent.isAuthenticated() && userModalityManager.getActiveModality() != null

    /**
     * A signed-in customer of a store that offers Taltelin Pay sees the pay card.
     */
    fun shouldShowTaltelinPayCard(): Boolean = userManagerComponent.isAuthenticated() &&
        configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.TALTELIN_PAY)

    /**
     * Records that [item] of the side menu was chosen, under its section's analytics header.
     */
    fun sendSideMenuNavigateAnalytics(item: NavigationMenu.ProtoItem, title: String) {
        telemeter.record(
            StartNavigateScenario(
                pageName = AnalyticsPageName.HomePages.Home,
                componentName = ComponentName.Menubar,
                usageContext = UsageContext.Custom(
                    "${item.groupId.analyticHeader}: ${item.pageId ?: title.lowercase()}"
                ),
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }

    /**
     * Records that an item of the bottom bar was chosen.
     */
    fun sendBottomNavigateAnalytics(title: String) {
        telemeter.record(
            StartNavigateScenario(
                pageName = AnalyticsPageName.HomePages.Home,
                componentName = ComponentName.BottomNavigation,
                usageContext = UsageContext.Custom(title.lowercase()),
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }

    /**
     * Records that the "shop all departments" link ([linkText]) was tapped.
     */
    fun sendAnalyticsForNavigateToViewAllDepartmets(linkText: String) {
        telemeter.record(
            StartNavigateScenario(
                pageName = AnalyticsPageName.HomePages.Home,
                componentName = ComponentName.AllDepartmentSearch,
                usageContext = UsageContext.Custom(linkText.lowercase()),
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }

    /**
     * Records that the department [categoryName] at [index] of the home departments was tapped.
     */
    fun sendSelectCategoryAnalytics(index: Int, categoryName: String) {
        telemeter.record(
            SelectCategoryScenario(
                pageName = AnalyticsPageName.HomePages.Home,
                componentName = ComponentName.AllDepartmentSearch,
                index = index,
                name = categoryName
            )
        )
    }
}
