/*
 * Loads espot content on the IO dispatcher, then signals toaLiveData; productInfoRequest must
 * already be built, or reading it throws.
 */
package com.taltelin.mobile.shopping_list.view_models

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ShoppingListViewModel.loadToa(applicationContext: Context) {
    withContext(Dispatchers.IO) {
        espotAction.loadEspots(productInfoRequest, applicationContext)
    }

    toaLiveData.call()
}
