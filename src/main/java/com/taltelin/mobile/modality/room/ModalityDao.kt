/*
 * Declares the queries Room runs on the modality table. Each query either filters on the stored
 * active, primary or trusted flags or orders by distance. The plain methods run on the caller's
 * thread. The suspend methods and the LiveData query run off it. deleteAndInsertAll is the only
 * method that groups several statements into one transaction.
 */
package com.taltelin.mobile.modality.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.domain.Modality

/**
 * Room access to the stored modalities: the user's preferences and the options looked up for them.
 */
@Dao
interface ModalityDao {

    /**
     * DISTINCT compares whole rows. Sorting by distance puts the nearest modality first.
     */
    @Query("SELECT DISTINCT * FROM modality ORDER BY distance")
    fun getAllModalities(): List<Modality>

    /**
     * On a key conflict, the stored row is replaced by the new one instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(modalities: List<Modality>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSingle(modality: Modality)

    @Delete
    fun delete(modality: Modality)

    @Update
    fun updateModality(modality: Modality)

    @Query("DELETE FROM modality")
    fun deleteAll()

    /**
     * Room stores Boolean as 0 or 1, so this keeps only the row flagged active.
     */
    @Query("DELETE FROM modality WHERE is_active_modality = 0")
    fun deleteAllNonActive()

    /**
     * Replaces every stored modality with [modality].
     */
    @Transaction
    fun deleteAndInsertAll(modality: List<Modality>) {
        // The delete and insert commit together, so a failed insert rolls the delete back. An
        // empty list leaves the table empty.
        deleteAll()
        insertAll(modality)
    }

    /**
     * Returns null when no primary row has this type.
     */
    @Query("SELECT * FROM modality WHERE is_primary_modality = 1 AND modality_type = :modalityType LIMIT 1")
    fun getPrimaryModalityForType(modalityType: ModalityType): Modality?

    @Query("SELECT * FROM modality WHERE is_primary_modality = 1")
    fun getPrimaryModalityForAllTypes(): List<Modality>

    /**
     * An empty list matches no rows.
     */
    @Query("SELECT * FROM modality WHERE modality_type IN (:types)")
    fun getModalitiesByTypes(types: List<ModalityType>): List<Modality>

    /**
     * The LiveData emits again whenever the table changes. It emits null while no row is active.
     */
    @Query("SELECT * FROM modality WHERE is_active_modality = 1 LIMIT 1")
    fun getActiveModalityLiveData(): LiveData<Modality>

    @Query("SELECT * FROM modality WHERE id = :id")
    fun getModalityById(id: String): Modality?

    @Query("SELECT * FROM modality WHERE is_active_modality = 1 LIMIT 1")
    fun getActiveModality(): Modality?

    @Query("SELECT * FROM modality WHERE destination_address_postal_code = :zipcode AND modality_type = :type")
    fun getModalityForZipCodeAndType(zipcode: String, type: ModalityType): List<Modality>

    /**
     * The id is the division and store number joined together.
     */
    @Query("SELECT * FROM modality WHERE location_id = :locationId AND modality_type IN (:modalityType)")
    suspend fun getModalityByLocationIdAndType(
        locationId: String,
        modalityType: List<ModalityType>
    ): List<Modality>

    /**
     * Orders rows by squared degree difference, without a square root, since that keeps the same
     * order. For example, differences of 0.1 and 0.2 give 0.05. Rows lacking store coordinates are
     * left out.
     */
    @Query(
        "SELECT * FROM modality WHERE store_detail_location_lat IS NOT NULL AND " +
            "store_detail_location_lng IS NOT NULL AND modality_type IN (:modalities) ORDER BY " +
            "((store_detail_location_lat - :locationLat)*(store_detail_location_lat - :locationLat)) + " +
            "((store_detail_location_lng - :locationLong)*(store_detail_location_lng - :locationLong)) ASC"
    )
    suspend fun getModalityByLatLong(
        locationLat: Double,
        locationLong: Double,
        modalities: List<ModalityType>
    ): List<Modality>

    /**
     * Rows not marked as from a trusted source count as defaults.
     */
    @Query("SELECT * FROM modality WHERE is_trusted_source = 0")
    fun getDefaultModalities(): List<Modality>
}
