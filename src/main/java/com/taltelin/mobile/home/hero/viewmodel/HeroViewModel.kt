/*
 * Keeps the home hero carousel's promotion list in step with the promotion image cache and
 * publishes it as HeroViewState. An observer registered in init reruns createPromotionList on each
 * SUCCESS status from the notifier, and that method posts a new state only when the cache differs
 * from the held list. The state also carries an off-screen page limit.
 */
package com.taltelin.mobile.home.hero.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.taltelin.mobile.cache.PromotionImageCache
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.promotion.domain.PromotionImage
import com.taltelin.mobile.promotion.service.`is`.PromotionsDataNotifier
import javax.inject.Inject
import kotlin.math.min

/**
 * ViewModel for home's HeroFragment
 */
class HeroViewModel @Inject constructor(
    taltelinContext: TaltelinContext,
    promotionsDataNotifier: PromotionsDataNotifier
) : ViewModel() {

    private val taltelinContext: TaltelinContext
    private val promotionsDataNotifier: PromotionsDataNotifier

    private val mutableHeroLiveData = MutableLiveData<HeroViewState>()
    internal val heroLiveData: LiveData<HeroViewState> get() = mutableHeroLiveData

    private val promotions: MutableList<PromotionImage> = ArrayList()

    private val promotionsObserver = Observer<PromotionsDataNotifier.STATUS> { status ->
        if (status == PromotionsDataNotifier.STATUS.SUCCESS) {
            createPromotionList()
        }
    }

    init {
        this.taltelinContext = taltelinContext
        this.promotionsDataNotifier = promotionsDataNotifier
        // observeForever is not tied to a lifecycle, so the matching removeObserver in onCleared
        // is what stops the notifier from holding this ViewModel after it is cleared.
        promotionsDataNotifier.promotionsNotifier.observeForever(promotionsObserver)
    }

    override fun onCleared() {
        promotionsDataNotifier.promotionsNotifier.removeObserver(promotionsObserver)
    }

    fun createPromotionList() {
        val localPromotions: MutableList<PromotionImage> = java.util.ArrayList()

        val images = PromotionImageCache.getInstance().getCachedData(taltelinContext)
        if (!arePromotionsTheSame(images)) {
            localPromotions.clear()
            if (images != null && !images.isEmpty()) {
                localPromotions.addAll(images)
            } else {
                // An empty or missing cache yields one placeholder entry, so the posted list is
                // never empty.
                localPromotions.add(PromotionImage("", "", "", ""))
            }

            //add them to our home internal list
            promotions.clear()
            promotions.addAll(localPromotions)

            val heroViewState = HeroViewState(promotions, getOffScreenLimit())
            mutableHeroLiveData.postValue(heroViewState)
        }
    }

    fun getHeroSize(): Int {
        return promotions.size
    }

    private fun getOffScreenLimit(): Int {
        // Caps the limit at SCREEN_LIMIT_IMAGES, so 5 promotions give 3 and the single placeholder
        // gives 1.
        return min(promotions.size, SCREEN_LIMIT_IMAGES)
    }

    /**
     * Null or empty input never matches, so an empty cache reposts the placeholder each time.
     * Order is ignored, so held [A, B] and cached [B, A] match and nothing is posted.
     */
    private fun arePromotionsTheSame(imagesList: List<PromotionImage>?): Boolean {
        return (imagesList != null) && (imagesList.size == promotions.size) && (promotions.containsAll(
            imagesList
        )) && !imagesList.isEmpty()
    }

    companion object {
        // Upper bound for the hero pager's off-screen page limit
        const val SCREEN_LIMIT_IMAGES = 3
    }
}
