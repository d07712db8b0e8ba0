/*
 * Holds the latest product list passed to onReceivingSearchList, with each call replacing the
 * earlier list.
 */
package com.taltelin.mobile.instore.v3.models

import androidx.lifecycle.ViewModel
import javax.inject.Inject

internal class InStoreSearchListViewModel @Inject constructor() : ViewModel() {
    private var searchList: List<InStoreV3Product> = mutableListOf()

    fun onReceivingSearchList(searchList: List<InStoreV3Product>) {
        this.searchList = searchList
    }
}
