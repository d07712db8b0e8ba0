package com.taltelin.mobile.productcatalog.productdetails.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.commons.domains.ProductInfoRequest
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.espot.ESpotApi
import com.taltelin.mobile.espot.Espot
import com.taltelin.mobile.espot.EspotUtils
import com.taltelin.mobile.util.LayoutTypeSpecifications
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * View model for Toa ESpots for Product Details PDP.
 */
class ProductDetailToaViewModel @Inject constructor(
    private val espotApi: ESpotApi,
    private val taltelinContext: TaltelinContext
) : ViewModel() {

    /**
     * Listener for Toa ESpot events on the product details page.
     */
    interface ProductDetailToaListner {

        /**
         * Has open PDP from regulars preferred store screen.
         */
        fun isFromRegulars(): Boolean

        /**
         * Takes place when a deep link url should be explored.
         */
        fun launchEspotDeepLink(url: String)
    }

    /**
     * Listener for the product details Toa ESpots.
     */
    lateinit var productDetailToaListner: ProductDetailToaListner

    /**
     * Must be assigned before start(); the request reads it on the IO thread, and reading it unset
     * throws there.
     */
    lateinit var productInfoRequest: ProductInfoRequest

    private val mutableStateProductDetailToa = MutableLiveData<List<Espot>>()

    val toaLiveData: LiveData<List<Espot>> get() = mutableStateProductDetailToa

    /**
     * Service call to get product Detail page Toa..
     */
    private fun getProductDetailToa(): Job =
        viewModelScope.launch {
            mutableStateProductDetailToa.postValue(
                withContext(Dispatchers.IO) {
                    // execute() blocks, so it runs on the IO dispatcher rather than the main
                    // thread.
                    getProductDetailToaFromNetwork()
                }
            )
        }

    /**
     * Get the toa from the network.
     *
     * @return list of toa, empty when none were found or the call failed
     */
    fun getProductDetailToaFromNetwork(): List<Espot> {
        // Only IOException is caught, so other exceptions still propagate; a response without a
        // body yields an empty list.
        val espots: List<Espot>? = try {
            espotApi.getESpots(
                FILTER_DISPLAY_LOCATION,
                productInfoRequest.store,
                productInfoRequest.division,
                FILTER_SIGNAL_SOURCE,
                FILTER_TARGET,
                buildDeviceTypeHeader(),
                null,
                productInfoRequest.upcs
            ).execute().body()?.espots ?: emptyList()
        } catch (e: IOException) {
            null
        }
        // A failed call ends up as an empty list too, so observers never receive null.
        return espots ?: emptyList()
    }

    private fun buildDeviceTypeHeader(): String {
        return LayoutTypeSpecifications.deviceType(taltelinContext.applicationContext)
    }

    /**
     * Sets the listener and starts loading the Toa ESpots.
     */
    fun start(productDetailToaListner: ProductDetailToaListner) {
        // The listener is set before loading starts, and click handling depends on it.
        this.productDetailToaListner = productDetailToaListner
        // Each call launches a new request without cancelling an earlier one.
        getProductDetailToa()
    }

    /**
     * ESpot click action.
     */
    fun performEspotClickAction(espot: Espot) {
        // Throws if start() has not set the listener yet.
        val deepLinkUrl = EspotUtils.getDeepLinkUrl(
            espot,
            productDetailToaListner.isFromRegulars()
        )
        productDetailToaListner.launchEspotDeepLink(deepLinkUrl)
    }

    /**
     * Companion object for necessary constants
     */
    companion object {
        const val FILTER_DISPLAY_LOCATION = "TOP"

        const val FILTER_SIGNAL_SOURCE = "upc"

        const val FILTER_TARGET = "PRODUCT_DETAILS"
    }
}
