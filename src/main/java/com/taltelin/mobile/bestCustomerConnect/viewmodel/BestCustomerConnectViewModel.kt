/*
 * Manages the scan screen: it loads a customer's scan history, records and validates newly scanned
 * URLs, and reports screen and scan events to analytics. A scan enters through
 * checkScanAuthentication, which checks host, content type and URL syntax, then stores the scan
 * through the repository, sends a scan event and publishes a status for the view. History loading
 * and scan posting each run as a coroutine in viewModelScope and return their Job. Results reach
 * the view only through LiveData. Every analytics method builds one scenario object and passes it
 * to AnalyticsManager.sendScenarioAnalytics.
 */
package com.taltelin.mobile.bestCustomerConnect.viewmodel

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.ErrorObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.BaseCoupon
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.CouponKPM
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.CouponSection
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.CouponValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.DeliveryEligibility
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.Modalities
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.PickupEligibility
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductKPM
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductMegaEvent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductRecipe
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ShipEligibility
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ViewProductProductWeeklyAd
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ScanItemComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ScanItemScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.UserConstraintErrorScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewCouponComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewCouponRecipe
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewCouponScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewCouponSearch
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewProductComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewProductScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewProductSearch
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewProductSearchType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewRecipeScenario
import com.taltelin.mobile.banner.DynamicLinkUrlHelper
import com.taltelin.mobile.bestCustomerConnect.model.ContentType
import com.taltelin.mobile.bestCustomerConnect.model.ScanItem
import com.taltelin.mobile.bestCustomerConnect.model.ScanStatus
import com.taltelin.mobile.bestCustomerConnect.repository.BestCustomerConnectRepo
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import com.taltelin.mobile.util.log.Log
import com.taltelin.mobile.util.time.DateTimeUtil
import java.net.URI
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.apache.commons.validator.routines.UrlValidator

/**
 * The repository calls and the profile lookup happen inside coroutines, so the constructor does no
 * work.
 */
class BestCustomerConnectViewModel @Inject constructor(
    private var bestCustomerConnectRepo: BestCustomerConnectRepo,
    private val analyticsManager: AnalyticsManager,
    private var customerRepository: CustomerProfileRepository,
    private val dynamicLinkUrlHelper: DynamicLinkUrlHelper
) : ViewModel() {

    /**
     * Set only by getScanHistory, and only when the fetched list has at least one entry; an empty
     * or null result keeps the previous value.
     */
    private val _scanHistoryList = MutableLiveData<List<ScanItem>>()
    val scanHistoryList: LiveData<List<ScanItem>>
        get() = _scanHistoryList

    /**
     * Written by both getScanHistory and postLastScan, so it holds whichever of the two results
     * was posted last.
     */
    private val _lastScanItem = MutableLiveData<ScanItem>()
    val lastScanItem: LiveData<ScanItem>
        get() = _lastScanItem

    /**
     * Set by checkScanAuthentication through postValue and by launchUrl through value; the public
     * getter returns this same object.
     */
    private val _scanStatus = MutableLiveData<ScanStatus>()
    val scanStatus: MutableLiveData<ScanStatus>
        get() = _scanStatus

    /**
     * Starts false, so observers see no spinner before the first getScanHistory call.
     */
    val loading = MutableLiveData<Boolean>(false)

    /**
     * The returned Job lets callers wait for or cancel the load; nothing else in this class holds
     * it.
     */
    fun getScanHistory(): Job {
        return viewModelScope.launch {
            // postValue may be called from any thread, but several posts made before delivery
            // reach observers as only the latest value.
            loading.postValue(true)
            try {
                val scanHistoryList =
                    bestCustomerConnectRepo.getScanHistory(customerRepository.getProfileId())

                // Loading is cleared before the lists are posted, so observers may briefly see
                // loading false while the old list still shows.
                loading.postValue(false)

                // A null list and an empty list both skip the posts below.
                if (scanHistoryList?.isNotEmpty() == true) {
                    _scanHistoryList.postValue(scanHistoryList!!)
                    // Element 0 of the returned list becomes the last scan item.
                    _lastScanItem.postValue(scanHistoryList!![0])
                }
            } catch (e: Exception) {
                // Resets the spinner on failure too; the error is only logged, and no status or
                // list is posted.
                loading.postValue(false)
                // With message "timeout" this logs "Exception Occurred: getScanHistory > timeout";
                // a null message prints as "null".
                Log.e(LOG_TAG, String.format(EXCEPTION_OCCURRED, "getScanHistory", e.message))
            }
        }
    }

    /**
     * The repository's return value, not the raw URL, becomes lastScanItem; if the call throws,
     * the previous item stays.
     */
    fun postLastScan(scanUrl: String): Job {
        return viewModelScope.launch {
            try {
                _lastScanItem.postValue(
                    bestCustomerConnectRepo.postLastScan(
                        timestamp = getTimeStamp(),
                        content = scanUrl,
                        type = getScanType(scanUrl),
                        profileId = customerRepository.getProfileId()
                    )
                )
            } catch (e: Exception) {
                Log.e(LOG_TAG, String.format(EXCEPTION_OCCURRED, "postLastScan", e.message))
            }
        }
    }

    /**
     * Called with a raw scan result; errorDescription is used only on the failure path, as the
     * analytics description.
     */
    fun checkScanAuthentication(url: String, errorDescription: String?) {
        // The expected host comes from DynamicLinkUrlHelper, so only URLs on that host can pass.
        if (isAuthenticated(url, dynamicLinkUrlHelper.getDynamicLinkHost())) {
            // postLastScan only launches a coroutine, so the analytics event and the Successful
            // status below are sent before the repository call finishes.
            postLastScan(url)
            sendScanAnalytics(url)
            _scanStatus.postValue(ScanStatus.Successful(url))
        } else {
            // A rejected URL is never stored, and the view receives only Error, without the URL.
            sendScanErrorAnalytics(errorDescription)
            _scanStatus.postValue(ScanStatus.Error)
        }
    }

    /**
     * All three checks must pass, left to right. The host check runs first, so a string that
     * URI.create cannot parse is treated as not authenticated there and never reaches the other
     * two checks.
     */
    fun isAuthenticated(url: String, hostName: String): Boolean =
        (
            try {
                // URI.create throws IllegalArgumentException on malformed syntax, which is why
                // this call alone is wrapped.
                isHostNameValid(url, hostName)
            } catch (e: IllegalArgumentException) {
                false
            }
            ) && isUrlValid(url) && UrlValidator.getInstance().isValid(url)

    /**
     * Kept internal so tests can call it directly; other code should go through isAuthenticated.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun isHostNameValid(url: String, hostName: String): Boolean =
        URI.create(url).host == hostName

    /**
     * A URL passes only when getScanType does not report the "unknown" type.
     */
    private fun isUrlValid(url: String): Boolean = getScanType(url) != "unknown"

    /**
     * The !! turns a null from ContentType.fromUrl into a NullPointerException. The result is
     * lowercased with the device's default locale.
     */
    fun getScanType(scanUrl: String): String =
        ContentType.fromUrl(scanUrl)!!.lowercase(Locale.getDefault())

    /**
     * Wall-clock time in milliseconds, sent as the scan's timestamp.
     */
    private fun getTimeStamp(): Long = DateTimeUtil.getCurrentTimeInMillis()

    fun sendScanAnalytics(
        url: String
    ) {
        // This string match picks the item type; the else branch covers every other type and sends
        // a Product with no entries.
        val itemType =
            when (getScanType(url)) {
                ContentType.ARTICLE.toString() -> AnalyticsObject.ItemType.Article
                ContentType.RECIPE.toString() -> AnalyticsObject.ItemType.Recipe
                ContentType.COUPON.toString() -> AnalyticsObject.ItemType.Coupon
                else -> AnalyticsObject.ItemType.Product(emptyList())
            }
        // Page and component are fixed to the scan-code screen, whatever screen the URL came from.
        sendScanSuccessfulAnalytics(
            pageName = AnalyticsPageName.BestCustomerConnect.ScanCode,
            componentName = ScanItemComponent.ScanCode,
            itemType = itemType
        )
    }

    /**
     * Page, component and usage context all come from the caller, unlike the How It Works variant
     * below, which fixes page and component.
     */
    fun sendStartNavigateScenarioOnTabChange(
        pageName: AnalyticsPageName,
        componentName: ComponentName,
        usageContext: UsageContext
    ) {
        // StartNavigate events from this screen are always marked as not leaving the app.
        analyticsManager.sendScenarioAnalytics(
            scenario = StartNavigateScenario(
                pageName = pageName,
                componentName = componentName,
                usageContext = usageContext,
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }

    /**
     * Reports one user-constraint error per call.
     */
    fun sendScanErrorAnalytics(errorDescription: String?) {
        // When errorDescription is null the description is "unable to scan". Endpoint and response
        // code are fixed strings, because a failed scan has no network request behind it.
        analyticsManager.sendScenarioAnalytics(
            UserConstraintErrorScenario(
                componentName = ComponentName.ScanCode,
                pageName = AnalyticsPageName.BestCustomerConnect.ScanCode,
                errors = listOf(
                    ErrorObject.UserConstraint(
                        errorCategory = AnalyticsObject.ErrorCategory.Scan,
                        description = errorDescription ?: "unable to scan",
                        endpoint = "no relevant value",
                        responseCode = "-1"
                    )
                )
            )
        )
    }

    /**
     * Shared by sendScanAnalytics; it only wraps its three arguments in a ScanItemScenario.
     */
    private fun sendScanSuccessfulAnalytics(
        pageName: AnalyticsPageName,
        componentName: ScanItemComponent,
        itemType: AnalyticsObject.ItemType
    ) {
        analyticsManager.sendScenarioAnalytics(
            ScanItemScenario(
                pageName = pageName,
                componentName = componentName,
                itemType = itemType
            )
        )
    }

    /**
     * Only the usage context varies; page and component are fixed to How It Works.
     */
    fun sendStartNavigationFromHowItWorksAnalytics(
        usageContext: UsageContext.Custom
    ) {
        // Like the tab-change variant, this event is marked as not leaving the app.
        analyticsManager.sendScenarioAnalytics(
            scenario = StartNavigateScenario(
                pageName = AnalyticsPageName.BestCustomerConnect.HowItWorks,
                componentName = ComponentName.HowItWorks,
                usageContext = usageContext,
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }

    /**
     * Returns whatever sendScenarioAnalytics returns, because this is an expression body.
     */
    fun sendInitAppScenarioAnalytics(pageName: AnalyticsPageName) =
        analyticsManager.sendScenarioAnalytics(
            InitAppScenario(pageName = pageName)
        )

    /**
     * itemIndex becomes the position or index field of whichever scenario is built, so it should
     * be the item's place in the history list.
     */
    fun sendScanItemClickScenarioAnalytics(
        pageName: AnalyticsPageName,
        componentName: ComponentName,
        itemIndex: Int,
        scanItem: ScanItem
    ) {
        // The stored type field, not a URL, goes through getScanType here. The when is an
        // expression, so each branch yields a scenario and the let below sends it.
        when (getScanType(scanItem.type)) {
            // The coupon branch drops componentName and uses the fixed scan-code coupon component.
            ContentType.COUPON.toString() ->
                getViewCouponScenario(
                    pageName,
                    itemIndex,
                    scanItem
                )
            ContentType.RECIPE.toString() ->
                getViewRecipeScenario(
                    pageName,
                    componentName,
                    itemIndex,
                    scanItem
                )
            // Articles have no scenario of their own; they are reported as product views, as the
            // else branch does for any other type.
            ContentType.ARTICLE.toString() ->
                getViewProductScenario(
                    pageName,
                    componentName,
                    itemIndex,
                    scanItem
                )
            else ->
                getViewProductScenario(
                    pageName,
                    componentName,
                    itemIndex,
                    scanItem
                )
        }.let { analyticsManager.sendScenarioAnalytics(it) }
    }

    /**
     * Only title, id and position come from the scan. For example, an item with a null id at index
     * 3 is sent with couponId "" and position 3, while couponIndex stays 0.
     */
    private fun getViewCouponScenario(
        pageName: AnalyticsPageName,
        index: Int,
        scannedItem: ScanItem
    ) = ViewCouponScenario(
        componentName = ViewCouponComponentName.ScanCode,
        pageName = pageName,
        values = listOf(
            CouponValueBuilder.ViewCouponCoupon(
                coupon = BaseCoupon(
                    couponDescription = scannedItem.title,
                    couponCodes = emptyList(),
                    couponCardHeader = "",
                    couponId = scannedItem.id ?: "",
                    couponEndDate = 0,
                    couponIndex = 0,
                    couponPriceValue = 0.0
                ),
                couponClickForDetails = false,
                isCouponFromCouponsSection = CouponSection.IsNotFromCouponSection,
                couponKPM = CouponKPM.IsNotMonetized,
                couponModality = Modalities.NotDisplayed,
                couponPageDepartment = "",
                couponShelfId = ""
            )
        ),
        searchTerm = ViewCouponSearch.IsNotFromSearch,
        recipesUsed = ViewCouponRecipe.IsNotFromRecipe,
        position = index
    )

    /**
     * The recipe name is the scanned item's title, and the collection name is always empty.
     */
    private fun getViewRecipeScenario(
        pageName: AnalyticsPageName,
        componentName: ComponentName,
        index: Int,
        scannedItem: ScanItem
    ) = ViewRecipeScenario(
        pageName = pageName,
        componentName = componentName,
        recipeIndex = index,
        recipeCollectionName = "",
        recipeName = scannedItem!!.title
    )

    /**
     * The scanned item's title is sent as the product's name. Weekly-ad, eligibility and
     * monetization fields are all set to their "not" variants.
     */
    private fun getViewProductScenario(
        pageName: AnalyticsPageName,
        componentName: ComponentName,
        index: Int,
        scannedItem: ScanItem
    ) = ViewProductScenario(
        pageName = pageName,
        component = ViewProductComponent.ScannedItems(
            viewProductSearch = ViewProductSearch(
                xPath = null,
                type = ViewProductSearchType.Scan
            )
        ),
        products = listOf(
            ProductValueBuilder.ViewProductProduct(
                categoryIds = emptyList(),
                categoryNames = emptyList(),
                name = scannedItem.title,
                additionalDetails = ViewProductProductWeeklyAd.IsNotFromWeeklyAd(
                    associatedCouponCount = 0,
                    deliveryEligibility = DeliveryEligibility.IsNotEligible,
                    ebtEligible = false,
                    megaEvent = ProductMegaEvent.IsNotFromMegaEvent,
                    pickupEligibility = PickupEligibility.IsNotEligible,
                    shipEligibility = ShipEligibility.IsNotEligible,
                    upc = null,
                    editableCart = false,
                    kpm = ProductKPM.IsNotMonetized
                ),
                productRecipe = ProductRecipe.IsNotRecipe
            )
        )
    )

    /**
     * Returns the URL unchanged; no conversion is applied.
     */
    fun getInAppDeepLinkUrl(url: String) = url

    /**
     * Opens [url] again (a scan from the history): the scanner tab opens it as it does a scan.
     */
    fun launchUrl(url: String) {
        // Setting value rather than posting delivers the status at once, but it must be called on
        // the main thread; observers react as they do to a successful scan.
        _scanStatus.value = ScanStatus.Successful(url)
    }

    companion object {
        /**
         * The first %s is the method name and the second is the exception message.
         */
        private const val EXCEPTION_OCCURRED = "Exception Occurred: %s > %s"
        /**
         * The tag is the class's simple name.
         */
        private val LOG_TAG = BestCustomerConnectViewModel::class.java.simpleName
    }
}
