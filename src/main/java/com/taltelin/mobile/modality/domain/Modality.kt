package com.taltelin.mobile.modality.domain

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.taltelin.mobile.modality.ModalityType
import kotlinx.android.parcel.Parcelize

/**
 * One way the user shops, e.g. pickup at a store or delivery to an address. The user has several;
 * one of them is active.
 *
 * @property id The modality's id
 * @property createdDate When the modality was made, in milliseconds since the epoch
 * @property fallbackFulfillment The division and store number that fulfils the modality, e.g.
 * "01400512" (3-digit division, 5-digit store)
 * @property fallbackDestination The facility that serves the modality
 * @property distance The distance to the destination
 * @property source Where the modality came from; [SOURCE_DEFAULT] for one the app made up
 */
@Parcelize
data class Modality(
    val id: String,
    val createdDate: Long,
    val modalityType: ModalityType,
    val destination: Destination?,
    val fallbackFulfillment: String?,
    val fallbackDestination: String?,
    val distance: Double,
    val storeDetails: StoreDetails?,
    val isPrimaryModality: Boolean,
    val isActiveModality: Boolean,
    val isTrustedSource: Boolean,
    val source: String? = null,
    val isCrossBanner: Boolean = false
) : Parcelable {

    /**
     * The division and store number together, e.g. "01400512"; empty when not known.
     */
    val divStore: String
        get() = fallbackFulfillment ?: storeDetails?.locationId ?: destination?.locationId ?: ""

    /**
     * The id of the modality's store: its [divStore].
     */
    val storeId: String
        get() = divStore

    /**
     * The id of the modality's location (store or destination), i.e. its [divStore]; null when
     * not known.
     */
    val locationId: String?
        get() = divStore.takeIf { it.isNotEmpty() }

    /**
     * The 3-digit division number of [divStore].
     */
    val divisionNumber: String
        get() = storeDetails?.divisionNumber ?: divStore.take(DIVISION_LENGTH)

    /**
     * The store number of [divStore], the part after the division.
     */
    val storeNumber: String
        get() = storeDetails?.storeNumber ?: divStore.drop(DIVISION_LENGTH)

    /**
     * Whether the app made this modality up because the user had none.
     */
    val isDefaultModality: Boolean
        get() = source == SOURCE_DEFAULT

    /**
     * What the user sees for the modality: the store's name for pickup and in store, the first
     * address line for delivery and ship.
     */
    val customerDisplayString: String
        get() = when (modalityType) {
            ModalityType.PICKUP, ModalityType.IN_STORE ->
                storeDetails?.vanityName ?: storeDetails?.address?.name ?: ""
            ModalityType.DELIVERY, ModalityType.SHIP ->
                destination?.address?.addressLines?.firstOrNull() ?: ""
        }

    fun persistIntoBundle(bundle: Bundle) {
        bundle.putParcelable(EXTRA_MODALITY, this)
    }

    fun persistIntoIntent(intent: Intent) {
        intent.putExtra(EXTRA_MODALITY, this)
    }

    companion object {
        const val SOURCE_DEFAULT = "DEFAULT"
        private const val DIVISION_LENGTH = 3
        private const val EXTRA_MODALITY = "com.taltelin.mobile.modality.domain.Modality"

        @JvmStatic
        fun readFromBundle(bundle: Bundle?): Modality? = bundle?.getParcelable(EXTRA_MODALITY)

        @JvmStatic
        fun readFromIntent(intent: Intent?): Modality? = intent?.getParcelableExtra(EXTRA_MODALITY)
    }
}
