package com.taltelin.mobile.substitutions.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * An ordered product the store could not fulfil and offers a substitute for; the customer accepts
 * or declines the substitute. Products are described in SubstitutionsOrder.upcDetails by UPC.
 */
class ActionableItem {
    @SerializedName("orderedUpc")
    @Expose
    var orderedUpc: String? = null

    @SerializedName("orderedQuantity")
    @Expose
    var orderedQuantity: Int? = null

    @SerializedName("substituteUpc")
    @Expose
    var substituteUpc: String? = null

    @SerializedName("substituteQuantity")
    @Expose
    var substituteQuantity: Int? = null
}
