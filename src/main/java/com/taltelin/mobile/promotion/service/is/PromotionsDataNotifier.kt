package com.taltelin.mobile.promotion.service.`is`

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.taltelin.mobile.cache.PromotionImageCache
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.heroPromotion.service.ws.HeroPromotionWebServiceAdapter
import com.taltelin.mobile.util.app.ApplicationException
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps the promotions cache ([PromotionImageCache]) filled from the hero promotion service and
 * tells its observers each time a refresh has finished.
 */
@Singleton
class PromotionsDataNotifier @Inject constructor(
    private val taltelinContext: TaltelinContext,
    private val webServiceAdapter: HeroPromotionWebServiceAdapter
) {

    /**
     * How a refresh ended: SUCCESS when the cache holds the current promotions.
     */
    enum class STATUS { SUCCESS, FAILURE }

    private val mutablePromotionsNotifier = MutableLiveData<STATUS>()
    val promotionsNotifier: LiveData<STATUS> get() = mutablePromotionsNotifier

    private val executor = Executors.newSingleThreadExecutor()

    /**
     * Fetches the promotions in the background unless the cache is still valid, then posts the
     * outcome. A failed fetch leaves the cache as it was.
     */
    fun refreshPromotions() {
        executor.execute {
            val cache = PromotionImageCache.getInstance()
            val status = try {
                if (!cache.isCacheValid(taltelinContext)) {
                    cache.setCacheData(
                        taltelinContext,
                        webServiceAdapter.getPromotionImages(
                            taltelinContext, HeroPromotionWebServiceAdapter.FormFactor.mobile
                        )
                    )
                }
                STATUS.SUCCESS
            } catch (e: ApplicationException) {
                STATUS.FAILURE
            }
            mutablePromotionsNotifier.postValue(status)
        }
    }
}
