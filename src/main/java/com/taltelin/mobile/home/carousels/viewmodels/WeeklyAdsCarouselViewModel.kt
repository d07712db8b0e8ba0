package com.taltelin.mobile.home.carousels.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.circular.model.ShoppingListWeeklyAdItem
import com.taltelin.mobile.circular.repo.WeeklyAdCircularsRepo
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.savings.landing.model.WeeklyAdItemAndCount
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepository
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem
import com.taltelin.mobile.shoppinglist.domain.WeeklyAdShoppingListItem
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.store.model.ShoppingContext
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem
import com.taltelin.mobile.weeklyads.entity.toEntity
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The weekly-ad carousel of home: the items of the preferred store's primary weekly ad, each with
 * how many of it are on the active shopping list, which its stepper changes.
 */
class WeeklyAdsCarouselViewModel @Inject constructor(
    private val weeklyAdCircularsRepo: WeeklyAdCircularsRepo,
    private val storeManagerComponent: StoreManagerComponent,
    private val shoppingListRepository: ShoppingListRepository
) : ViewModel() {

    private val mutableWeeklyAds = MutableLiveData<List<WeeklyAdItemAndCount>>()

    /** The items shown; empty when there is no store, no weekly ad or no item. */
    val weeklyAds: LiveData<List<WeeklyAdItemAndCount>> get() = mutableWeeklyAds

    /** Loads the items of the primary weekly ad of the preferred store. */
    fun load() {
        val store = storeManagerComponent.preferredStore
        if (store == null) {
            mutableWeeklyAds.value = emptyList()
            return
        }
        val shoppingContext = ShoppingContext.forStore(store)
        viewModelScope.launch {
            val items = weeklyAdCircularsRepo.getPrimaryWeeklyAd(shoppingContext)
                ?.let { weeklyAdCircularsRepo.getWeeklyAdItems(shoppingContext, it.circularId) }
                .orEmpty()
                .map { it.toEntity() }
            mutableWeeklyAds.value = withContext(Dispatchers.IO) { items.map { withCount(it) } }
        }
    }

    /**
     * A stepper press: the item goes on the active list at [quantity], or off it at 0. Other
     * actions (the cart's) do not concern the list.
     */
    fun onItemAction(item: WeeklyAdItem, itemAction: ItemAction, quantity: Int) {
        if (itemAction != ItemAction.LIST_INCREMENT && itemAction != ItemAction.LIST_DECREMENT) return
        viewModelScope.launch {
            mutableWeeklyAds.value = withContext(Dispatchers.IO) {
                val list = shoppingListRepository.activeList
                val onList = onListOf(item)
                when {
                    onList == null && quantity > 0 ->
                        shoppingListRepository.addItemToList(list, WeeklyAdShoppingListItem(item, quantity = quantity))
                    onList != null && quantity <= 0 -> shoppingListRepository.deleteItem(onList, list)
                    onList != null -> shoppingListRepository.updateItem(onList.apply { this.quantity = quantity })
                }
                mutableWeeklyAds.value.orEmpty().map { withCount(it.shoppingListWeeklyAdItem.weeklyAdItem) }
            }
        }
    }

    private fun withCount(item: WeeklyAdItem): WeeklyAdItemAndCount {
        val count = onListOf(item)?.quantity ?: 0
        return WeeklyAdItemAndCount(ShoppingListWeeklyAdItem(item, count), count)
    }

    private fun onListOf(item: WeeklyAdItem): ShoppingListItem? = shoppingListRepository
        .findItemInListByReferenceId(shoppingListRepository.activeList, item.id.toString(), item.categoryId)
        .takeIf { it.isPresent }?.get()
}
