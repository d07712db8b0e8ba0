package com.taltelin.mobile.store.model

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.taltelin.mobile.pharmacy.domain.easyfill.PharmacyOperationHours
import kotlinx.android.parcel.Parcelize

/**
 * A store of one of the banners.
 *
 * @property vanityName The store's name as shown to the user
 * @property address Where the store is
 * @property bannerKey The key of the store's banner
 * @property facilityId The store's facility id
 * @property divisionNumber The number of the store's division
 * @property storeNumber The store's number within its division
 * @property latitude The store's latitude
 * @property longitude The store's longitude
 * @property storeType What kind of location the store is
 * @property storeDepartments The store's departments
 * @property services The store's services by name
 * @property pharmacyPhoneNumber The phone number of the store's pharmacy
 * @property pharmacyHours The opening hours of the store's pharmacy
 */
@Parcelize
data class TaltelinStore @JvmOverloads constructor(
    val vanityName: String,
    val address: Address,
    val bannerKey: String,
    val facilityId: String,
    val divisionNumber: String,
    val storeNumber: String,
    val latitude: Double,
    val longitude: Double,
    val storeType: StoreType = StoreType.BANNER_STORE,
    val storeDepartments: List<Department> = emptyList(),
    val services: Map<String, String>? = null,
    val pharmacyPhoneNumber: String? = null,
    val pharmacyHours: List<Hours> = emptyList()
) : Parcelable {

    /**
     * The store's name as its pharmacy shows it.
     */
    val localName: String
        get() = vanityName

    /**
     * The store's street address line, e.g. "100 Maple Street".
     */
    val storeAddress: String
        get() = address.streetAddress

    /**
     * The division and store number together, e.g. "02100345".
     */
    val divisionAndStoreNumber: String
        get() = divisionNumber + storeNumber

    /**
     * Whether the store offers pickup (ClickList), as its services say.
     */
    val isClickListEnabled: Boolean
        get() = services?.containsKey(SERVICE_CLICK_LIST) == true

    /**
     * Whether the store is a partner pharmacy of Walgreens.
     */
    val isWalgreensStore: Boolean
        get() = storeType == StoreType.WALGREENS

    /**
     * Whether this is the store [storeNumber] of division [divisionNumber].
     */
    fun has(storeNumber: String?, divisionNumber: String?): Boolean =
        this.storeNumber == storeNumber && this.divisionNumber == divisionNumber

    /**
     * Puts this store into [bundle], where [readFromBundle] finds it.
     */
    fun persistIntoBundle(bundle: Bundle) {
        bundle.putParcelable(EXTRA_TALTELIN_STORE, this)
    }

    /**
     * Puts this store into [intent], where [readFromIntent] finds it.
     */
    fun persistIntoIntent(intent: Intent): Intent = intent.putExtra(EXTRA_TALTELIN_STORE, this)

    companion object {
        private const val EXTRA_TALTELIN_STORE = "EXTRA_TALTELIN_STORE"

        /** The service of a store that offers pickup. */
        private const val SERVICE_CLICK_LIST = "clickList"

        /** The store [persistIntoBundle] put into [bundle]; null if none. */
        @JvmStatic
        fun readFromBundle(bundle: Bundle?): TaltelinStore? = bundle?.getParcelable(EXTRA_TALTELIN_STORE)

        /** The store [persistIntoIntent] put into [intent]; null if none. */
        /**
         * The pharmacy's opening hours as store hours, a day each, e.g. ("Mon", "9:00 AM -
         * 9:00 PM"); a day without opening and closing times is "Closed".
         */
        @JvmStatic
        fun convertPharmacyHoursToTaltelinStoreHours(operationHours: List<PharmacyOperationHours>?): List<Hours> =
            operationHours.orEmpty().map {
                val day = it.dayOfWeek.take(3).lowercase().replaceFirstChar { c -> c.uppercase() }
                val open = it.openTime
                val close = it.closeTime
                Hours(day, if (open == null || close == null) CLOSED else "${clockTime(open)} - ${clockTime(close)}")
            }

        private const val CLOSED = "Closed"

        /** "21:00" as "9:00 PM". */
        private fun clockTime(time: String): String {
            val (hour, minute) = time.split(":").map { it.toInt() }
            val suffix = if (hour < 12) "AM" else "PM"
            val twelveHour = if (hour % 12 == 0) 12 else hour % 12
            return "%d:%02d %s".format(twelveHour, minute, suffix)
        }

        @JvmStatic
        fun readFromIntent(intent: Intent?): TaltelinStore? = intent?.getParcelableExtra(EXTRA_TALTELIN_STORE)
    }
}
