package com.taltelin.mobile.commons.validation

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.domain.Destination

/**
 * Items to check against the rules of one way of shopping at one place, e.g. a Scan, Bag & Go
 * bag in its store.
 */
data class Validations(
    @Expose @SerializedName("items") val items: List<ValidationItem>,
    @Expose @SerializedName("modality") val modality: ValidationModality
)

/**
 * One item to check: [quantity] of the product [upc]; [id] names the item in the result.
 */
data class ValidationItem(
    @Expose @SerializedName("upc") val upc: String,
    @Expose @SerializedName("quantity") val quantity: Int,
    @Expose @SerializedName("id") val id: String
)

/**
 * The way of shopping ([type]) and the place ([destination]) the items are checked for.
 */
data class ValidationModality(
    @Expose @SerializedName("type") val type: ModalityType,
    @Expose @SerializedName("destination") val destination: Destination
)

/**
 * What the check found for one item: the item's [id] and [upc] and the rules it breaks, e.g.
 * [ERROR_MAX_QUANTITY] when more are asked for than one order may hold.
 */
data class ProductValidation(
    @Expose @SerializedName("id") val id: String?,
    @Expose @SerializedName("upc") val upc: String?,
    @Expose @SerializedName("errors") val errors: List<String>?
) {
    companion object {
        const val ERROR_MAX_QUANTITY = "MAX_QUANTITY"
    }
}

/**
 * The product validation service's reply.
 */
data class ProductValidationResponse(
    @Expose @SerializedName("validations") val validations: List<ProductValidation>?
)
