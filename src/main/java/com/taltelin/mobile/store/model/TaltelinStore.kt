package com.taltelin.mobile.store.model

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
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
    val services: Map<String, String>? = null
) : Parcelable {

    /**
     * The division and store number together, e.g. "02100345".
     */
    val divisionAndStoreNumber: String
        get() = divisionNumber + storeNumber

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

        /** The store [persistIntoBundle] put into [bundle]; null if none. */
        @JvmStatic
        fun readFromBundle(bundle: Bundle?): TaltelinStore? = bundle?.getParcelable(EXTRA_TALTELIN_STORE)

        /** The store [persistIntoIntent] put into [intent]; null if none. */
        @JvmStatic
        fun readFromIntent(intent: Intent?): TaltelinStore? = intent?.getParcelableExtra(EXTRA_TALTELIN_STORE)
    }
}
