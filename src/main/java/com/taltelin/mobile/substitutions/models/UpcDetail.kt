/*
 * Gson model of a description, customer-facing size text and image URI, each left null when its
 * JSON key is missing.
 */
package com.taltelin.mobile.substitutions.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UpcDetail {
    @SerializedName("description")
    @Expose
    var description: String? = null

    @SerializedName("customerFacingSize")
    @Expose
    var customerFacingSize: String? = null

    @SerializedName("imageUri")
    @Expose
    var imageUri: String? = null
}
