package com.taltelin.mobile.addressdomain

import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * An address as the fulfillment and shipping services take it: its street lines, city, postal
 * code, state and country.
 */
@Parcelize
data class AddressContract(
    @Expose @SerializedName("addressLines") val addressLines: List<String>,
    @Expose @SerializedName("cityTown") val city: String?,
    @Expose @SerializedName("postalCode") val postalCode: String,
    @Expose @SerializedName("stateProvince") val state: String?,
    @Expose @SerializedName("countryCode") val countryCode: String?
) : Parcelable {

    /**
     * The address for display: the street lines, then "city, state postal code", on separate
     * lines when [multiLine] is true, else joined with ", ".
     */
    fun displayString(multiLine: Boolean): String {
        val cityLine = listOfNotNull(city?.takeIf { it.isNotBlank() }, state?.takeIf { it.isNotBlank() })
            .joinToString(", ") + " " + postalCode
        return (addressLines.filter { it.isNotBlank() } + cityLine.trim())
            .joinToString(if (multiLine) "\n" else ", ")
    }
}
