/*
 * Runs product searches and similar-item lookups for order modification and exposes the results as
 * LiveData states. search publishes Loading, then either Success with products kept for the
 * current modality or Failure, through the shared searchState. getSimilarItems instead builds a
 * separate LiveData for each call. Both read modality, so it must be assigned before either is
 * called.
 */
package com.taltelin.mobile.modifyorder.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.components.extensions.launch
import com.taltelin.mobile.home.search.model.DeepSearchRequest
import com.taltelin.mobile.home.search.repository.SearchRepository
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.modifyorder.datamodel.state.SearchNetworkState
import com.taltelin.mobile.modifyorder.network.RecommendationsNetworkState
import com.taltelin.mobile.modifyorder.network.RecommendationsRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PreferredSubSearchViewModel @Inject constructor(private val searchRepository: SearchRepository,
        private val recommendationsRepo: RecommendationsRepository
) : ViewModel() {

    /**
     * Being lateinit, reading it before assignment throws, which here would happen inside the
     * launched coroutine.
     */
    lateinit var modality: Modality

    private val _searchState = MutableLiveData<SearchNetworkState>()
    val searchState: LiveData<SearchNetworkState> = _searchState

    /**
     * The work runs on Dispatchers.IO, so every state update uses postValue rather than setValue.
     */
    fun search(searchTerm: String): Job = launch(Dispatchers.IO) {
        _searchState.postValue(SearchNetworkState.Loading)
        searchRepository.performDeepSearch(DeepSearchRequest(searchTerm), BasketType.MODIFIABLE,
                modality).rightOrNull()?.cartProducts?.let { list ->
            // Keep only products that support the current modality
            list.filter {
                // The == true check drops products whose fulfillmentOptions is null, as well as
                // those that lack the modality's value.
                it.fulfillmentOptions?.contains(modality.modalityType.value) == true
            }
        }.also {
            // The value is null when the deep search result has no right value or no cartProducts;
            // an empty filtered list still posts Success.
            if (it != null) {
                _searchState.postValue(SearchNetworkState.Success(it))
            } else {
                _searchState.postValue(SearchNetworkState.Failure)
            }
        }
    }

    /**
     * For the usage of fetching Similar Items
     */
    fun getSimilarItems(upc: String, banner: String): LiveData<RecommendationsNetworkState> {
        // Starting with Loading lets observers see it at once, before the request returns.
        val liveData = MutableLiveData<RecommendationsNetworkState>(RecommendationsNetworkState.Loading)
        viewModelScope.launch(Dispatchers.IO) {
            liveData.postValue(recommendationsRepo.getSimilarItems(modality, banner, upc))
        }
        return liveData
    }
}
