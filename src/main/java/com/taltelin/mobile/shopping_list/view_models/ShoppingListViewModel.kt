/*
 * Drives the shopping list screen. loadListViews fetches the active list's items in the persisted
 * sort order into a snapshot. createShoppingListViews groups that snapshot into header, item,
 * banner or empty rows, and derived LiveData give menu visibility and a running total. User
 * actions change items in the repository and then reload; while the active list is syncing, each
 * change is also pushed onto the in-flight queue. One-shot UI requests travel as Event values on
 * menuAction, and create, rename and delete go through the web service before names are reloaded.
 * buildProductInfoRequest must run before any espot load.
 */
package com.taltelin.mobile.shopping_list.view_models

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.commons.domains.ProductInfoRequest
import com.taltelin.mobile.components.Event
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.instore.utils.InStoreComponentUtils
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.shopping_list.ui.AddShoppingListDialogFragment
import com.taltelin.mobile.shoppinglist.NavigatingFrom
import com.taltelin.mobile.shoppinglist.action.CartAction
import com.taltelin.mobile.shoppinglist.action.EspotAction
import com.taltelin.mobile.shoppinglist.action.SearchAction
import com.taltelin.mobile.shoppinglist.analytics.ShoppingListAnalytics
import com.taltelin.mobile.shoppinglist.data.ShoppingListItemsCacheInteractor
import com.taltelin.mobile.shoppinglist.data.remote.InFlightChanges
import com.taltelin.mobile.shoppinglist.data.remote.ShoppingListNameIdData
import com.taltelin.mobile.shoppinglist.data.remote.ShoppingListSyncInteractor
import com.taltelin.mobile.shoppinglist.data.remote.ShoppingListWebServiceInteractor
import com.taltelin.mobile.shoppinglist.data.remote.ShoppingListWebServiceResult
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepository
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepository.ItemsForListCallback
import com.taltelin.mobile.shoppinglist.domain.FreeformShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ProductShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingList
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemType
import com.taltelin.mobile.shoppinglist.domain.ShoppingListSort
import com.taltelin.mobile.shoppinglist.domain.WeeklyAdShoppingListItem
import com.taltelin.mobile.shoppinglist.print.DefaultPrintItem
import com.taltelin.mobile.shoppinglist.share.ShoppingListShare
import com.taltelin.mobile.shoppinglist.ui.view.ShoppingListView
import com.taltelin.mobile.shoppinglist.ui.view.ShoppingListView.FreeForm
import com.taltelin.mobile.shoppinglist.ui.view.ShoppingListView.Header
import com.taltelin.mobile.shoppinglist.ui.view.ShoppingListView.Product
import com.taltelin.mobile.shoppinglist.util.ShoppingListUtil
import com.taltelin.mobile.toggle.Toggle
import com.taltelin.mobile.toggle.Toggles
import com.taltelin.mobile.util.Either
import com.taltelin.mobile.util.Lce
import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.util.app.LiveDataBuilder
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

const val KEY_COMPLETED = "Completed"

const val KEY_NOT_AVAILABLE = "Not Available"

const val CAN_NOT_FIND_PRODUCTS = "We cannot find products at this time."

/**
 * espotAction is public so the loadToa extension function can use it.
 */
class ShoppingListViewModel @Inject constructor(
    private val modalityManager: UserModalityManager,
    private val shoppingListRepository: ShoppingListRepository,
    private val shoppingListSyncInteractor: ShoppingListSyncInteractor,
    private val shoppingListItemsCacheInteractor: ShoppingListItemsCacheInteractor,
    private val shoppingListWebServiceInteractor: ShoppingListWebServiceInteractor,
    private val cartAction: CartAction,
    private val taltelinContext: TaltelinContext,
    private val toggles: Toggles,
    private val taltelinBanner: TaltelinBanner,
    private val shoppingListAnalytics: ShoppingListAnalytics,
    val espotAction: EspotAction,
    private val searchAction: SearchAction,
    private val inStoreComponentUtils: InStoreComponentUtils
) : ViewModel() {
    /**
     * Set only by buildProductInfoRequest when an active modality exists; reading it earlier
     * throws UninitializedPropertyAccessException. loadEspots checks isInitialized before
     * fetching, while loadToa reads it directly.
     */
    lateinit var productInfoRequest: ProductInfoRequest
    val modalityLiveData: LiveData<Modality>
    /**
     * Tab names with the default list first, each truncated for display; posted by
     * loadShoppingListNames.
     */
    private val mutableShoppingListNames = MutableLiveData<List<ShoppingListNameData>>()
    val shoppingListNames: LiveData<List<ShoppingListNameData>> = mutableShoppingListNames
    /**
     * One-shot screen requests wrapped in Event. setAction posts them, deleteItemFromList posts
     * directly, and shouldRefreshList peeks at the latest one.
     */
    private val mutableMenuAction = MutableLiveData<Event<ShoppingListAction>>()
    val menuAction: LiveData<Event<ShoppingListAction>> get() = mutableMenuAction
    private val retryMutableLiveData = MutableLiveData<RetryStatus>()
    val retryLiveData: LiveData<RetryStatus> get() = retryMutableLiveData
    /**
     * Lets createDefaultShoppingList ask for one retry: the first failure posts RETRY and clears
     * this flag, and later failures post DO_NOTHING. Nothing in this class sets it back to true.
     */
    private var retryStatus = true
    /**
     * True while createDefaultShoppingList waits for the server; set false on success or on a
     * failure after the retry.
     */
    private val refreshMutableLiveData = MutableLiveData<Boolean>()
    val refreshLiveData: LiveData<Boolean> get() = refreshMutableLiveData
    /**
     * Mode of the add/rename dialog; both actionText and doneClick compare its value with
     * ADD_ACTION.
     */
    private val actionLiveData = SingleLiveEvent<Int>()
    private val mutableMessageData = MutableLiveData<String>()
    val messageData: LiveData<String> get() = mutableMessageData
    private val mutableNameValidity = MutableLiveData<Boolean>()
    data class ButtonState(
        @AttrRes val buttonTextColor: Int,
        val isEnabled: Boolean)
    /**
     * Emits a new state only when validity changes, because setNameValidity skips repeated values.
     * Valid uses the accent colour and enables the button; invalid uses subdued ink and disables
     * it.
     */
    val buttonState: LiveData<ButtonState> =
        Transformations.switchMap(mutableNameValidity) { isValid ->
            LiveDataBuilder.create(ButtonState(if (isValid) R.attr.colorAccent else R.attr.inkSubdued, isValid))
        }
    /**
     * Whether the Completed section shows its items. It starts true in init and is flipped by
     * onShoppingListHeaderClick; a null value counts as collapsed.
     */
    private val mutableIsCompletedShownLiveData = MutableLiveData<Boolean>()
    val isCompletedShownLiveData: LiveData<Boolean> = mutableIsCompletedShownLiveData

    // Holds the shopping list item name and similar items
    private var nameAndSimilarItemsLcePair: Pair<String, Lce<List<CartProduct>>?> = Pair("", null)
    /**
     * Title and button text for the add/rename dialog; the current name is filled only when
     * renaming.
     */
    data class DialogData(@StringRes val dialogTitle: Int,
                          @StringRes val actionButtonText: Int,
                          val currentShoppingListName: String = "")
    // ADD_ACTION opens the new-list dialog, any other action renames the active list
    val actionText: LiveData<DialogData> = Transformations.switchMap(actionLiveData) { integer ->
        LiveDataBuilder.create(if (integer == AddShoppingListDialogFragment.ADD_ACTION) {
            DialogData(R.string.add_new_list, R.string.common_create)
        } else {
            // activeListName is read when the action value arrives, so the rename dialog starts
            // from the active list's current name.
            DialogData(R.string.edit_list_name, R.string.common_rename, activeListName)
        })
    }
    private val mutableShoppingListItems = MutableLiveData<List<ShoppingListItem>>()
    /**
     * Recomputed on every post of the item list. Print, share and sort need at least one item, and
     * uncheck-all and remove-completed need one checked item. Delete is hidden when the repository
     * holds exactly one list. Example: two lists with items [checked, unchecked] gives every
     * option enabled and shown.
     */
    val menuOptionConfig: LiveData<MenuOptionVisibilityConfig> = Transformations.map(mutableShoppingListItems) { shoppingListItems ->
        val allItemsChecked = shoppingListItems.isNotEmpty() &&
                shoppingListItems.all { it.isChecked }
        val anyItemsChecked = shoppingListItems.any { it.isChecked }
        // Read from the repository at mapping time, so a change in list count alone does not
        // refresh this config.
        val onlyOneShoppingList = shoppingListRepository.allShoppingLists.size == 1
        MenuOptionVisibilityConfig(
            enablePrint = shoppingListItems.isNotEmpty(),
            enableShare = shoppingListItems.isNotEmpty(),
            enableSort = shoppingListItems.isNotEmpty(),
            showUncheckAll = anyItemsChecked,
            showRemoveCompletedItems = anyItemsChecked,
            showDeleteList = !onlyOneShoppingList
        )
    }
    /**
     * Follows the same item posts as menuOptionConfig; see computeRunningTotal for the arithmetic.
     */
    val runningTotal: LiveData<RunningTotal> = Transformations.map(mutableShoppingListItems) { shoppingListItems ->
        computeRunningTotal(shoppingListItems)
    }
    /**
     * Working snapshot of the active list's items, read by row building, analytics and the
     * unchecked-item filters. loadListViews replaces it, onTabSelected empties it, and itemAction
     * edits an entry in place.
     */
    private var shoppingListItems: List<ShoppingListItem> = listOf()
    private var mutableShoppingListViews = MutableLiveData<List<ShoppingListView>>()
    val shoppingListViews: LiveData<List<ShoppingListView>> = mutableShoppingListViews

    companion object {
        const val MAX_LIST_NAME_LENGTH = 15
        const val DEFAULT_SHOPPING_LIST = "My Shopping List"
        const val ELLIPSIS = "..."
    }

    /**
     * Fires after the shopping-list espot fetch or load completes, so the screen can pick up the
     * new content.
     */
    val toaLiveData = SingleLiveEvent<Unit>()
    private val showAddToCartLayoutMutableLD = MutableLiveData<Boolean>()
    /**
     * True when some unchecked item can move to the cart and store mode is off; set by
     * updateIsMovableItemPresent.
     */
    val showAddToCartLayout: MutableLiveData<Boolean> = showAddToCartLayoutMutableLD
    /**
     * Reported only with the first view-list analytics event; later calls pass their own origin.
     */
    private var navigatingFrom: NavigatingFrom = NavigatingFrom.FromMenu
    /**
     * Cleared after the first load, so view-list analytics from loadListViews go out once per
     * ViewModel.
     */
    private var isFirstTimeListView = true
    /**
     * Cart size shown in the empty-list row; refreshed by getCartCountInEmptyView before that row
     * is built.
     */
    private var cartCount: Int = 0

    enum class RetryStatus {
        RETRY, DO_NOTHING
    }

    /**
     * modalityLiveData has no initializer, so it must be assigned here. Names are loaded at
     * construction, and the Completed section starts expanded.
     */
    init {
        modalityLiveData = modalityManager.getActiveModalityLiveData()
        loadShoppingListNames()
        mutableIsCompletedShownLiveData.value = true
    }

    private val action: ShoppingListAction?
        get() = menuAction.value?.get()

    /**
     * A null action is dropped. postValue makes this callable from any thread, with delivery on
     * the main thread.
     */
    private fun setAction(value: ShoppingListAction?) {
        value?.let {
            mutableMenuAction.postValue(Event(value))
        }
    }

    /**
     * Reads the persisted choice from the context on every call.
     */
    fun getSortOrder(): ShoppingListSort {
        return ShoppingListSort.getSelectedSort(taltelinContext)
    }

    /**
     * A getter, so each read fetches the persisted sort again; createShoppingListViews reads it
     * for every item.
     */
    private val isCategorySort get() =
        getSortOrder() == ShoppingListSort.CATEGORY_ASC ||
                getSortOrder() == ShoppingListSort.CATEGORY_DESC

    /**
     * Derived from the snapshot, not the repository, so it reflects the last load.
     */
    private val uncheckedItemsInList get() = shoppingListItems.filterNot { it.isChecked }

    val activeListName: String
        get() = shoppingListRepository.activeList.name

    fun getSortOptions(): LiveData<List<ShoppingListSort>> {
        return LiveDataBuilder.create(ShoppingListSort.getEnabledOptions(taltelinContext))
    }

    /**
     * Built from the last value set on the item LiveData rather than from the snapshot. It is null
     * until items are first set; otherwise there is one print row per item.
     */
    val printListData: MutableList<DefaultPrintItem>?
        get() {
            val items = mutableShoppingListItems.value
            val mutablePrintFormatData: MutableList<DefaultPrintItem>?
            if (items != null) {
                mutablePrintFormatData = ArrayList(items.size)
                for (item in items) {
                    mutablePrintFormatData.add(
                        DefaultPrintItem(
                            item.name,
                            item.aisleDescription,
                            item.quantity,
                            item.isChecked
                        )
                    )
                }
            } else {
                mutablePrintFormatData = null
            }
            return mutablePrintFormatData
        }

    fun isStoreMode() = inStoreComponentUtils.isInStoreActive()

    /**
     * Sets the dialog mode read by actionText and doneClick. It is posted, so the value lands on
     * the main thread later.
     */
    fun setAction(action: Int) {
        actionLiveData.postValue(action)
    }

    fun setNavigatingFrom(navigatedFrom: NavigatingFrom) {
        navigatingFrom = navigatedFrom
    }

    /**
     * Comparing first keeps buttonState from emitting the same state twice. It uses setValue, so
     * it must be called on the main thread.
     */
    fun setNameValidity(isValid: Boolean) {
        if (mutableNameValidity.value != isValid) {
            mutableNameValidity.value = isValid
        }
    }

    /**
     * Builds the screen rows from the snapshot. A non-empty list starts with the Completed banner
     * if every item is checked, and with ToaView otherwise. Items are grouped by header in
     * first-seen order. Ordinary groups are appended in place, while the Completed and Not
     * Available groups are collected and appended last. Example in aisle sort, not store mode: A
     * (aisle 5), B (checked), C (aisle 5), D (ship-only) gives ToaView, Header(aisle 5), A, C,
     * completed Header, B, not-available Header, D.
     */
    private fun createShoppingListViews() {
        val storeModeActive = isStoreMode()
        val shoppingListViewItems = arrayListOf<ShoppingListView>()
        if (shoppingListItems.isNotEmpty()) {
            val completedCategory = shoppingListItems.all { it.isChecked }
            // A null flag hides checked items, the same as false.
            val shouldShowCompletedItems =
                mutableIsCompletedShownLiveData.value ?: false
            if (completedCategory) {
                shoppingListViewItems.add(ShoppingListView.Completed)
            }
            val completedAndNonProductItems = mutableListOf<ShoppingListView>()
            if (!completedCategory) {
                shoppingListViewItems.add(ShoppingListView.ToaView)
            }
            // Order matters here. A checked item goes to Completed even if it is a ship-only
            // product, and only unchecked items fall through to category or aisle.
            fun headerFor(listItem: ShoppingListItem): String =
                when {
                    listItem.isChecked -> "Completed"
                    listItem.itemType == ShoppingListItemType.PRODUCT &&
                            (listItem as ProductShoppingListItem).product.isShipOnly -> "Not Available"
                    isCategorySort -> listItem.categoryName
                    else -> listItem.aisleDescription
                }
            // mutableMapOf keeps insertion order, so groups appear in the order of their first
            // item in the sorted snapshot.
            val itemsByHeader = shoppingListItems.fold(mutableMapOf<String, MutableList<ShoppingListItem>>()) { acc, item ->
                val header = headerFor(item)
                acc.getOrPut(header) { mutableListOf() }.add(item)
                acc
            }
            itemsByHeader.forEach { entry ->
                val (groupingTitle, _) = entry
                val isCompletedAisle = groupingTitle == "Completed"
                val isNotAvailableAisle = groupingTitle == "Not Available"
                val shouldAddToEndOfList = isCompletedAisle || isNotAvailableAisle
                if (shouldAddToEndOfList) {
                    // In store mode only the Completed header is kept; Not Available items still
                    // show, but without their header.
                    if (!storeModeActive || isCompletedAisle) {
                        completedAndNonProductItems.add(
                            ShoppingListView.Header(
                                null,
                                isCompletedAisle,
                                isNotAvailableAisle
                            )
                        )
                    }
                } else {
                    // Store mode drops aisle and category headers but keeps the items.
                    if (!storeModeActive) {
                        shoppingListViewItems.add(ShoppingListView.Header(groupingTitle))
                    }
                }
                entry.value.forEach { item ->
                    if (shouldAddToEndOfList) {
                        if (isCompletedAisle) {
                            // Collapsed: the Completed header stays so the user can expand it
                            // again, but its items are left out.
                            if (shouldShowCompletedItems) {
                                completedAndNonProductItems.add(
                                    getItemView(
                                        item,
                                        isCategorySort,
                                        storeModeActive
                                    )
                                )
                            } else {
                                //ignore
                            }
                        } else {
                            completedAndNonProductItems.add(
                                getItemView(
                                    item,
                                    isCategorySort,
                                    storeModeActive
                                )
                            )
                        }
                    } else {
                        shoppingListViewItems.add(
                            getItemView(
                                item,
                                isCategorySort,
                                storeModeActive
                            )
                        )
                    }
                }
            }
            if (completedAndNonProductItems.isNotEmpty()) {
                shoppingListViewItems.addAll(completedAndNonProductItems)
            }
        } else {
            // With no items, the only row is an Empty row carrying the cart count and whether the
            // cart is enabled.
            shoppingListViewItems.add(
                ShoppingListView.Empty(cartCount, modalityManager.isCartEnabled())
            )
        }
        // The list is posted, so several calls before the main thread runs deliver only the last
        // list.
        mutableShoppingListViews.postValue(shoppingListViewItems)
    }

    /**
     * Suspends for the cart count first, so the Empty row is built with the fresh number.
     */
    private fun getCartCountInEmptyView() = viewModelScope.launch {
        cartCount = cartAction.getCartItemsCount()
        createShoppingListViews()
    }
    /**
     * Free-form items, and weekly-ad items that treatAsFreeform, become FreeForm rows carrying the
     * shared name and similar-items pair. Every other item becomes a Product row.
     */
    private fun getItemView(
        item: ShoppingListItem,
        categories: Boolean,
        storeModeActive: Boolean
    ): ShoppingListView =
        if (item is FreeformShoppingListItem ||
            (
                    item is WeeklyAdShoppingListItem && item.treatAsFreeform()
                    )
        ) FreeForm(
            item,
            item.isChecked,
            nameAndSimilarItemsLcePair,
            isStoreMode = storeModeActive
        )
        else Product(item, categories, item.isChecked, isStoreMode = storeModeActive)

    /**
     * Asks the cart action whether any unchecked item could move to the cart; the layout stays
     * hidden in store mode regardless.
     */
    private fun updateIsMovableItemPresent() = viewModelScope.launch {
        val uncheckedItems = uncheckedItemsInList
        val hasMovableItems = cartAction.canItemsMoveToCart(uncheckedItems)
        showAddToCartLayoutMutableLD.postValue(hasMovableItems && !isStoreMode())
    }

    /**
     * Moves what it can of the unchecked items to the cart. Each moved item has its checked status
     * flipped, SYNCED turned into UPDATE so the next sync sends it, and is then saved. The dialog
     * gets (already in cart, not added), where not added is unchecked minus moved: 5 unchecked, 3
     * moved and 1 already in cart gives (1, 2). If nothing moved, nothing changes and no dialog
     * shows.
     */
    fun onMoveItemsToCart() = viewModelScope.launch {
        val uncheckedItems = uncheckedItemsInList
        val (movableItems, alreadyInCart) = cartAction.moveAddableItemsToCart(
            uncheckedItems
        )
        if (movableItems.isNotEmpty()) {
            val notAdded = uncheckedItems.size - movableItems.size
            movableItems.forEach { item ->
                item.toggleCheckedStatus()
                when (item.syncAction) {
                    ShoppingListItemSyncAction.SYNCED -> item.syncAction = ShoppingListItemSyncAction.UPDATE
                    else -> {
                        //ignore
                    }
                }
                shoppingListRepository.updateItem(item)
            }
            addToInFlightQueue(ShoppingListItemSyncAction.UPDATE, movableItems)
            setAction(
                ShoppingListAction.ShowMoveToCartResultDialog(
                    itemsCount = Pair(alreadyInCart, notAdded)
                )
            )
        }
    }

    /**
     * Replaces a free-form item with a chosen product. If a list item's reference id equals the
     * product's UPC, that item is adjusted: at quantity 1 a decrement deletes it, otherwise the
     * quantity moves by one (2 becomes 3 on increment). With no match, an increment adds the
     * product at quantity 1 and sends analytics, while a decrement adds nothing. In every case the
     * free-form item is then deleted, its similar-items results are cleared and the views reload.
     */
    fun replaceItemInList(enrichedProduct: EnrichedProduct, positionInCarousel: Int,
                          itemToBeReplaced: ShoppingListItem, itemAction: ItemAction) {
        val activeList = shoppingListRepository.activeList
        val updateItem =
            shoppingListItems.firstOrNull { it.itemReferenceId == enrichedProduct.upc }
        if (updateItem != null) { //Increase quantity of product by 1 or Delete item when desired
            if (updateItem.quantity == 1 && itemAction == ItemAction.LIST_DECREMENT) {
                shoppingListRepository.deleteItem(updateItem, activeList)
            } else {
                val quantity = if (itemAction == ItemAction.LIST_DECREMENT) {
                    updateItem.quantity - 1
                } else {
                    updateItem.quantity + 1
                }
                updateItem.quantity = quantity
                shoppingListRepository.updateItem(updateItem)
            }
        } else if (itemAction == ItemAction.LIST_INCREMENT) { //Add new product to list
            val product =
                ShoppingListUtil.buildShoppingListItem(
                    enrichedProduct,
                    activeList.rowId, 1, 0
                )
            shoppingListRepository.addItemToList(activeList, product)
            shoppingListAnalytics.sendAddSimilarItemToListScenarioAnalytics(
                product,
                itemToBeReplaced.name, positionInCarousel
            )
        }
        //deleting the free form item from the list
        shoppingListRepository.deleteItem(itemToBeReplaced, activeList)
        nameAndSimilarItemsLcePair = Pair(itemToBeReplaced.name, null)
        loadListViews()
    }

    fun syncShoppingLists() = viewModelScope.launch {
        syncAndUpdateLists()
    }

    /**
     * Empties the snapshot and item LiveData first, so menu config and total reset while the new
     * tab loads. setValue is allowed because viewModelScope runs on the main thread. A null id
     * stops there.
     */
    fun onTabSelected(activeListId: String?) = viewModelScope.launch {
        shoppingListItems = mutableListOf()
        mutableShoppingListItems.value = shoppingListItems
        activeListId?.let {
            shoppingListRepository.setActiveList(activeListId)
            val activeList = shoppingListRepository.activeList
            syncActiveList(activeList)
            sendViewListAnalytics(NavigatingFrom.FromTabChange)
        }
    }

    fun syncActiveList() = viewModelScope.launch {
        val activeList = shoppingListRepository.activeList
        syncActiveList(activeList)
    }

    /**
     * All lists are synced before the active one is synced and reloaded, and names reload last so
     * the tabs reflect the synced data.
     */
    private suspend fun syncAndUpdateLists() {
        shoppingListSyncInteractor.syncAllShoppingLists()
        val activeList = shoppingListRepository.activeList
        syncActiveList(activeList)
        loadShoppingListNames()
    }

    /**
     * Observation stops before the sync and restarts afterwards on the repository's current active
     * list, so itemCallback cannot trigger reloads while the sync runs. The views reload once in
     * between.
     */
    private suspend fun syncActiveList(shoppingListToSync: ShoppingList) {
        shoppingListRepository.stopObserving()
        shoppingListSyncInteractor.syncActiveShoppingList(shoppingListToSync)
        loadListViews()
        shoppingListRepository
            .beginObserving(
                shoppingListRepository.activeList, itemCallback, { }
            )
    }

    /**
     * sortedWith is stable, so the default list comes first and the others keep repository order.
     */
    private fun loadShoppingListNames() {
        val shoppingLists = shoppingListRepository.allShoppingLists
        val sortedShoppingLists = shoppingLists.sortedWith(compareByDescending<ShoppingList> { it.defaultList })

        mutableShoppingListNames.postValue(sortedShoppingLists.map { shoppingList ->
            ShoppingListNameData(
                nameToBeDisplayed = listNameToBeDisplayed(shoppingList.name),
                shoppingListID = shoppingList.shoppingListId
            )
        })
    }

    /**
     * A name longer than 15 characters keeps its first 15 and gains the ellipsis, so 20 characters
     * become 18. Names of 15 characters or fewer stay as they are.
     */
    private fun listNameToBeDisplayed(shoppingListName: String): String {
        return if (shoppingListName.length > MAX_LIST_NAME_LENGTH) {
            shoppingListName.take(MAX_LIST_NAME_LENGTH).plus(ELLIPSIS)
        } else {
            shoppingListName
        }
    }

    /**
     * Ignores the items passed in and reloads through loadListViews, so rows always come from the
     * sorted fetch; failures are dropped.
     */
    private val itemCallback: ItemsForListCallback = object : ItemsForListCallback {
        override fun onListItemsRetrieved(items: List<ShoppingListItem>) {
            loadListViews()
        }

        override fun onListItemsFailure(e: Exception) {
        }
    }

    /**
     * Counts the quantity of every item but prices only PRODUCT items. Each product uses its promo
     * price when one exists for the active modality type, or for the default type when there is no
     * modality, and its regular price otherwise, multiplied by quantity. Example: a product at
     * quantity 2 with promo 1.50 plus a free-form item at quantity 3 gives 5 items and 3.0.
     */
    fun computeRunningTotal(shoppingListItems: List<ShoppingListItem>): RunningTotal {
        val modalityType =
            modalityManager.getActiveModality()?.modalityType ?: ModalityType.defaultModalityType
        var itemCount = 0
        var subTotalPrice = 0.0

        for (item in shoppingListItems) {
            itemCount += item.quantity

            if (item.itemType == ShoppingListItemType.PRODUCT) {
                val product = item as ProductShoppingListItem
                subTotalPrice += ((if (product.isPromoPriceAvailable(modalityType)) {
                    product.getPromoPriceValue(modalityType)
                }
                else {
                    product.getRegularPriceValue(modalityType)
                }).toDouble() * product.quantity)
            }
        }
        return RunningTotal(itemCount, subTotalPrice)
    }

    /**
     * The unchecked items are captured before checking all, so exactly those go on the in-flight
     * queue, each flipped to checked in memory as it is queued.
     */
    fun onCompleteList() {
        val uncheckedItems = uncheckedItemsInList
        shoppingListRepository
            .checkAllItems(shoppingListRepository.activeList)
        shoppingListAnalytics.sendCompleteReuseAnalytics(true)
        addToInFlightQueue(
            ShoppingListItemSyncAction.UPDATE,
            uncheckedItems,
            true
        )
    }

    /**
     * Mirrors onCompleteList: the checked items are captured first, then everything is unchecked
     * in the repository. While a sync runs, the captured items are then queued and flipped in
     * memory.
     */
    private fun unCheckAllItems() {
        val checkedItems = shoppingListItems.filter { it.isChecked }
        shoppingListRepository
            .uncheckAllItems(shoppingListRepository.activeList)
        addToInFlightQueue(
            ShoppingListItemSyncAction.UPDATE,
            checkedItems,
            true
        )
    }

    /**
     * The Completed header unchecks everything, the first header completes the list, and any other
     * header does nothing.
     */
    fun onShoppingListHeaderActionClick(headerView: Header) {
        if (headerView.isCompletedHeader) {
            onUnCheckAllItems()
        } else if (headerView.isFirstHeader) {
            onCompleteList()
        }
    }

    fun onUnCheckAllItems() {
        unCheckAllItems()
        shoppingListAnalytics.onUncheckAllItems()
    }

    fun onReuseList() {
        unCheckAllItems()
        shoppingListAnalytics.sendCompleteReuseAnalytics(false)
    }

    fun onRenameList() {
        setAction(ShoppingListAction.RenameShoppingList)
    }

    /**
     * When one unchecked item is left and this call checks it, the list is about to be complete,
     * so the completion analytics go out. Only Product and FreeForm rows carry an item to update.
     */
    fun onItemCheckUnCheck(
        itemPosition: Int,
        checked: Boolean,
        shoppingListView: ShoppingListView
    ) {
        val itemList = uncheckedItemsInList
        if (itemList.size == 1 && checked) {
            shoppingListAnalytics.sendCompleteReuseAnalytics(false, true)
        }
        when (shoppingListView) {
            is Product -> {
                updateItemCheckedStatus(
                    shoppingListView.shoppingListItem,
                    itemPosition,
                    checked
                )
            }
            is FreeForm -> {
                updateItemCheckedStatus(
                    shoppingListView.shoppingListItem,
                    itemPosition,
                    checked
                )
            }
            else -> {
                // Item was not updated. Do nothing.
            }
        }
    }

    /**
     * Analytics are sent only when checking. The item's stored status is then flipped, saved and
     * queued as an UPDATE.
     */
    private fun updateItemCheckedStatus(
        shoppingListItem: ShoppingListItem,
        itemPosition: Int,
        checked: Boolean
    ) {
        if (checked) {
            shoppingListAnalytics.sendCheckedActionScenarioAnalytics(
                itemPosition,
                shoppingListItem
            )
        }
        shoppingListItem.toggleCheckedStatus()
        shoppingListRepository.updateItem(shoppingListItem)
        addToInFlightQueue(
            ShoppingListItemSyncAction.UPDATE,
            listOf(shoppingListItem)
        )
    }

    /**
     * Flips the Completed section between expanded and collapsed, then rebuilds; a null flag stays
     * null, which counts as collapsed.
     */
    fun onShoppingListHeaderClick() {
        mutableIsCompletedShownLiveData.postValue(mutableIsCompletedShownLiveData.value?.not())
        loadListViews()
    }

    /**
     * The share payload is built now, from the repository's items for the active list.
     */
    fun onShareList() {
        setAction(ShoppingListAction.ShareShoppingList(shareList()))
    }

    fun onPrintList() {
        setAction(ShoppingListAction.PrintShoppingList)
        shoppingListAnalytics.sendPrintListScenarioAnalytics()
    }

    fun onSortAllItems(menuItemTitle: String) {
        setAction(
            ShoppingListAction
                .NavigateToSort(NavConfig(false, false, false, false))
        )
        shoppingListAnalytics.sendSortListScenarioAnalytics(menuItemTitle)
    }

    fun onRemoveCheckedItems() {
        setAction(ShoppingListAction.RemoveCheckedItems)
    }

    fun onDeleteList() {
        setAction(ShoppingListAction.DeleteActiveShoppingList)
    }

    /**
     * Fetches the active list's items for the active modality in the persisted sort order; with no
     * modality the list is empty and the Empty row is shown. The snapshot is set before the
     * first-view analytics and the row building, because both read it. For an empty list the cart
     * count is fetched before its row is built.
     */
    private fun loadListViews() = viewModelScope.launch {
        val items = modalityManager.getActiveModality()?.let {
            shoppingListItemsCacheInteractor.fetchActiveListItems(
                shoppingListRepository.activeList, getSortOrder(),
                it
            )
        } ?: listOf()
        shoppingListItems = items
        if (isFirstTimeListView) {
            sendViewListAnalytics(navigatingFrom)
            isFirstTimeListView = false
        }
        mutableShoppingListItems.postValue(shoppingListItems)
        updateIsMovableItemPresent()
        if (shoppingListItems.isEmpty()) {
            getCartCountInEmptyView()
        } else {
            createShoppingListViews()
        }
    }

    /**
     * On error the message is posted for display. On success the returned list becomes active only
     * if it has a name, and then analytics, tab names and views refresh.
     */
    private fun createNewList(listName: String) = viewModelScope.launch {
        val result = shoppingListWebServiceInteractor.createNewShoppingList(listName)

        if (result is ShoppingListWebServiceResult.Error) {
            mutableMessageData.postValue(result.errorMessage)
        } else if (result is ShoppingListWebServiceResult.Success) {
            val list = result.data as ShoppingList
            if (list.name.isNotEmpty()) {
                shoppingListRepository.addActiveShoppingList(list)
            }
            shoppingListAnalytics.sendCreateListScenarioAnalytics()
            sendViewListAnalytics(NavigatingFrom.FromTabChange)
            loadShoppingListNames()
            loadListViews()
        }
    }

    /**
     * The ALayer toggle picks the call. When on, the list's versionKey is sent and the reply is a
     * full list saved as active. When off, the reply holds only the id and the new name. With no
     * list id no request is made, the result is null, and only the names reload.
     */
    private fun renameList(listName: String) = viewModelScope.launch {
        val isALayerEnabled = toggles.get(Toggle.ShoppingListALayer).isEnabled
        val result: ShoppingListWebServiceResult? = if (isALayerEnabled) {
            shoppingListRepository.activeList.shoppingListId?.let {
                val activeVersionKey = shoppingListRepository.activeList.versionKey
                shoppingListWebServiceInteractor.renameShoppingList(
                    it, listName,
                    activeVersionKey
                )
            }
        } else {
            shoppingListRepository.activeList.shoppingListId?.let {
                shoppingListWebServiceInteractor.renameShoppingList(
                    it, listName
                )
            }
        }

        if (result is ShoppingListWebServiceResult.Error) {
            mutableMessageData.postValue(result.errorMessage)
        } else if (result is ShoppingListWebServiceResult.Success) {
            if (isALayerEnabled) {
                val list = result.data as ShoppingList
                list.setActiveList(true)
                shoppingListRepository.update(list)
            } else {
                val listNameIdData = result.data as ShoppingListNameIdData
                shoppingListRepository.updateName(
                    listNameIdData.shoppingListID, listNameIdData.listName
                )
            }
        }
        loadShoppingListNames()
    }

    /**
     * Deletes the active list on the server and, on success, in the repository; with no list id
     * nothing is sent. Names and views reload in every case.
     */
    fun deleteList() = viewModelScope.launch {
        val result = shoppingListRepository.activeList.shoppingListId?.let {
            shoppingListWebServiceInteractor.deleteShoppingList(
                it
            )
        }

        if (result is ShoppingListWebServiceResult.Error) {
            mutableMessageData.postValue(result.errorMessage)
        } else if (result is ShoppingListWebServiceResult.Success) {
            shoppingListRepository.removeList(shoppingListRepository.activeList)
        }
        loadShoppingListNames()
        loadListViews()
    }

    /**
     * Deletes every checked item of the active list locally, then reloads.
     */
    fun removeCheckedItemsConfirmed() {
        val activeList = shoppingListRepository.activeList
        shoppingListRepository.deleteAllCheckedItems(activeList, activeList.itemCount)
        loadListViews()
    }

    /**
     * Reads every item of the active list from the repository rather than from the snapshot;
     * aisles are included only when the AisleLocations toggle is on.
     */
    fun shareList(): ShoppingListShare {
        return ShoppingListShare
            .fromListItems(
                taltelinContext, shoppingListRepository.fetchAllItemsInActiveList(),
                toggles.get(Toggle.AisleLocations).isEnabled,
                activeListName
            )
    }

    /**
     * ADD_ACTION means the dialog was opened for a new list; any other value renames the active list.
     * This matches actionText.
     */
    fun doneClick(listName: String) = if (actionLiveData.value == AddShoppingListDialogFragment.ADD_ACTION) {
        createNewList(listName)
    } else {
        renameList(listName)
    }

    /**
     * The sort is saved before reloading, because loadListViews reads it back through
     * getSortOrder.
     */
    fun sortItems(sortOption: ShoppingListSort) {
        ShoppingListSort.setSelectedSort(taltelinContext, sortOption)
        shoppingListAnalytics.sendSortSelectedAnalytics(sortOption)
        loadListViews()
        navigateToShoppingList()
    }

    private fun navigateToShoppingList() {
        setAction(ShoppingListAction.NavigateToList(NavConfig()))
    }

    /**
     * A weekly-ad item opens its details, or a snackbar with its end date when it is treated as
     * free-form. A product opens its details only when it has a UPC, and other items do nothing.
     */
    fun onItemPressed(shoppingListItem: ShoppingListItem?, adapterPosition: Int) {
        if (shoppingListItem is WeeklyAdShoppingListItem) {
            if (shoppingListItem.treatAsFreeform()) {
                setAction(ShoppingListAction.ShowExpiredItemSnackBar(shoppingListItem.item.endDate))
            } else {
                setAction(ShoppingListAction.NavigateToWeeklyAdDetails(
                    shoppingListItem.item, adapterPosition
                ))
            }
        } else if (shoppingListItem is ProductShoppingListItem && shoppingListItem.upc != null) {
            setAction(ShoppingListAction.NavigateToProductDetails(shoppingListItem,adapterPosition))
        }
    }

    /**
     * A null item is ignored. The snackbar carries the deleted item so undoDelete can write it
     * back, and the DELETE is queued only while a sync is running.
     */
    fun deleteItemFromList(shoppingListItem: ShoppingListItem?) {
        shoppingListItem?.let {

            val activeList = shoppingListRepository.activeList
            shoppingListRepository.deleteItem(it, activeList)
            loadListViews()
            mutableMenuAction.postValue(Event(ShoppingListAction.ShowDeleteSnackBar(it)))
            addToInFlightQueue(ShoppingListItemSyncAction.DELETE, listOf(shoppingListItem))
        }
    }

    /**
     * A null item is ignored; otherwise the status is flipped, saved, reloaded and queued as an
     * UPDATE.
     */
    fun toggleCheckedState(shoppingListItem: ShoppingListItem?) {
        shoppingListItem?.let {
            it.toggleCheckedStatus()
            shoppingListRepository.updateItem(it)
            loadListViews()
            addToInFlightQueue(ShoppingListItemSyncAction.UPDATE, listOf(it))
        }
    }

    /**
     * Queues nothing unless the active list is syncing. With updateCheckStatus, each item's
     * checked flag is flipped before the item is pushed with the sync action's value.
     */
    private fun addToInFlightQueue(
        shoppingListItemSyncAction: ShoppingListItemSyncAction,
        items: List<ShoppingListItem>, updateCheckStatus: Boolean = false
    ) {
        if (shoppingListRepository.activeList.syncInProgress) {
            items.map { item ->
                if (updateCheckStatus) {
                    item.toggleCheckedStatus()
                }
                InFlightChanges.pushOntoInprogressQueue(item, shoppingListItemSyncAction.value)
            }
        }
    }

    /**
     * Restores an item removed by deleteItemFromList by writing it back through updateItem.
     */
    fun undoDelete(item: ShoppingListItem) {
        shoppingListRepository.updateItem(item)
        loadListViews()
    }

    /**
     * Does nothing without an active modality.
     */
    fun onAddCartItemsToList() = viewModelScope.launch {
        modalityManager.getActiveModality()?.let { modality ->
            cartAction.copyCartItemsToList(modality)
            loadListViews()
        }
    }

    fun emptyActiveList() = viewModelScope.launch { deleteAllItemsInActiveList() }

    /**
     * The repository work runs on Dispatchers.IO, while loadListViews still launches on
     * viewModelScope.
     */
    private suspend fun deleteAllItemsInActiveList() = withContext(Dispatchers.IO) {
        shoppingListRepository.deleteAllItems(shoppingListRepository.activeList)
        loadListViews()
    }

    /**
     * Null arguments are ignored. Decrementing an item at quantity 1 deletes it. Otherwise the new
     * quantity (3 becomes 2 on decrement, 4 on increment) is written through the cache interactor.
     * The snapshot entry with the same id then takes the item's quantity, and the snapshot is set
     * again so menu config and total recompute. The change is queued with the item's own sync
     * action, and analytics go out only for increments.
     */
    fun itemAction(
        itemAction: ItemAction?,
        item: ShoppingListItem?
    ) = viewModelScope.launch {
        if (itemAction == null) return@launch
        if (item == null) return@launch

        // Returns 0 for null, though item is checked non-null above.
        fun getQuantity(shoppingListItem: ShoppingListItem?): Int =
            shoppingListItem?.let {
                if (itemAction == ItemAction.LIST_DECREMENT) {
                    shoppingListItem.quantity - 1
                } else {
                    shoppingListItem.quantity + 1
                }
            } ?: 0
        if (item.quantity == 1 && itemAction == ItemAction.LIST_DECREMENT) {
            deleteItemFromList(item)
        } else {
            val quantity: Int = getQuantity(item)

            shoppingListItemsCacheInteractor.updateItemToListQuantityAndCheckedStatus(
                item,
                quantity
            )

            shoppingListItems.find { it.id == item.id }?.let {
                it.quantity = item.quantity
            }
            mutableShoppingListItems.value = shoppingListItems
            addToInFlightQueue(item.syncAction, listOf(item))
            if (itemAction == ItemAction.LIST_INCREMENT) {
                shoppingListAnalytics.sendItemActionScenarioAnalytics(item, quantity, modalityManager)
            }
        }
    }

    fun showPriceDisclaimerDialog() {
        setAction(ShoppingListAction.ShowPriceDisclaimer)
    }

    /**
     * Needs an active modality. The FreeForm rows first show a loading state for the name. A
     * failed search clears it and shows the error dialog, an empty result becomes an error state,
     * and otherwise the results are shown. One pair serves every FreeForm row, so only one name
     * holds results at a time.
     */
    fun findItemFor(itemName: String) = viewModelScope.launch {
        val activeModality = modalityManager.getActiveModality() ?: return@launch
        nameAndSimilarItemsLcePair = Pair(itemName, Lce.loading())
        createShoppingListViews()
        val itemsForName = searchAction.fetchSimilarItemsForFreeFormItem(
            itemName,
            activeModality
        )
        if (itemsForName is Either.Left) {
            nameAndSimilarItemsLcePair = Pair(itemName, null)
            setAction(ShoppingListAction.ShowErrorDialog(
                R.string.common_error_title,
                R.string.technical_difficulty_error,
                "Ok", ""
            ))
            createShoppingListViews()
        } else if (itemsForName is Either.Right) {
            val listOfSimilarItems = itemsForName.right()
            nameAndSimilarItemsLcePair = if (listOfSimilarItems.isEmpty()) Pair(
                itemName,
                Lce.error(ApplicationException("We cannot find products at this time.", "We cannot find products at this time."))
            )
            else Pair(itemName, Lce.data(listOfSimilarItems))
            shoppingListAnalytics.sendFindItemsForAnalytics(listOfSimilarItems, itemName)
            createShoppingListViews()
        }
    }

    /**
     * Drops the results for this name and rebuilds the rows.
     */
    fun clearSimilarItemsData(itemName: String) {
        nameAndSimilarItemsLcePair = Pair(itemName, null)
        createShoppingListViews()
    }

    /**
     * Sent only when there is an active modality with a type. It reads the snapshot, so callers
     * set the snapshot first.
     */
    private fun sendViewListAnalytics(navigatedFrom: NavigatingFrom) {
        modalityManager.getActiveModality()?.let { modality ->
            modality.modalityType?.let {
                shoppingListAnalytics.sendViewListAnalytics(
                    shoppingListItems,
                    shoppingListRepository.allShoppingLists.size, it,
                    shoppingListRepository.activeList.defaultList,
                    navigatedFrom
                )
            }
        }
    }

    /**
     * Only product rows backed by a ProductShoppingListItem send coupon analytics.
     */
    fun onCouponAnalyticsAction(
        itemView: ShoppingListView,
        position: Int,
        action: ProductCouponAnalyticAction
    ) {
        if (itemView is ShoppingListView.Product) {
            val shoppingListItem = itemView.shoppingListItem
            if (shoppingListItem is ProductShoppingListItem) {
                shoppingListAnalytics.sendCouponAnalyticsEvent(shoppingListItem, position, action)
            }
        }
    }

    fun sendInitAppAnalytics(fromSortPage: Boolean = false) {
        shoppingListAnalytics.sendInitAppScenarioAnalytics(fromSortPage)
    }

    /**
     * productInfoRequest must be initialized, which loadEspots checks before calling here.
     * toaLiveData fires after the fetch.
     */
    private fun getShoppingListToa(applicationContext: Context) =
        viewModelScope.launch {
            espotAction.fetchShoppingListToa(applicationContext, productInfoRequest)
            toaLiveData.postValue(Unit)
        }

    /**
     * Without an active modality the request is left as it was, possibly uninitialized.
     */
    fun buildProductInfoRequest() {
        modalityManager.getActiveModality()?.let { modality ->
            productInfoRequest =
                ProductInfoRequest(
                    modality.divisionNumber,
                    mutableListOf(""),
                    taltelinBanner.bannerKey, modality.storeNumber,
                    null
                )
        }
    }

    /**
     * The request is built before the fetch because the fetch reads productInfoRequest; with no
     * active modality there is no request and nothing is fetched.
     */
    fun loadEspots(applicationContext: Context) {
        buildProductInfoRequest()
        if (::productInfoRequest.isInitialized) getShoppingListToa(applicationContext)
    }

    fun onEspotDataLoaded() {
        createShoppingListViews()
    }

    fun navigateSearch() {
        setAction(ShoppingListAction.NavigateToSearchActivity)
    }

    fun refreshList() {
        setAction(ShoppingListAction.RefreshList)
    }

    /**
     * peek reads the latest action. A null value gives false, and only navigation to search,
     * product details or weekly-ad details returns true.
     */
    fun shouldRefreshList(): Boolean = menuAction.value?.peek().let { action ->
        action is ShoppingListAction.NavigateToSearchActivity ||
                action is ShoppingListAction.NavigateToProductDetails ||
                action is ShoppingListAction.NavigateToWeeklyAdDetails
    }

    fun sendEspotEndAnalytics() {
        espotAction.sendEspotEndAnalytics(AnalyticsPageName.CartAndList.List)
    }

    /**
     * Runs only when the repository holds exactly one list, with no server id and an empty name.
     * Refresh shows while the default list is created. The first error keeps refresh on and posts
     * RETRY; a later error turns refresh off and posts DO_NOTHING. Success ends both, stores a
     * named list as active and refreshes names and views.
     */
    fun createDefaultShoppingList() = viewModelScope.launch {
        val shoppingLists = shoppingListRepository.allShoppingLists

        if (shoppingLists.size != 1 || shoppingLists[0].shoppingListId != null ||
            shoppingLists[0].name.isNotEmpty()) return@launch

        refreshMutableLiveData.postValue(true)

        val result =
            shoppingListWebServiceInteractor.createNewShoppingList(DEFAULT_SHOPPING_LIST)

        if (result is ShoppingListWebServiceResult.Error) {
            if (retryStatus) {
                retryStatus = false
                retryMutableLiveData.postValue(RetryStatus.RETRY)
            } else {
                refreshMutableLiveData.postValue(false)
                retryMutableLiveData.postValue(RetryStatus.DO_NOTHING)
            }
        } else if (result is ShoppingListWebServiceResult.Success) {
            retryMutableLiveData.postValue(RetryStatus.DO_NOTHING)
            refreshMutableLiveData.postValue(false)
            val list = result.data as ShoppingList
            if (list.name.isNotEmpty()) {
                shoppingListRepository.addActiveShoppingList(list)
            }
            shoppingListAnalytics.sendCreateListScenarioAnalytics()
            sendViewListAnalytics(NavigatingFrom.FromTabChange)
            loadShoppingListNames()
            loadListViews()
        }
    }
}
