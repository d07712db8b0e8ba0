/*
 * Turns search-screen actions into typed analytics scenarios and records each one through the
 * injected telemeter. These actions include espot taps, filter and sort changes, product views,
 * deep searches, cart and list adds, coupon actions and errors. Most public methods take the
 * search type as an integer event code. isCategorySearch, getAnalyticsPageName and
 * getComponentName turn that code into page and component names, so one code choice shapes many
 * events. When an EmpathyClickEvent with a non-null predictiveOption is passed, the empathy
 * builders attach an extra object built from the active modality, banner, user ids, environment
 * and device type; otherwise they pass null. The class keeps no mutable state beyond its injected
 * collaborators and constants.
 */
package com.taltelin.mobile.home.search.analytics

import android.content.Context

import com.taltelin.bedrock.telemetry.Telemeter
import com.taltelin.mobile.analytics.events.transforms.addToCartAnalyticProduct
import com.taltelin.mobile.analytics.events.transforms.addToCartAnalyticSearchType
import com.taltelin.mobile.analytics.events.transforms.addToCartCouponsFromProduct
import com.taltelin.mobile.analytics.events.transforms.addToCartFilter
import com.taltelin.mobile.analytics.events.transforms.addToCartSearchComponent
import com.taltelin.mobile.analytics.events.transforms.addToListFilter
import com.taltelin.mobile.analytics.events.transforms.toAnalyticsAddToListProduct
import com.taltelin.mobile.analytics.events.transforms.toInternalSearchAnalyticsObject
import com.taltelin.mobile.analytics.events.transforms.viewProductAnalyticProduct
import com.taltelin.mobile.analytics.events.transforms.viewProductComponent
import com.taltelin.mobile.analytics.events.util.ProductAnalyticBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.objects.ErrorObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.BasketIDType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.EmpathyObjectValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.MonetizationValueBuilder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductMegaEvent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductRecipe
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartEvent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartFilter
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartPostOrder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToCartSearch
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListEvent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListFilter
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListPostOrder
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListSearch
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.AddToListWeeklyAd
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.CustomerFacingServiceErrorScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertMessage
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.EspotClickScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.EspotComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.EspotKpm
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.FilterAndSortScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InitAppScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InternalSearchComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InternalSearchScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InternalSearchType
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.InternalSearchUsage
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SelectCategoryScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.UserConstraintErrorScenario
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewProductComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewProductScenario
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.utils.CartUtils
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.commons.service.Brand
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.espot.Espot
import com.taltelin.mobile.home.search.FilterDataResult
import com.taltelin.mobile.home.search.ProductCouponAnalytics
import com.taltelin.mobile.home.search.SearchType
import com.taltelin.mobile.home.search.filter.model.SortAndFilterData
import com.taltelin.mobile.home.search.model.EmpathyClickEvent
import com.taltelin.mobile.home.search.util.AnalyticsUtil
import com.taltelin.mobile.home.search.util.getEmpathyTaggingUrl
import com.taltelin.mobile.home.search.util.SourceView
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import com.taltelin.mobile.shoppinglist.analytics.AddToListAnalyticsBuilder
import com.taltelin.mobile.user.domain.UserScopeIds
import com.taltelin.mobile.util.LayoutTypeSpecifications
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent

import java.util.Locale

import javax.inject.Inject

import okhttp3.HttpUrl

/**
 * A class that is responsible to send the analytics data to the [Telemeter].
 */
@Suppress("TooManyFunctions")
class SearchAnalyticsWrapper @Inject constructor(
    private val telemeter: Telemeter,
    private val taltelinPreferencesManager: TaltelinPreferencesManager,
    private val addToListAnalyticsBuilder: AddToListAnalyticsBuilder,
    private val userScopeIds: UserScopeIds,
    private val applicationEnvironmentComponent: ApplicationEnvironmentComponent,
    private val taltelinBanner: TaltelinBanner,
    private val userModalityManager: UserModalityManager,
    private val context: Context,
    private val productCouponAnalytics: ProductCouponAnalytics
) {
    /**
     * Fixed strings shared by several events. Changing one changes the values reported for every
     * event that uses it.
     */
    companion object {
        /**
         * Alert text sent only by sendDisplayAlertScenarioForEmpathyError.
         */
        private const val EMPATHY_ERROR_ALERT_MESSAGE =
            "zero search term suggestions"
        /**
         * Single filter option label that sendQuickFiltersEvent pairs with the one modality choice
         * it reports.
         */
        private const val MODALITY = "modality"
        /**
         * Page value written into every empathy object by all three empathy builders. It does not
         * follow any real results page number.
         */
        private const val EMPATHY_DEFAULT_PAGE =
            "1"
        /**
         * Shared by the modal-shown alert and the modal-selected navigation event, so both carry
         * identical text.
         */
        private const val SWITCH_TO_SHIP_UC = "switch to ship"
    }

    /**
     * Records an espot click on the product search results page. The espot is wrapped in a
     * one-element monetization list, a null name is sent as an empty string, and the id,
     * impression id and position pass through unchanged.
     */
    fun onEspotTappedScenario(espot: Espot) {
        telemeter.record(
            EspotClickScenario(
                AnalyticsPageName.Search.ProductSearchResults,
                EspotComponent.Espot,
                EspotKpm.True(
                    listOf(
                        MonetizationValueBuilder.EspotMonetization(
                            espot.espotId,
                            espot.name ?: "",
                            espot.impressionId,
                        )
                    )
                ),
                espot.position
            )
        )
    }

    /**
     * Record the InitAppScenario event
     */
    fun initAppScenario(pageName: AnalyticsPageName) {
        telemeter.record(
            InitAppScenario(pageName)
        )
    }

    /**
     * Send analytics data to Telemeter for searches on the Sort and filter page.
     */
    fun sendSortAndFilterAnalytics(
        sortAndFilterData: SortAndFilterData,
        searchType: Int,
        totalHits: Int,
        empathyClickEvent: EmpathyClickEvent?,
    ) {
        // Skips the event when isFiltered() is false, unless searchType equals the filter-search
        // code. So a filter search with nothing selected still records, while any other search
        // type with nothing filtered records nothing.
        if (!sortAndFilterData.isFiltered() &&
            SearchType.FILTER_SEARCH.toCficEventSearchType() != searchType
        ) {
            return
        }

        // Choices and options are both derived from the departments plus toSearchFilter(). The
        // sort display name is lowercased with the default locale. The empathy object is null
        // unless a predictive option is present.
        telemeter.record(
            FilterAndSortScenario(
                componentName = ComponentName.InternalSearch,
                pageName = AnalyticsPageName.Search.SearchFilter,
                filterChoice = AnalyticsUtil.getFilterChoicesList(
                    sortAndFilterData.departments,
                    sortAndFilterData.toSearchFilter()
                ),
                filterOptions = AnalyticsUtil.getFilterOptionsList(
                    sortAndFilterData.departments,
                    sortAndFilterData.toSearchFilter()
                ),
                sortMethod = sortAndFilterData.sortItem.displayName!!.lowercase(Locale.getDefault()),
                empathyObject = buildEmpathyData(totalHits, empathyClickEvent)
            )
        )
    }

    /**
     * Reports brand filtering on the results page: each brand's name becomes a choice under the
     * single option "Brands". An empty list sends an empty choice list, and no empathy object is
     * attached.
     */
    fun sendSelectAndClearAllFilterAnalytics(
        brandsList: List<Brand>,
        sortMethod: String,
    ) {
        telemeter.record(
            FilterAndSortScenario(
                componentName = ComponentName.InternalSearch,
                pageName = AnalyticsPageName.Search.ProductSearchResults,
                filterChoice = brandsList.map { it.name },
                filterOptions = listOf("Brands"),
                sortMethod = sortMethod
            )
        )
    }
    /**
     * Quick-filter event: the one modality choice is reported under the "modality" option with the
     * sort item as given. The empathy object uses totalHits as its result count.
     */
    fun sendQuickFiltersEvent(
        modalityChoice: String,
        sortItem: String,
        totalHits: Int,
        empathyClickEvent: EmpathyClickEvent?,
    ) {
        telemeter.record(
            FilterAndSortScenario(
                componentName = ComponentName.InternalSearch,
                pageName = AnalyticsPageName.Search.ProductSearchResults,
                filterChoice = listOf(modalityChoice),
                filterOptions = listOf(MODALITY),
                sortMethod = sortItem,
                empathyObject = buildEmpathyData(totalHits, empathyClickEvent)
            )
        )
    }

    /**
     * Records the ViewProductScenario.
     */
    fun sendViewProductAnalytics(
        product: EnrichedProduct,
        itemPosition: Int,
        productSearchId: String?,
        searchType: Int,
        categoryName: String?,
        searchTerm: String,
        modalityType: ModalityType?,
        filterData: SortAndFilterData?,
        empathyClickEvent: EmpathyClickEvent?,
    ) {

        // The page name is computed twice from the same inputs: once for the scenario and once for
        // the empathy object. Both therefore agree.
        telemeter.record(
            ViewProductScenario(
                getAnalyticsPageName(searchType, categoryName),
                component = SearchType.fromCficSearchEvent(searchType)?.let {
                    // When the integer code maps to a SearchType, its extension builds the
                    // component with a one-based position; an unmapped code falls back to
                    // BrowseProducts. For example, itemPosition 0 is reported as 1.
                    it.viewProductComponent(
                        itemPosition + 1,
                        productSearchId,
                        searchTerm
                    )
                } ?: ViewProductComponent.BrowseProducts(itemPosition + 1),
                products = listOf(
                    product.viewProductAnalyticProduct(
                        product.isPromoPriceAvailable(modalityType),
                        ProductMegaEvent.IsNotFromMegaEvent,
                        ProductRecipe.IsNotRecipe,
                        selectedCategory = categoryName
                    )
                ),
                filterChoice = filterData?.takeIf { !isCategorySearch(searchType) }?.let {
                    // For category searches takeIf yields null, so filterChoice is null even when
                    // filter data was supplied.
                    AnalyticsUtil.getFilterChoicesList(
                        it.departments,
                        it.toSearchFilter()
                    )
                },
                filterOptions = filterData?.takeIf { !isCategorySearch(searchType) }?.let {
                    // Same category-search exclusion as filterChoice, so the two fields are always
                    // both present or both null.
                    AnalyticsUtil.getFilterOptionsList(
                        it.departments,
                        it.toSearchFilter()
                    )
                },
                empathyObject = buildEmpathyDataForViewProduct(
                    itemPosition + 1,
                    empathyClickEvent,
                    product,
                    pageName = getAnalyticsPageName(searchType, categoryName)
                )
            )
        )
    }

    /**
     * records the InternalSearchScenario.
     */
    fun sendDeepSearchAnalytics(
        productSearchId: String?,
        searchType: Int,
        searchTerm: String,
        categoryName: String?,
        foundCount: Int,
        isBroaderCategorySearch: Boolean,
        eventSource: String?,
        empathyClickEvent: EmpathyClickEvent?,
    ) {
        // The original term is reported only when both predictiveOption and itemIndex are
        // non-null; otherwise the term actually searched is used. For example, with a predictive
        // option but a null itemIndex, searchTerm is reported. getInternalSearchType applies the
        // same two-field test, so term and type stay consistent.
        val originalSearchTerm = if (
            empathyClickEvent?.predictiveOption != null &&
            empathyClickEvent.itemIndex != null
        )
            empathyClickEvent.originalSearchTerm else {
            searchTerm
        }

        // A broader category search reports AllDepartmentSearch(0). Otherwise InternalSearch is
        // reported with the search id, or an empty string when it is null. The usage is
        // SeeMoreResults only when eventSource equals "see more results" exactly; null or any
        // other text gives Search. The empathy result count is foundCount.
        telemeter.record(
            InternalSearchScenario(
                internalSearchComponent =
                if (isBroaderCategorySearch) InternalSearchComponent.AllDepartmentSearch(0)
                else InternalSearchComponent.InternalSearch(productSearchId ?: "", 0),
                internalSearchType = getInternalSearchType(
                    SearchType.fromCficSearchEvent(searchType),
                    empathyClickEvent
                ),
                pageName = getAnalyticsPageName(searchType, categoryName),
                foundCount = foundCount,
                searchTerm = originalSearchTerm,
                searchType = InternalSearchUsage.SeeMoreResults.takeIf {
                    "see more results" == eventSource
                } ?: InternalSearchUsage.Search,
                empathyObject = buildEmpathyData(foundCount, empathyClickEvent)
            )
        )
    }

    /**
     * Records the subcom limit scenario.
     */
    fun sendSubcomLimitAnalytics(
        searchType: Int,
        categoryName: String?,
        product: CartProduct,
        modalityType: ModalityType,
        isFromRegulars: Boolean,
    ) {
        // When isFromRegulars is true, both component and page are forced to the regulars search
        // values and the search type and category are ignored. The alert always carries the
        // max-order-quantity type with one product built for the given modality.
        telemeter.record(
            DisplayAlertScenario(
                componentName = if (isFromRegulars)
                    ComponentName.RegularsSearch else getComponentName(searchType),
                pageName = if (isFromRegulars)
                    AnalyticsPageName.Search.RegularsSearch else
                    getAnalyticsPageName(searchType, categoryName),
                message = DisplayAlertMessage.Message("limited item more information"),
                alertType = AnalyticsObject.AlertType.MaxOrderQuantity(
                    listOf(
                        ProductAnalyticBuilder.buildDisplayAlertProductAnalytic(
                            product,
                            modalityType
                        )
                    )
                )
            )
        )
    }

    /**
     * Records an add-to-cart from search results. The basket id, filter, component, search block
     * and selected category are each derived first, then combined into one AddToCartScenario.
     */
    fun sendAddToCartScenario(
        searchType: SearchType,
        searchTerm: String,
        categoryName: String?,
        updateProduct: EnrichedProduct,
        initialAdd: Boolean,
        activeModality: ModalityType,
        position: Int,
        isBroaderCategorySearch: Boolean,
        productSearchId: String?,
        filterDataResult: FilterDataResult?,
        empathyClickEvent: EmpathyClickEvent?,
    ) {
        // Reads the fulfillable basket id from preferences. A null id is sent below as an empty
        // cart id rather than skipping the event.
        val basketId = CartUtils.getBasketId(BasketType.FULFILLABLE, taltelinPreferencesManager)

        // Filter details are reported only for non-category searches. A category search, or a null
        // filterDataResult, yields IsNotFromFilter.
        val filter = filterDataResult?.takeIf {
            !isCategorySearch(searchType.toCficEventSearchType())
        }?.run {
            addToCartFilter()
        } ?: AddToCartFilter.IsNotFromFilter

        // A broader category search overrides the component derived from the search type.
        val name =
            if (isBroaderCategorySearch) {
                AddToCartComponentName.AllDepartmentSearch
            } else {
                searchType.addToCartSearchComponent()
            }

        // Only the BrowseProducts component is marked as not from search. Every other component,
        // including AllDepartmentSearch, reports IsFromSearch with the possibly null search id and
        // a type built from the term.
        val search =
            when (name) {
                AddToCartComponentName.BrowseProducts -> AddToCartSearch.IsNotFromSearch

                else ->
                    AddToCartSearch.IsFromSearch(
                        searchId = productSearchId,
                        searchType =
                            searchType.addToCartAnalyticSearchType(
                                searchTerm
                            )
                    )
            }

        // The category name is attached only for a category search or a BrowseProducts component;
        // every other case sends null.
        val selectedCategory =
            when {
                isCategorySearch(searchType.toCficEventSearchType()) ||
                    name == AddToCartComponentName.BrowseProducts ->
                    categoryName
                else -> null
            }

        // The same modality is passed for both modality arguments with quantity 1. The index is
        // one-based and matches the empathy index; for example, position 2 is sent as 3 in both.
        telemeter.record(
            AddToCartScenario(
                event = AddToCartEvent.AddToCart,
                componentName = name,
                pageName = getAnalyticsPageName(searchType.toCficEventSearchType(), categoryName),
                products = listOf(
                    updateProduct.addToCartAnalyticProduct(
                        initialAdd,
                        ProductMegaEvent.IsNotFromMegaEvent,
                        activeModality,
                        activeModality,
                        1,
                        ProductRecipe.IsNotRecipe,
                        selectedCategory = selectedCategory
                    )
                ),
                basketID = BasketIDType.Cart(basketId ?: ""),
                search = search,
                filter = filter,
                postOrder = AddToCartPostOrder.IsNotFromPostOrder,
                coupons = updateProduct.addToCartCouponsFromProduct(),
                index = position + 1,
                frequentClick = null,
                empathyObject = buildEmpathyDataForAddToCart(
                    position + 1,
                    empathyClickEvent,
                    updateProduct,
                    getAnalyticsPageName(
                        searchType.toCficEventSearchType(),
                        categoryName
                    )
                )
            )
        )
    }
    /**
     * Records an add-to-list from search results. Unlike add-to-cart, the search block is always
     * IsFromSearch, and there is no basket, coupons or empathy object.
     */
    fun sendAddToListScenario(
        product: CartProduct,
        position: Int,
        productSearchId: String?,
        searchType: SearchType,
        searchTerm: String,
        isBroaderCategorySearch: Boolean,
        categoryName: String?,
        filterDataResult: FilterDataResult?,
        isFreeformItem: Boolean,
        modalityType: ModalityType,
        initialAdd: Boolean
    ) {
        // A broader category search overrides the component taken from the search type.
        val addToListComponentName =
            if (isBroaderCategorySearch) {
                AddToListComponentName.AllDepartmentSearch
            } else {
                searchType.addToListComponentName
            }

        // The search type block is built from the term and the possibly null search id, regardless
        // of the component chosen.
        val addToListSearchType = searchType.getAddToListSearchType(searchTerm, productSearchId)

        // This check compares the enum value directly rather than its integer code. A category
        // search or null filter data gives IsNotFromFilter.
        val filter =
            filterDataResult?.takeIf {
                SearchType.CATEGORY_SEARCH != searchType
            }?.run {
                addToListFilter()
            } ?: AddToListFilter.IsNotFromFilter

        // A freeform item forces both the ListSearch component and the list page, ignoring the
        // search type and broader-category choice. The index is position plus one.
        telemeter.record(
            AddToListScenario(
                AddToListEvent.AddToList,
                componentName =
                    AddToListComponentName.ListSearch.takeIf { isFreeformItem }
                        ?: addToListComponentName,
                pageName =
                    AnalyticsPageName.CartAndList.List.takeIf { isFreeformItem }
                        ?: getAnalyticsPageName(
                            searchType.toCficEventSearchType(),
                            categoryName
                        ),
                products = listOf(product.toAnalyticsAddToListProduct(initialAdd, modalityType)),
                search = AddToListSearch.IsFromSearch(addToListSearchType),
                filter = filter,
                postOrder = AddToListPostOrder.IsNotFromPostOrder,
                weeklyAd = AddToListWeeklyAd.IsNotFromWeeklyAd,
                index = position + 1
            )
        )
    }

    /**
     * Records a search run inside the shopping list. The component, type and page are fixed list
     * values, and no empathy object is attached.
     */
    fun sendShoppingListSearchAnalytics(
        searchTerm: String,
        resultsCount: Int,
    ) {
        telemeter.record(
            InternalSearchScenario(
                internalSearchComponent = InternalSearchComponent.ListSearch(0),
                internalSearchType = InternalSearchType.List,
                pageName = AnalyticsPageName.CartAndList.List,
                foundCount = resultsCount,
                searchType = InternalSearchUsage.Search,
                searchTerm = searchTerm
            )
        )
    }

    /**
     * Sends the caller's text as a custom usage context on the results page.
     */
    fun sendUserEngagementAnalytics(usageContext: String) {
        telemeter.record(
            StartNavigateScenario(
                pageName = AnalyticsPageName.Search.ProductSearchResults,
                componentName = ComponentName.InternalSearch,
                usageContext = UsageContext.Custom(usageContext),
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }

    /**
     * A category search maps to its category page, with a null name sent as an empty string; every
     * other code maps to product search results. This result also drives the page in view, search,
     * cart and list events.
     */
    fun getAnalyticsPageName(
        searchType: Int,
        categoryName: String?
    ): AnalyticsPageName = if (isCategorySearch(searchType))
        AnalyticsPageName.Departments.CategoryPages(categoryName ?: "")
    else
        AnalyticsPageName.Search.ProductSearchResults

    /**
     * To return the correct componentName based on SearchType.
     */
    fun getComponentName(
        searchType: Int
    ): ComponentName {
        // A null mapping result, or an IllegalArgumentException from the lookup, both fall back to
        // InternalSearch, so an unknown code never propagates an error to the caller.
        return try {
            val searchTypeEnum = SearchType.fromCficSearchEvent(searchType)
            searchTypeEnum?.scenarioComponentName ?: ComponentName.InternalSearch
        } catch (e: IllegalArgumentException) {
            ComponentName.InternalSearch
        }
    }

    /**
     * To return the correct component name for view options.
     */
    fun getComponentNameForViewOptions(
        searchType: Int,
        isBroaderCategorySearch: Boolean = false
    ): ComponentName {
        // Order matters: the broader-category flag is checked first and wins even for category
        // codes. A category code then maps to InternalSearch instead of its scenarioComponentName.
        return when {
            isBroaderCategorySearch -> ComponentName.AllDepartmentSearch
            isCategorySearch(searchType) -> ComponentName.InternalSearch
            else -> getComponentName(searchType)
        }
    }

    /**
     * Records that the switch-to-ship education modal was shown, as an announcement alert on the
     * ship-to-home page.
     */
    fun sendSwitchToShipModalShownAnalytics() {
        telemeter.record(
            DisplayAlertScenario(
                componentName = ComponentName.EducationModal,
                pageName = AnalyticsPageName.HomePages.ShipToHome,
                message = DisplayAlertMessage.Message(SWITCH_TO_SHIP_UC),
                alertType = AnalyticsObject.AlertType.Announcement
            )
        )
    }

    /**
     * Records the user choosing switch-to-ship from that modal. Index and previous usage context
     * are explicitly null.
     */
    fun sendSwitchToShipSelectedAnalytics() {
        telemeter.record(
            StartNavigateScenario(
                pageName = AnalyticsPageName.HomePages.ShipToHome,
                componentName = ComponentName.EducationModal,
                usageContext = UsageContext.Custom(SWITCH_TO_SHIP_UC),
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp,
                index = null,
                previousUsageContext = null
            )
        )
    }

    /**
     * Dispatches coupon events to productCouponAnalytics. Only COUPON_VIEW_DETAIL and LOAD are
     * forwarded with identical arguments; a null or any other action records nothing.
     */
    fun sendCouponAnalytics(
        action: ProductCouponAnalyticAction?,
        product: CartProduct,
        position: Int,
        productSearchId: String,
        modalityType: ModalityType,
        searchTerm: String,
        categoryName: String,
        isBroaderCategorySearch: Boolean
    ) {
        when (action) {
            ProductCouponAnalyticAction.COUPON_VIEW_DETAIL -> {
                productCouponAnalytics.sendViewCouponAnalytics(
                    product,
                    position,
                    productSearchId,
                    categoryName,
                    searchTerm,
                    modalityType,
                    isBroaderCategorySearch
                )
            }
            ProductCouponAnalyticAction.LOAD -> {
                productCouponAnalytics.sendLoadCouponAnalytics(
                    product,
                    position,
                    productSearchId,
                    categoryName,
                    searchTerm,
                    modalityType,
                    isBroaderCategorySearch
                )
            }
            else -> {}
        }
    }

    /**
     * Builds a ProductAnalytic without recording anything. For non-category searches the selected
     * category is an empty string, not null as in add-to-cart. The position is passed unchanged,
     * not plus one.
     */
    fun getProductAnalytic(
        searchType: Int,
        searchTerm: String,
        sourceView: SourceView,
        filterDataResult: FilterDataResult?,
        categoryName: String?,
        product: EnrichedProduct,
        itemPosition: Int,
        productSearchId: String?,
        orderId: String?,
        basketId: String?
    ): ProductAnalytic {
        val selectedCategory = if (isCategorySearch(searchType)) categoryName else ""
        return ProductAnalytic.Builder()
            .withItemPosition(itemPosition)
            .withSearchTerm(searchTerm)
            .withBasketId(basketId)
            .withBasketType(sourceView.basketType)
            .withSearchType(SearchType.fromCficSearchEvent(searchType))
            .withOrderId(orderId)
            .withMonetizationDetails(product.monetizationDetails)
            .withSelectedCategory(selectedCategory)
            .withProductSearchId(productSearchId)
            .withFilterDataResult(filterDataResult)
            .build()
    }

    /**
     * Records entering sort and filter from the results page, naming StartNavigate as the previous
     * usage context.
     */
    fun sendStartNavigateForSortAndFilter() {
        telemeter.record(
            StartNavigateScenario(
                pageName = AnalyticsPageName.Search.ProductSearchResults,
                componentName = ComponentName.InternalSearch,
                usageContext = UsageContext.FilterAndSort,
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp,
                index = null,
                previousUsageContext = UsageContext.StartNavigate
            )
        )
    }

    /**
     * Records a tap on view all departments. The index is passed unchanged, unlike the one-based
     * indexes elsewhere in this class.
     */
    fun sendStartNavigationForViewAllCategories(itemIndex: Int) {

        telemeter.record(
            StartNavigateScenario(
                pageName = AnalyticsPageName.Search.ProductSearchResults,
                componentName = ComponentName.InternalSearch,
                usageContext = UsageContext.Custom("view all departments"),
                isLeavingApp = StartNavigateExitApp.IsNotLeavingApp,
                index = itemIndex
            )
        )
    }

    /**
     * The endpoint is the URL path segments joined with "/", with no host, query or leading slash;
     * for example, segments "api" and "search" give "api/search". A null URL gives an empty
     * string, and the default status code is sent as "-1".
     */
    fun sendSearchErrorAnalytics(
        httpUrl: HttpUrl?,
        httpStatusCode: Int = -1,
        errorDescription: String
    ) {
        telemeter.record(
            CustomerFacingServiceErrorScenario(
                componentName = ComponentName.InternalSearch,
                pageName = AnalyticsPageName.Search.ProductSearchResults,
                errors = listOf(
                    ErrorObject.CustomerFacingError(
                        errorCategory = AnalyticsObject.ErrorCategory.Search,
                        errorDescription = errorDescription,
                        endpoint = httpUrl?.pathSegments?.joinToString("/") ?: "",
                        responseCode = httpStatusCode.toString()
                    )
                )
            )
        )
    }

    /**
     * The index is sent one-based, for example 0 becomes 1. The flag chooses between the internal
     * search and categories components.
     */
    fun sendSelectCategoryScenario(index: Int, categoryName: String, isInternalSearch: Boolean) {
        telemeter.record(
            SelectCategoryScenario(
                pageName = AnalyticsPageName.Search.ProductSearchResults,
                componentName = if (isInternalSearch) {
                    ComponentName.InternalSearch
                } else {
                    ComponentName.Categories
                },
                index = index + 1,
                name = categoryName
            )
        )
    }

    // Showing error message
    fun sendDisplayAlertScenarioForEmpathyError() {
        // Reported under the predictive search component on the results page, with the fixed
        // empathy alert text.
        telemeter.record(
            DisplayAlertScenario(
                componentName = ComponentName.PredictiveSearch,
                pageName = AnalyticsPageName.Search.ProductSearchResults,
                message = DisplayAlertMessage.Message(EMPATHY_ERROR_ALERT_MESSAGE),
                alertType = AnalyticsObject.AlertType.SearchResults
            )
        )
    }

    /**
     * Reports the caller's message as a user constraint error; endpoint and response code are both
     * null.
     */
    fun sendMinimumSearchCharacterErrorAnalytics(errorMessage: String) {
        telemeter.record(
            UserConstraintErrorScenario(
                componentName = ComponentName.PredictiveSearch,
                pageName = AnalyticsPageName.Search.ProductSearchResults,
                errors = listOf(
                    ErrorObject.UserConstraint(
                        errorCategory = AnalyticsObject.ErrorCategory.Search,
                        description = errorMessage,
                        endpoint = null,
                        responseCode = null
                    )
                )
            )
        )
    }

    /**
     * True only when the integer code equals the category-search code. getAnalyticsPageName,
     * getComponentNameForViewOptions, getProductAnalytic and the view, cart and list filters all
     * depend on this test.
     */
    private fun isCategorySearch(searchType: Int) =
        searchType == SearchType.CATEGORY_SEARCH.toCficEventSearchType()

    /**
     * Gated on predictiveOption alone, unlike the term and type logic, which also need itemIndex.
     * The active modality is read twice. A missing store, division or login guid becomes an empty
     * string, modality and vertical are always false, and the result count is totalHits.
     */
    private fun buildEmpathyData(
        totalHits: Int,
        empathyClickEvent: EmpathyClickEvent?,
    ): EmpathyObjectValueBuilder.Query? =
        if (empathyClickEvent != null && empathyClickEvent.predictiveOption != null) {
            EmpathyObjectValueBuilder.Query(
                searchTerm = empathyClickEvent.searchTerm,
                locationHurid = userModalityManager.getActiveModality()?.storeNumber ?: "",
                brandName = taltelinBanner.bannerKey,
                divisionId = userModalityManager.getActiveModality()?.divisionNumber ?: "",
                userGuid = userScopeIds.userLoginGuid ?: "",
                pageName = EMPATHY_DEFAULT_PAGE,
                sessionGuid = userScopeIds.userSessionGuid,
                userUrl = applicationEnvironmentComponent.currentApplicationEnvironment.getEmpathyTaggingUrl(),
                deviceType = LayoutTypeSpecifications.deviceType(context),
                modality = false,
                vertical = false,
                resultCount = totalHits
            )
        } else {
            null
        }

    /**
     * Same shared fields as the query object, plus content type from the page value and the
     * product title and upc. The index arrives already one-based from sendAddToCartScenario.
     */
    private fun buildEmpathyDataForAddToCart(
        position: Int,
        empathyClickEvent: EmpathyClickEvent?,
        updateProduct: EnrichedProduct,
        pageName: AnalyticsPageName,
    ): EmpathyObjectValueBuilder.Add2Cart? =
        if (empathyClickEvent != null && empathyClickEvent.predictiveOption != null) {
            EmpathyObjectValueBuilder.Add2Cart(
                searchTerm = empathyClickEvent.searchTerm,
                locationHurid = userModalityManager.getActiveModality()?.storeNumber ?: "",
                brandName = taltelinBanner.bannerKey,
                divisionId = userModalityManager.getActiveModality()?.divisionNumber ?: "",
                userGuid = userScopeIds.userLoginGuid ?: "",
                pageName = EMPATHY_DEFAULT_PAGE,
                sessionGuid = userScopeIds.userSessionGuid,
                userUrl = applicationEnvironmentComponent.currentApplicationEnvironment.getEmpathyTaggingUrl(),
                deviceType = LayoutTypeSpecifications.deviceType(context),
                modality = false,
                vertical = false,
                contentType = pageName.value,
                itemName = updateProduct.title,
                itemId = updateProduct.upc,
                index = position
            )
        } else {
            null
        }

    /**
     * Field for field the same as the add-to-cart object, but typed as a click.
     * sendViewProductAnalytics passes an already one-based position.
     */
    private fun buildEmpathyDataForViewProduct(
        position: Int,
        empathyClickEvent: EmpathyClickEvent?,
        updateProduct: EnrichedProduct,
        pageName: AnalyticsPageName,
    ): EmpathyObjectValueBuilder.Click? =
        if (empathyClickEvent != null && empathyClickEvent.predictiveOption != null) {
            EmpathyObjectValueBuilder.Click(
                searchTerm = empathyClickEvent.searchTerm,
                locationHurid = userModalityManager.getActiveModality()?.storeNumber ?: "",
                brandName = taltelinBanner.bannerKey,
                divisionId = userModalityManager.getActiveModality()?.divisionNumber ?: "",
                userGuid = userScopeIds.userLoginGuid ?: "",
                pageName = EMPATHY_DEFAULT_PAGE,
                sessionGuid = userScopeIds.userSessionGuid,
                userUrl = applicationEnvironmentComponent.currentApplicationEnvironment.getEmpathyTaggingUrl(),
                deviceType = LayoutTypeSpecifications.deviceType(context),
                modality = false,
                vertical = false,
                contentType = pageName.value,
                itemName = updateProduct.title,
                itemId = updateProduct.upc,
                index = position
            )
        } else {
            null
        }

    /**
     * When both predictiveOption and itemIndex are set, the predictive search type is reported
     * with that option, term and index converted to Int, whatever searchType was passed. Otherwise
     * the given type's own mapping is used.
     */
    private fun getInternalSearchType(
        searchType: SearchType,
        empathyClickEvent: EmpathyClickEvent?
    ): InternalSearchType {
        return if (empathyClickEvent?.predictiveOption != null &&
            empathyClickEvent.itemIndex != null
        ) {
            SearchType.PREDICTIVE_SEARCH.toInternalSearchAnalyticsObject(
                empathyClickEvent.predictiveOption!!,
                empathyClickEvent.searchTerm,
                empathyClickEvent.itemIndex!!.toInt()
            )
        } else {
            searchType.toInternalSearchAnalyticsObject()
        }
    }
}
