package com.taltelin.mobile.commons.service

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import javax.inject.Inject

/**
 * Tells the rest of the app that a product search finished, as a local broadcast of
 * [ACTION_PRODUCT_SEARCH] carrying the term, the search type, whether it succeeded and how many
 * products it found.
 */
class ProductSearchEventHelper @Inject constructor(private val context: Context) {

    fun postSuccessEvent(searchTerm: String, searchType: Int, result: ProductJsonWrapper) {
        post(searchTerm, searchType, true, result.metaData.totalCount)
    }

    fun postFailureEvent(searchTerm: String, searchType: Int) {
        post(searchTerm, searchType, false, 0)
    }

    private fun post(searchTerm: String, searchType: Int, success: Boolean, totalCount: Int) {
        val intent = Intent(ACTION_PRODUCT_SEARCH)
            .putExtra(EXTRA_SEARCH_TERM, searchTerm)
            .putExtra(EXTRA_SEARCH_TYPE, searchType)
            .putExtra(EXTRA_SUCCESS, success)
            .putExtra(EXTRA_TOTAL_COUNT, totalCount)
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
    }

    companion object {
        const val ACTION_PRODUCT_SEARCH = "com.taltelin.mobile.commons.service.PRODUCT_SEARCH"
        const val EXTRA_SEARCH_TERM = "searchTerm"
        const val EXTRA_SEARCH_TYPE = "searchType"
        const val EXTRA_SUCCESS = "success"
        const val EXTRA_TOTAL_COUNT = "totalCount"
    }
}
