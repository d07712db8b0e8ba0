package com.taltelin.mobile.circular.vm

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.circular.model.WeeklyAdItem
import com.taltelin.mobile.circular.repo.WeeklyAdCircularsRepo
import com.taltelin.mobile.store.model.ShoppingContext
import javax.inject.Inject

/**
 * One weekly-ad item looked up by its ids, kept while the screen lives.
 */
class WeeklyAdItemViewModel @Inject constructor(
    private val weeklyAdCircularsRepo: WeeklyAdCircularsRepo
) : ViewModel() {

    private var item: WeeklyAdItem? = null

    /**
     * The item [itemId] of the weekly ad [weeklyAdId] (any stored one when null), looked up for
     * [shoppingContext]'s store; null when there is none.
     */
    suspend fun getWeeklyAdItem(shoppingContext: ShoppingContext?, weeklyAdId: Long?, itemId: Long): WeeklyAdItem? =
        item ?: weeklyAdCircularsRepo.getWeeklyAdItem(shoppingContext, weeklyAdId, itemId).also { item = it }
}
