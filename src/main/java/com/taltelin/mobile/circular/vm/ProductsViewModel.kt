package com.taltelin.mobile.circular.vm

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.circular.model.WeeklyAdItem
import com.taltelin.mobile.circular.repo.WeeklyAdCircularsRepo
import com.taltelin.mobile.store.model.ShoppingContext
import javax.inject.Inject

/**
 * The products (items) of a weekly ad, by circular, kept while the screen lives.
 */
class ProductsViewModel @Inject constructor(
    private val weeklyAdCircularsRepo: WeeklyAdCircularsRepo
) : ViewModel() {

    private val itemsByCircular = HashMap<Long, List<WeeklyAdItem>>()

    /**
     * The items of the circular [circularId] of [shoppingContext]'s store, only those of the
     * category [categoryId] when given; an empty answer is asked for again next time.
     */
    suspend fun getItems(shoppingContext: ShoppingContext, circularId: Long, categoryId: Long?): List<WeeklyAdItem> =
        (itemsByCircular[circularId] ?: weeklyAdCircularsRepo.getWeeklyAdItems(shoppingContext, circularId).also {
            if (it.isNotEmpty()) itemsByCircular[circularId] = it
        }).filter { categoryId == null || it.categoryId == categoryId }
}
