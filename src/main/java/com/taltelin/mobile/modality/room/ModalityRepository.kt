/*
 * Keeps the device's modalities, handing each call on to ModalityDao. Methods marked @WorkerThread
 * block until the query is done. The suspend lookups have to be called from a coroutine. The
 * active-modality LiveData delivers its updates asynchronously.
 */
package com.taltelin.mobile.modality.room

import android.content.Context
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.store.model.StoreId
import javax.inject.Inject

/**
 * The modalities kept on the device, in the "modality-options-db" Room database.
 */
class ModalityRepository @Inject constructor(context: Context) {

    /**
     * The DAO is fetched once, when the repository is built.
     */
    private val modalityDao: ModalityDao = ModalityDatabase.getInstance(context).modalityDao()

    /**
     * Safe to call from the main thread, because the LiveData runs its query in the background.
     */
    fun getActiveModalityLiveData(): LiveData<Modality> = modalityDao.getActiveModalityLiveData()

    @WorkerThread
    fun getActiveModality(): Modality? = modalityDao.getActiveModality()

    @WorkerThread
    fun getPrimaryModalityByType(modalityType: ModalityType): Modality? =
        modalityDao.getPrimaryModalityForType(modalityType)

    @WorkerThread
    fun getPrimaryModalities(): List<Modality> = modalityDao.getPrimaryModalityForAllTypes()

    /**
     * A null zip returns null without querying. A zip with no match gives an empty list.
     */
    @WorkerThread
    fun getModalityOptionsByZipCode(zipCode: String?, modalityType: ModalityType): List<Modality>? =
        zipCode?.let { modalityDao.getModalityForZipCodeAndType(it, modalityType) }

    @WorkerThread
    fun getAllModalities(): List<Modality> = modalityDao.getAllModalities()

    @WorkerThread
    fun getModalitiesByTypes(modalityTypes: List<ModalityType>): List<Modality> =
        modalityDao.getModalitiesByTypes(modalityTypes)

    /**
     * The stored modalities of [types] at [store], whose location id is its division and store
     * number together.
     */
    suspend fun getModalitiesByLocationIdAndType(
        store: StoreId,
        types: List<ModalityType>
    ): List<Modality>? = modalityDao.getModalityByLocationIdAndType(store.division + store.store, types)

    /**
     * The stored modalities of [modalityTypes], nearest store to [lat]/[lng] first.
     */
    suspend fun getModalitiesByLatLong(
        lat: Double,
        lng: Double,
        modalityTypes: List<ModalityType>
    ): List<Modality>? = modalityDao.getModalityByLatLong(lat, lng, modalityTypes)

    /**
     * A stored modality with the same key is overwritten.
     */
    @WorkerThread
    fun insertModality(modality: Modality) = modalityDao.insertSingle(modality)

    @WorkerThread
    fun deleteModality(modality: Modality) = modalityDao.delete(modality)

    @WorkerThread
    fun clearModalities() = modalityDao.deleteAll()

    /**
     * Keeps only the active modality.
     */
    @WorkerThread
    fun clearAllNonActive() = modalityDao.deleteAllNonActive()

    /**
     * Whether any stored modality came from the service's defaults rather than the user.
     */
    @WorkerThread
    fun getAreAnyLocalModalitiesDefaulted(): Boolean = modalityDao.getDefaultModalities().isNotEmpty()

    /**
     * Swaps out the whole table in one transaction.
     */
    @WorkerThread
    fun deleteAndInsertAll(modalities: List<Modality>) = modalityDao.deleteAndInsertAll(modalities)

    @WorkerThread
    fun getModalityById(modalityId: String): Modality? = modalityDao.getModalityById(modalityId)

    /**
     * Runs the same query as getModalityById.
     */
    @WorkerThread
    fun getModalityByIdFromBackgroundThread(modalityId: String): Modality? =
        modalityDao.getModalityById(modalityId)
}
