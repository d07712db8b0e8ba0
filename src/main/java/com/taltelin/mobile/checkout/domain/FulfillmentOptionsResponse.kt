/*
 * Holds the fulfillment option list read by Gson plus a raw timestamp string, and turns that
 * string into a Date on demand, logging and returning null when it cannot be converted.
 */
package com.taltelin.mobile.checkout.domain

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taltelin.mobile.util.log.Log

import java.util.ArrayList
import java.util.Date

/**
 * A POJO representing the "fulfillment" options response object.
 *
 */
class FulfillmentOptionsResponse(
    @Expose @SerializedName("fulfillmentOptionList") var fulfillmentResponse: ArrayList<FulfillmentResponse>?
) {
    /**
     * Read as milliseconds since the epoch, so "1000" becomes one second past it.
     */
    var timestamp: String? = null

    fun getTimeStamp(): Date? {
        // A null timestamp throws at !! and a non-numeric one fails toLong; both are logged and
        // end in null.
        try {
            val date = Date(timestamp!!.toLong())
            return date
        } catch (numberFormatException: NumberFormatException) {
            Log.e(LOG_TAG, numberFormatException.message, numberFormatException)
        } catch (e: Exception) {
            Log.e(LOG_TAG, e.message, e)
        }

        return null
    }

    companion object {
        private const val LOG_TAG = "FulfillmentOptionsResponse"
    }
}
