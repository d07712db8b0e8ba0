/*
 * Drives the in-store home screen: it runs product searches through InStoreV3StoreManager and
 * publishes the results and the searched term through LiveData. It also records search history in
 * ProductSearchHistoryRepository and publishes it on request. Clicks from the view become
 * InStoreHomeCommunicator values on one shared stream, which also carries the loading state. Every
 * update uses postValue, so it can be sent from any thread and observers receive it on the main
 * thread.
 */
package com.taltelin.mobile.instore.v3.models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.home.search.model.SearchItem
import com.taltelin.mobile.home.search.model.toSearchItems
import com.taltelin.mobile.home.search.repository.ProductSearchHistoryRepository
import com.taltelin.mobile.instore.v3.interactors.InStoreHomeCommunicator
import com.taltelin.mobile.instore.v3.interactors.InStoreV3StoreManager
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@ExperimentalCoroutinesApi
@FlowPreview
internal class InStoreV3ViewModel @Inject constructor(
    private val inStoreStoreManager: InStoreV3StoreManager,
    private val productSearchHistoryRepository: ProductSearchHistoryRepository
) : ViewModel() {
    private val _storeSearchItems: MutableLiveData<List<InStoreV3Product>> = MutableLiveData()
    val storeSearchItems: LiveData<List<InStoreV3Product>> = _storeSearchItems

    /**
     * This stores searched term
     */
    private val _searchTerm: MutableLiveData<String> = MutableLiveData()
    val searchTerm: LiveData<String> = _searchTerm

    /**
     * Shared by loading, shop-by and close events, so observers get them in the order they are
     * posted.
     */
    private val _inStoreHomeCommunicator = MutableLiveData<InStoreHomeCommunicator>()
    val inStoreHomeCommunicator: LiveData<InStoreHomeCommunicator> = _inStoreHomeCommunicator

    /**
     * Fires once each time a previous search is recorded and carries no data.
     */
    private val _searchFromPreviousSearches: SingleLiveEvent<Unit> = SingleLiveEvent()
    val searchFromPreviousSearches: SingleLiveEvent<Unit> = _searchFromPreviousSearches

    private val _searchHistory: MutableLiveData<List<SearchItem>> = MutableLiveData()
    val searchHistory: LiveData<List<SearchItem>> = _searchHistory

    /**
     * When the loading screen is showing
     */
    private fun loading(loading: Boolean) {
        _inStoreHomeCommunicator.postValue(InStoreHomeCommunicator.Loading(loading))
    }

    /**
     * Searching for products from the store
     *
     * @param keyWord the search keyword
     */
    fun searchForProducts(keyWord: String?): Job = viewModelScope.launch {
        // A null or blank keyword returns here, so no loading state is posted and earlier results
        // stay shown.
        if (keyWord.isNullOrBlank()) return@launch
        loading(true)
        val products = inStoreStoreManager.searchForProducts(keyWord)
        // An empty result leaves the earlier list and term in place. For example, a term with no
        // matches keeps showing the last successful search.
        if (products.isNotEmpty()) {
            _storeSearchItems.postValue(products)
            _searchTerm.postValue(keyWord)
        }
        loading(false)
    }

    /**
     * Clicking on shop by search
     */
    fun onShopBySearch() = _inStoreHomeCommunicator.postValue(InStoreHomeCommunicator.ShopBySearch)

    /**
     * Clicking on shop by shopping list
     */
    fun onShopByShoppingList() = _inStoreHomeCommunicator.postValue(InStoreHomeCommunicator.ShopByShoppingList)

    /**
     * Closing product search
     */
    fun onCloseSearch() = _inStoreHomeCommunicator.postValue(InStoreHomeCommunicator.SearchClose)

    /**
     * Updating product search history
     */
    fun updateProductSearchHistory(searchTerm: String) {
        // The event fires before the term is saved. The history LiveData is not refreshed here, so
        // sendUpdatedSearchHistory must be called to publish the new list.
        _searchFromPreviousSearches.call()
        productSearchHistoryRepository.addPreviousSearch(searchTerm)
    }

    /**
     * Posting updated search history
     */
    fun sendUpdatedSearchHistory() {
        _searchHistory.postValue(productSearchHistoryRepository.getAllPreviousSearches().toSearchItems())
    }
}
