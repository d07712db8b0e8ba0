package com.taltelin.mobile.circular.vm

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.circular.model.WeeklyAd
import com.taltelin.mobile.circular.repo.WeeklyAdCircularsRepo
import com.taltelin.mobile.store.model.ShoppingContext
import javax.inject.Inject

/**
 * The weekly ads (circulars) of the shopper's store, primary first, kept while the screen lives
 * (a screen made anew, as on rotation, shows them again without fetching them).
 */
class WeeklyAdCircularsViewModel @Inject constructor(
    private val weeklyAdCircularsRepo: WeeklyAdCircularsRepo
) : ViewModel() {

    private var weeklyAds: List<WeeklyAd>? = null

    /** The circulars of [shoppingContext]'s store; an empty answer is asked for again next time. */
    suspend fun getWeeklyAds(shoppingContext: ShoppingContext): List<WeeklyAd> =
        weeklyAds ?: weeklyAdCircularsRepo.getWeeklyAds(shoppingContext).also {
            if (it.isNotEmpty()) weeklyAds = it
        }

    /** The primary circular of [shoppingContext]'s store, or null when it has none. */
    suspend fun getPrimaryWeeklyAd(shoppingContext: ShoppingContext): WeeklyAd? =
        weeklyAds?.firstOrNull { it.primaryCircular } ?: weeklyAdCircularsRepo.getPrimaryWeeklyAd(shoppingContext)
}
