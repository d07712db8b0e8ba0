/*
 * Drives a tabbed cart screen: once an authenticated bootstrap result arrives it builds the list
 * of fulfillment tabs and picks a default one, then on each tab selection loads that tab's items,
 * totals, checkout button action and analytics. Work runs in viewModelScope coroutines, and
 * results reach the screen as one-shot LiveData events, while CartState and CartLiveData receive
 * the selected tab, totals, button action and item lists. Call order matters: initViewModel resets
 * tab and bootstrap state, reselectTab registers the bootstrap observer that triggers start, and
 * start registers the move-items observer. onCleared removes both observers, and
 * stopListeningToBootstrap also removes the bootstrap one.
 */
package com.taltelin.mobile.newcart.ui.tabs

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.crashlytics.android.Crashlytics
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewCartComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewLeftoversComponent
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.repository.CartHelper
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.newcart.CartAnalyticManager
import com.taltelin.mobile.newcart.CartState
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.util.BootstrapNotifier
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.launch

@Suppress("TooManyFunctions", "LongParameterList")
class CartTabViewModel @Inject constructor(
    private val cartLiveData: CartLiveData,
    private val configurationComponent: ConfigurationComponent,
    private val userModalityManager: UserModalityManager,
    private val cartHelper: CartHelper,
    private val cartState: CartState,
    private val userManagerComponent: TaltelinUserManagerComponent,
    private val customerProfileRepository: CustomerProfileRepository,
    private val cartAnalyticManager: CartAnalyticManager,
    private val bootstrapNotifier: BootstrapNotifier
) : ViewModel() {
    /**
     * Ordered tab list for the screen. The indexes carried by defaultTabLD, itemsMovedLD and
     * MoveItems.moveToTab point into this same order, so the screen must lay out tabs exactly as
     * posted.
     */
    private val tabsLD = SingleLiveEvent<List<CartTabType>>()
    private val defaultTabLD = SingleLiveEvent<Int>()
    private val finishRefreshLD = SingleLiveEvent<Boolean>()
    private val signedInLD = SingleLiveEvent<Boolean>()
    private val menuOptionLD = SingleLiveEvent<MenuOption>()
    private val tabHasItemsLD = SingleLiveEvent<CartTabType>()
    /**
     * Assigned only by selectTab when hasDefaultBeenSelected is true, and reading it earlier
     * throws. That is why shareCart, getItems, reselectTab, handleMoveItems and
     * fireViewCartAnalytic check isInitialized first.
     */
    private lateinit var currentTabType : CartTabType
    /**
     * start replaces this with a new list, and getUnresolvedItems changes it in place. The same
     * instance is posted to tabsLD, so observers hold the very list object that later adds and
     * removes modify.
     */
    private var listOfTabs: MutableList<CartTabType> = mutableListOf()
    private val moveItemsLD = SingleLiveEvent<MoveItems?>()
    private val itemsMovedLD = SingleLiveEvent<Int>()
    /**
     * Guards start so it runs only once per initViewModel reset.
     */
    private var hasBootstrapRun = false

    internal val tabsLiveData: LiveData<List<CartTabType>>
        get() = tabsLD
    internal val defaultTabLiveData: LiveData<Int>
        get() = defaultTabLD
    internal val finishedRefreshLiveData: LiveData<Boolean>
        get() = finishRefreshLD
    internal val signedInLiveData: LiveData<Boolean>
        get() = signedInLD
    internal val menuOptionLiveData: LiveData<MenuOption>
        get() = menuOptionLD
    internal val tabHasItemsLiveData: LiveData<CartTabType>
        get() = tabHasItemsLD
    internal val moveItemsLiveData: LiveData<MoveItems?>
        get() = moveItemsLD
    internal val itemsMoved: LiveData<Int>
        get() = itemsMovedLD

    /**
     * Registered with observeForever in start, so it receives items regardless of any lifecycle
     * until onCleared removes it.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val moveItemsObserver = Observer<List<CartItem>> {
        handleMoveItems(it)
    }

    /**
     * Registered with observeForever by reselectTab, and removed by stopListeningToBootstrap or
     * onCleared.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val bootstrapObserver = Observer<BootstrapNotifier.BootstrapCallStatus> {
        handleBootstrapAuthenticated(it)
    }

    /**
     * Resets the tab list and the bootstrap guard so that the next authenticated bootstrap
     * rebuilds the tabs. currentTabType keeps its previous value.
     */
    fun initViewModel() {
        listOfTabs = mutableListOf()
        hasBootstrapRun = false
        // postValue delivers on the main thread later, while CartState is updated synchronously
        // with the same authentication flag.
        signedInLD.postValue(userManagerComponent.isAuthenticated())
        cartState.setIsSignedIn(userManagerComponent.isAuthenticated())
    }

    @Synchronized
    private fun start() {
        val hasTabs = mutableListOf<CartTabType>()

        // LiveData ignores a second observeForever call with the same observer instance, so
        // repeated start calls do not duplicate move handling.
        cartState.moveItemsLD.observeForever(moveItemsObserver)

        cartHelper.startSync()

        viewModelScope.launch {
            // Pickup items are counted only when there is an active modality, and otherwise the
            // count is 0. Delivery items are counted without looking up a modality.
            val pickupFulfillmentItemCount = userModalityManager.getActiveModality()?.let {
                cartHelper.getCartQuantitiesWithData(it, BasketType.FULFILLABLE, ModalityType.PICKUP)
            } ?: 0

            val deliveryFulfillmentItemCount = cartHelper.getCartCount(BasketType.FULFILLABLE, ModalityType.DELIVERY)

            // A tab is shown when its feature is enabled or its basket already holds items. For
            // example, with the pickup toggle off but 3 pickup items in the cart, the PICKUP tab
            // still appears.
            if (isPickupToggleEnabled || pickupFulfillmentItemCount > 0) {
                if (!hasTabs.contains(CartTabType.PICKUP)) {
                    hasTabs.add(CartTabType.PICKUP)
                }
            }

            if (isDeliveryToggleEnabled || deliveryFulfillmentItemCount > 0) {
                if (!hasTabs.contains(CartTabType.DELIVERY)) {
                    hasTabs.add(CartTabType.DELIVERY)
                }
            }

            // SHIP is always present, so the resulting order is PICKUP, DELIVERY, SHIP and then
            // UNRESOLVED, each only when its condition holds.
            if (!hasTabs.contains(CartTabType.SHIP)) {
                hasTabs.add(CartTabType.SHIP)
            }

            if (cartHelper.hasUnresolvedCartItems() && !hasTabs.contains(CartTabType.UNRESOLVED)) {
                hasTabs.add(CartTabType.UNRESOLVED)
            }

            listOfTabs = hasTabs

            tabsLD.postValue(listOfTabs)

            // Must run after listOfTabs is replaced, because the posted default is an index into
            // the new list.
            getDefaultTab()
        }
    }

    /**
     * UNRESOLVED wins whenever it is listed, unless skipUnresolved is set. Otherwise the tab
     * follows the active modality's type, and with no active modality it falls back to getDefault.
     */
    private fun getDefaultTab(skipUnresolved: Boolean = false) {
        val defaultTab = if (listOfTabs.contains(CartTabType.UNRESOLVED) && !skipUnresolved) {
            CartTabType.UNRESOLVED
        } else {
            when (userModalityManager.getActiveModality()?.modalityType) {
                ModalityType.PICKUP -> CartTabType.PICKUP
                ModalityType.DELIVERY -> CartTabType.DELIVERY
                ModalityType.SHIP -> CartTabType.SHIP
                else -> getDefault()
            }
        }

        // indexOf returns -1 when the chosen tab is not listed. For example, with tabs [SHIP] and
        // an active PICKUP modality, -1 is posted.
        defaultTabLD.postValue(listOfTabs.indexOf(defaultTab))
    }

    /**
     * Used only when no active modality type is known: PICKUP if its feature toggle is on,
     * otherwise SHIP.
     */
    private fun getDefault() : CartTabType {
        return if (isPickupToggleEnabled) {
            CartTabType.PICKUP
        } else {
            CartTabType.SHIP
        }
    }

    /**
     * Only starts a sync and does not reload items or totals itself.
     */
    fun forceRefresh() {
        cartHelper.startSync()
    }

    fun shareCart() {
        if (::currentTabType.isInitialized) {
            viewModelScope.launch {
                // Only the resolved modality is used here. The item query passes
                // currentTabType.toModalityType() directly instead of the resolved type.
                val (_, modality) = getModalityAndTypeForTab()

                modality ?: return@launch

                val basketId = cartHelper.getBasketId(BasketType.FULFILLABLE)

                val items = cartHelper.getCartItemList(modality, BasketType.FULFILLABLE, currentTabType.toModalityType())

                // A SHARE option carries the item list and basket id, unlike the DELETE option
                // posted by deleteMenuPressed.
                menuOptionLD.postValue(MenuOption(items, basketId, MenuOptionType.SHARE, currentTabType))
            }
        }
    }

    fun getItems() {
        if (::currentTabType.isInitialized) {
            viewModelScope.launch {
                val (currentModalityType, modality) = getModalityAndTypeForTab()

                modality ?: return@launch

                val cartItems = cartHelper.getCartItemList(modality, BasketType.FULFILLABLE, currentModalityType)

                // The UPCs of the tab's items are passed to the second query, which fills the
                // seasonal list handed to handleCartItems alongside the main items.
                val itemUpcs = cartItems.map { cartItem -> cartItem.upc }
                val seasonalItems = cartHelper.getCartItemsExcludedFromUpcList(itemUpcs,
                    BasketType.FULFILLABLE, currentModalityType)

                handleCartItems(cartItems, seasonalItems)
            }
        }
    }

    /**
     * Registers for bootstrap on every call, then reselects with isReselect true so the switch-tab
     * and page-load events are not fired for the same tab.
     */
    fun reselectTab() {
        startListeningForBootstrap()
        if (::currentTabType.isInitialized) {
            selectTab(currentTabType, true, true)
        }
    }

    fun getUnresolvedCartItems() {
        viewModelScope.launch {
            getUnresolvedItems()
        }
    }

    /**
     * With hasDefaultBeenSelected false, only the transition analytics run and no state changes.
     * With it true, the tab becomes current and its items, totals and button action are refreshed.
     */
    fun selectTab(tabType: CartTabType, hasDefaultBeenSelected: Boolean, isReselect : Boolean = false) {
        /* Before we do any of the checking to switch out the tabs
        We need to manage any analytics fired off.
        Otherwise we lose the reference to the old tab.
        Firing switching an tab analytic event.
         */
        if (::currentTabType.isInitialized) {
            handleTabSelectionAnalytics(currentTabType, tabType, isReselect)
        }

        if (hasDefaultBeenSelected) {
            // The search bar flag comes from showSearchBar, so it depends on the feature toggles
            // for PICKUP and DELIVERY.
            cartState.setCartTabType(tabType, showSearchBar(tabType))
            currentTabType = tabType

            if (tabType == CartTabType.UNRESOLVED) {
                getUnresolvedCartItems()
            } else {
                getItems()
            }

            // Runs right away for the new tab. handleCartItems calls handleTotals again once the
            // items are loaded.
            handleTotals()

            val activeProfile = customerProfileRepository.getActiveProfile()

            // With no active profile, or one authenticated with a shopper card, the per-tab
            // checkout action is set, and UNRESOLVED leaves the previous action unchanged. Any
            // other profile gets REGISTRATION.
            if (activeProfile == null || activeProfile.authenticatedWithShopperCard) {
                when (tabType) {
                    CartTabType.PICKUP -> {
                        cartState.setButtonAction(CartState.ACTION.CHECKOUT_PICKUP)
                    }
                    CartTabType.DELIVERY -> {
                        cartState.setButtonAction(CartState.ACTION.CHECKOUT_DELIVERY)
                    }
                    CartTabType.SHIP -> {
                        cartState.setButtonAction(CartState.ACTION.CHECKOUT_SHIP)
                    }
                    else -> {
                        // NO-OP
                    }
                }
            } else {
                cartState.setButtonAction(CartState.ACTION.REGISTRATION)
            }
        }
    }
    /**
     * Takes both tabs as parameters because selectTab overwrites currentTabType before this
     * coroutine runs. Leftovers-to-cart events use the new tab's modality, and cart-to-leftovers
     * events use the active modality.
     */
    private fun handleTabSelectionAnalytics(
        theCurrentTabType : CartTabType,
        newTabType : CartTabType,
        isReselect: Boolean
    ) {

        viewModelScope.launch {

            // Determine whether we need to fire off an analytic event we move from
            // Cart List with leftovers to Tabs
            if (theCurrentTabType == CartTabType.UNRESOLVED &&
                newTabType != CartTabType.UNRESOLVED) {
                /* Fire view cart
                We are going from leftovers to cart tab
                 */
                val (modalityType, modality) = getModalityAndTypeForTab(newTabType)
                modality?.let {
                    val items = cartHelper.getCartItemList(
                        it,
                        BasketType.FULFILLABLE,
                        modalityType
                    )

                    // orEmpty sends an empty string when the basket has no id.
                    val basketId = cartHelper.getBasketId(BasketType.FULFILLABLE).orEmpty()
                    cartAnalyticManager.fireViewCartFromLeftovers(
                        newTabType,
                        items,
                        basketId
                    )
                }
            } else if(theCurrentTabType != CartTabType.UNRESOLVED &&
                newTabType == CartTabType.UNRESOLVED) {
                // We are going from a cart tab to leftovers
                // Fire views leftover analytic.
                userModalityManager.getActiveModality()?.let {
                    cartHelper.getUnresolvedCartItems(it)?.let { items ->
                        cartAnalyticManager.fireViewLeftoversFromCart(
                            theCurrentTabType,
                            items)
                    }
                }
            }

            // This is a check to whether or not we should
            // Or shouldnt be firing off this event.
            if (!isReselect) {
                // Fire event for switching tabs
                cartAnalyticManager.fireSwitchCartTabEvent(theCurrentTabType, newTabType)
                // Fire event for page load
                cartAnalyticManager.fireCartPageLoadedEvent(newTabType)
            }
        }
    }

    /**
     * Keeps the UNRESOLVED tab in step with the data. With no active modality it returns without
     * changing the tabs, and a null or empty result removes the tab if it is shown.
     */
    private suspend fun getUnresolvedItems() {
        val activeModality = userModalityManager.getActiveModality() ?: return
        val unresolvedCartItems = cartHelper.getUnresolvedCartItems(activeModality)

        if (!unresolvedCartItems.isNullOrEmpty()) {
            // We have some unresolved items, lets make sure the tab is in there.
            if (!listOfTabs.contains(CartTabType.UNRESOLVED)) {
                // Appended at the end, so the indexes of the existing tabs do not shift.
                listOfTabs.add(CartTabType.UNRESOLVED)
                tabsLD.postValue(listOfTabs)
            }

            cartLiveData.setUnresolvedCartItems(unresolvedCartItems)
            tabHasItemsLD.postValue(CartTabType.UNRESOLVED)
        } else if (listOfTabs.contains(CartTabType.UNRESOLVED)) {
            // We don't have any unresolved items but the tab is showing...
            // Remove the tab
            listOfTabs.remove(CartTabType.UNRESOLVED)
            tabsLD.postValue(listOfTabs)
            // Removing UNRESOLVED shifts the tab indexes, so the default index is recomputed
            // against the shortened list.
            getDefaultTab(skipUnresolved = true)
        }
    }

    /**
     * Runs for each emission of cartState.moveItemsLD. A null post tells the screen that the
     * current tab has no move target, which is the case for SHIP and UNRESOLVED.
     */
    private fun handleMoveItems(itemsToMove: List<CartItem>) {
        if (::currentTabType.isInitialized) {

            viewModelScope.launch {
                val moveToModalityAndType = getMoveToModalityAndType()

                if (moveToModalityAndType == null) {
                    moveItemsLD.postValue(null)
                } else {
                    val modalityType = moveToModalityAndType.second
                    var count = 0

                    // Items are split by whether they can be fulfilled by the target type. For
                    // example, A with quantity 2 and B with quantity 1 available and C unavailable
                    // give items [A, B], count 3 and unmovable items [C].
                    val items = itemsToMove.filter {item ->
                        item.isProductAvailableForFulfillment(modalityType.cartFulfillmentType.toString())
                    }

                    // We need to have a total of all the quantity of all the movable items
                    // There can be a case where a single item can have a quantity higher than 1
                    // Therefore it throws off the count and we wouldn't be able to tell if we can
                    // Move the item or not
                    items.forEach { item ->
                        count += item.cartQuantity
                    }

                    val unmovableItems = itemsToMove.filter {item ->
                        !item.isProductAvailableForFulfillment(modalityType.cartFulfillmentType.toString())
                    }

                    // Holds the target's display name first and the current tab's title second,
                    // matching the toModalityType and fromModalityType order in MoveItems.
                    val pair = getToAndFromString()

                    // Posts only when the current tab maps to a modality type. moveToTab is -1
                    // when the target tab is not shown.
                    currentTabType.toModalityType()?.let {
                        moveItemsLD.postValue(MoveItems(items,
                            count,
                            unmovableItems,
                            pair.first,
                            pair.second,
                            listOfTabs.indexOf(CartTabType.byModalityType(modalityType))
                        ))
                    }
                }
            }
        }
    }

    /**
     * Reads currentTabType without an isInitialized check, so it must be called only after a tab
     * has been selected.
     */
    fun fireMoveClickedEvent(buttonText: String) {
        cartAnalyticManager.fireMoveItemsSelected(currentTabType, buttonText)
    }

    fun fireShareEvent(cartItems: List<CartItem>) {
        cartAnalyticManager.fireShareCartAnalytic(currentTabType, cartItems)
    }

    /**
     * With no resolvable modality, only the page-loaded event fires. Cart tabs fetch items with a
     * null modality type, while the leftovers tab maps the component before firing its event.
     */
    fun fireViewCartAnalytic(pageName: AnalyticsPageName, viewCartComponent: ViewCartComponent) {
        if (::currentTabType.isInitialized) {
            viewModelScope.launch {
                val (_, activeModality) = getModalityAndTypeForTab()

                if (activeModality == null) {
                    cartAnalyticManager.fireCartPageLoadedEvent(currentTabType)
                    return@launch
                }

                if (currentTabType != CartTabType.UNRESOLVED) {
                    val items = cartHelper.getCartItemList(activeModality, BasketType.FULFILLABLE, null)
                    val basketId = cartHelper.getBasketId(BasketType.FULFILLABLE).orEmpty()

                    cartAnalyticManager.fireViewCart(pageName, viewCartComponent, items, basketId)

                    cartAnalyticManager.fireCartPageLoadedEvent(currentTabType)
                } else {
                    val items = cartHelper.getUnresolvedCartItems(activeModality)

                    items?.let { cartItems ->
                        cartAnalyticManager.fireViewLeftoversOnLaunch(pageName,
                            getViewLeftoversComponentFromViewCartComponent(viewCartComponent),
                            cartItems)
                    }

                    cartAnalyticManager.fireCartPageLoadedEvent(currentTabType)
                }
            }
        }
    }

    /**
     * Destructures getMoveToModalityAndType in the order modality, then type, which is the reverse
     * of getModalityAndTypeForTab. Nothing happens when there is no target or no modality.
     */
    fun moveItems(items: List<CartItem>, unmovedItems: List<CartItem>) {
        viewModelScope.launch {
            val (modality, modalityType) = getMoveToModalityAndType() ?: return@launch

            modality ?: return@launch

            cartHelper.switchCartItemsToNewModality(modality, items, BasketType.FULFILLABLE, modalityType)

            // Posts the target tab's index so the screen can switch to it. The analytics basket id
            // is read after the switch completes.
            itemsMovedLD.postValue(listOfTabs.indexOf(CartTabType.byModalityType(modalityType)))
            cartAnalyticManager.fireMoveItemsCompleted(
                currentTabType,
                cartHelper.getBasketId(BasketType.FULFILLABLE).orEmpty(),
                items,
                unmovedItems
            )
        }
    }

    /**
     * Maps the four known entry points one to one, and any other component is reported as Menubar.
     */
    private fun getViewLeftoversComponentFromViewCartComponent(component: ViewCartComponent)
            : ViewLeftoversComponent {
        return if (component == ViewCartComponent.Menubar) {
            ViewLeftoversComponent.Menubar
        } else if (component == ViewCartComponent.BottomNavigation) {
            ViewLeftoversComponent.BottomNavigation
        } else if (component == ViewCartComponent.OrderError) {
            ViewLeftoversComponent.OrderError
        } else if (component == ViewCartComponent.OrderComplete) {
            ViewLeftoversComponent.OrderComplete
        } else {
            ViewLeftoversComponent.Menubar
        }
    }

    /**
     * Only PICKUP and DELIVERY have a move counterpart. Other tabs get two empty strings.
     */
    private fun getToAndFromString() : Pair<String, String> {
        return when (currentTabType) {
            CartTabType.PICKUP -> Pair(ModalityType.DELIVERY.displayName, currentTabType.title)
            CartTabType.DELIVERY -> Pair(ModalityType.PICKUP.displayName, currentTabType.title)
            else -> Pair("", "")
        }
    }

    /**
     * Stores the tab's totals in CartState, converting the second value of the pair to Double. It
     * does nothing when no modality resolves.
     */
    private fun handleTotals() {
        viewModelScope.launch {
            val (type, modality)  = getModalityAndTypeForTab()

            modality ?: return@launch

            val totals = cartHelper.getCartTotalsAndQuantities(modality, BasketType.FULFILLABLE, type)

            cartState.setTotal(Pair(totals.first, totals.second.toDouble()))
        }
    }

    /**
     * Uses the given tab or currentTabType. It looks up the modality of that tab's type and falls
     * back to the active modality when the lookup yields nothing. The returned type is the tab's
     * type, else the modality's type, else PICKUP.
     */
    private suspend fun getModalityAndTypeForTab(tabType: CartTabType? = null)
            : Pair<ModalityType, Modality?> {
        val aTab = tabType ?: currentTabType
        val modalityType = aTab.toModalityType()

        var modality = when (aTab) {
            CartTabType.PICKUP -> {
                userModalityManager.getModalityByType(ModalityType.PICKUP)
            }
            CartTabType.DELIVERY -> {
                userModalityManager.getModalityByType(ModalityType.DELIVERY)
            }
            CartTabType.SHIP -> {
                userModalityManager.getModalityByType(ModalityType.SHIP)
            }
            else -> {
                userModalityManager.getActiveModality()
            }
        }

        if (modality == null) {
            modality = userModalityManager.getActiveModality()
        }

        return Pair(modalityType ?: modality?.modalityType ?: ModalityType.PICKUP, modality)
    }

    /**
     * PICKUP moves to DELIVERY and DELIVERY to PICKUP. If no modality of the target type exists,
     * the active modality is paired with the target type instead.
     */
    private suspend fun getMoveToModalityAndType() : Pair<Modality?, ModalityType>? {
        return when (currentTabType) {
            CartTabType.PICKUP -> {
                val modalityToSendTo = userModalityManager.getModalityByType(ModalityType.DELIVERY)
                Pair(modalityToSendTo ?: userModalityManager.getActiveModality(), ModalityType.DELIVERY)
            }
            CartTabType.DELIVERY -> {
                val modalityToSendTo = userModalityManager.getModalityByType(ModalityType.PICKUP)
                Pair(modalityToSendTo ?: userModalityManager.getActiveModality(), ModalityType.PICKUP)
            }
            // We shouldn't be here. If we get here something is wrong
            // and we should return null and log in crashlytics
            else -> {
                Crashlytics.logException(IllegalStateException("Can't move all from " + currentTabType))
                null
            }
        }
    }

    /**
     * Posts a DELETE option without items or basket id, and the actual removal happens later in
     * deleteAllFromCurrentTab.
     */
    fun deleteMenuPressed() {
        menuOptionLD.postValue(MenuOption(null, null, MenuOptionType.DELETE, currentTabType))
    }

    /**
     * The delete-all analytic is fired with the items read before removal. Removal still runs when
     * no modality resolves.
     */
    fun deleteAllFromCurrentTab() {
        viewModelScope.launch {
            val (currentModalityType, modality) = getModalityAndTypeForTab()

            if (modality != null) {
                val items = cartHelper.getCartItemList(modality,
                    BasketType.FULFILLABLE, currentModalityType)
                cartAnalyticManager.fireDeleteAllAnalytic(currentTabType, currentModalityType, items)
            }

            when(currentTabType) {
                // UNRESOLVED clears the unresolved items, and every other tab clears the
                // fulfillable basket for its own modality type.
                CartTabType.UNRESOLVED -> cartHelper.deleteAllUnresolvedCartItems()
                else -> cartHelper.removeAllCartItems(BasketType.FULFILLABLE, currentTabType.toModalityType())
            }
        }
    }

    private fun startListeningForBootstrap() {
        bootstrapNotifier.bootstrapLiveData.observeForever(bootstrapObserver)
    }

    fun stopListeningToBootstrap() {
        bootstrapNotifier.bootstrapLiveData.removeObserver(bootstrapObserver)
    }

    /**
     * Only the first item of each list is compared with the tab's type. With both lists empty,
     * both comparisons differ from a non-null tab type, so the tab is cleared and tabHasItems
     * receives null.
     */
    private fun handleCartItems(cartItems: List<CartItem>, seasonalItems: List<CartItem>) {
        if (currentTabType.toModalityType() != cartItems.firstOrNull()?.itemFulfillmentToModalityType()
            && currentTabType.toModalityType() != seasonalItems.firstOrNull()?.itemFulfillmentToModalityType()) {
            // The current tab and the modality type of the items don't match up
            // this items are not for this tab
            cartLiveData.setCartItems(CartLiveData.CartListObject(currentTabType, emptyList(), emptyList()))
            tabHasItemsLD.postValue(null)
            finishRefreshLD.postValue(true)
            return
        }
        // Signals that this tab has content. The empty-tab case is handled above by posting null.
        if (cartItems.isNotEmpty() || seasonalItems.isNotEmpty()) {
            tabHasItemsLD.postValue(currentTabType)
        }

        handleTotals()

        // The list object carries the tab type so that receivers can match items to the tab that
        // requested them.
        cartLiveData.setCartItems(CartLiveData.CartListObject(currentTabType, cartItems, seasonalItems))
        finishRefreshLD.postValue(true)
    }

    private fun handleBootstrapAuthenticated(bootstrapStatus: BootstrapNotifier.BootstrapCallStatus) {
        if (bootstrapStatus is BootstrapNotifier.BootstrapCallStatus.Success &&
            bootstrapStatus.authState == BootstrapNotifier.AuthenticationState.Authenticated) {
            if (!hasBootstrapRun) {
                hasBootstrapRun = true
                // start() runs at most once per initViewModel call, and only after a successful bootstrap
                // that reports Authenticated. Failed or unauthenticated results, and any later
                // bootstrap emissions, do nothing.
                start()
            }
        }
    }

    /**
     * Read fresh from configuration on every access, so a toggle change is seen on the next start
     * or tab selection.
     */
    private val isPickupToggleEnabled: Boolean
        get() {
            return configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.PICKUP)
        }

    private val isDeliveryToggleEnabled: Boolean
        get() {
            return configurationComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.DELIVERY)
        }

    /**
     * Exhaustive over CartTabType, so a new tab type needs a branch here before the code compiles.
     */
    private fun showSearchBar(cartTabType: CartTabType) : Boolean {
        return when (cartTabType) {
            CartTabType.PICKUP -> {
                isPickupToggleEnabled
            }
            CartTabType.DELIVERY -> {
                isDeliveryToggleEnabled
            }
            CartTabType.SHIP -> {
                true
            }
            CartTabType.UNRESOLVED -> {
                false
            }
        }
    }

    /**
     * Both observers were added with observeForever, so without these removals CartState and
     * BootstrapNotifier would keep referencing this ViewModel.
     */
    public override fun onCleared() {
        super.onCleared()
        cartState.moveItemsLD.removeObserver(moveItemsObserver)
        bootstrapNotifier.bootstrapLiveData.removeObserver(bootstrapObserver)
    }

    /**
     * moveToTab indexes into the posted tab list. The two modality strings are display text for
     * the dialog and are empty for tabs other than PICKUP and DELIVERY.
     */
    data class MoveItems (
        val items: List<CartItem>,
        val totalMovableCount: Int,
        val unmovedItems: List<CartItem>,
        val toModalityType: String,
        val fromModalityType: String,
        val moveToTab: Int
    )

    enum class MenuOptionType {
        SHARE,
        DELETE,
    }

    /**
     * items and basketId are filled only for SHARE. DELETE leaves both null.
     */
    data class MenuOption(
        val items: List<CartItem>? = null,
        val basketId: String? = null,
        val menuOption: MenuOptionType,
        val tabType: CartTabType
    )
}
