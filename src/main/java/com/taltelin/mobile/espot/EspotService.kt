/*
 * Fetches espots through ESpotApi on the IO dispatcher. Each request is keyed by the active
 * modality's store and division numbers and by a cropping type derived from the device layout.
 * Every method follows the same path: read the modality, run the blocking call, then turn a
 * missing modality, an IOException or a missing body into an empty list. getEspots takes its
 * filters from the caller, while the other two fix channel, signal source and filter target for
 * the home screen and the start-my-cart list.
 */
package com.taltelin.mobile.espot

import android.content.Context

import com.taltelin.mobile.modality.data.UserModalityManager

import java.io.IOException

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EspotService @Inject constructor(
    private val eSpotApi: ESpotApi,
    private val userModalityManager: UserModalityManager,
    private val context: Context
) {
    /**
     * Use this method if you hit it by just simply knowing the displayLocation, signalSource, and filterTarget
     */
    suspend fun getEspots(displayLocation: String, signalSource: String, filterTarget: String, queryTypes: String, upcs: List<String>? = null): List<Espot> {
        // execute() blocks its thread, so the whole request runs inside
        // withContext(Dispatchers.IO) and not on the caller's dispatcher.
        return withContext(Dispatchers.IO) {
            val croppingType = EspotUtils.getCroppingType(context)

            // Without an active modality no espots are requested
            userModalityManager.getActiveModality()?.let { modality ->

                try {
                    eSpotApi.getESpots(
                        displayLocation, modality.storeNumber, modality.divisionNumber,
                        signalSource, filterTarget,
                        croppingType, queryTypes, upcs
                    ).execute()
                } catch (e: IOException) {
                    // Only IOException becomes null here; any other exception from the call
                    // propagates out of the suspend function.
                    null
                }?.takeIf { response -> response.isSuccessful }?.body()?.espots
            }
        } ?: emptyList()
    }

    suspend fun getHomeScreenEspots(): List<Espot> {
        return withContext(Dispatchers.IO) {
            val croppingType = EspotUtils.getCroppingType(context)

            // Without an active modality no espots are requested
            userModalityManager.getActiveModality()?.let { modality ->

                val channel = "TOP"
                val signalSource = "start_my_cart"
                val filterTarget = "HOME"
                try {
                    // Sends the same request as getEspots, with queryTypes "CARD,BANNER" and no
                    // upcs. Unlike getEspots, it does not check isSuccessful and reads the body
                    // directly.
                    eSpotApi.getESpots(
                        channel, modality.storeNumber, modality.divisionNumber,
                        signalSource, filterTarget,
                        croppingType, EspotUtils.getHomeScreenTypes(), null
                    ).execute()
                } catch (e: IOException) {
                    null
                }?.body()?.espots
            }
        } ?: emptyList()
    }

    suspend fun getStartMyCartListEspots(): List<Espot> {
        return withContext(Dispatchers.IO) {
            val croppingType = EspotUtils.getCroppingType(context)

            // Without an active modality no espots are requested
            userModalityManager.getActiveModality()?.let { modality ->

                val channel = "TOP"
                val signalSource = "start_my_cart"
                val filterTarget = "START_MY_CART"
                try {
                    // Requests only BANNER espots for the start-my-cart list, with no upcs.
                    eSpotApi.getESpots(
                        channel, modality.storeNumber, modality.divisionNumber,
                        signalSource, filterTarget,
                        croppingType, "BANNER", null
                    ).execute()
                } catch (e: IOException) {
                    null
                }?.body()?.espots
            }
        } ?: emptyList()
    }
}
