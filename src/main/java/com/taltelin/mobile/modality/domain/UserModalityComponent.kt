package com.taltelin.mobile.modality.domain

import androidx.annotation.WorkerThread
import com.taltelin.mobile.context.TaltelinComponent
import com.taltelin.mobile.modality.ModalityType

/**
 * The Interface User Modality Component.
 *
 * Interface for getting and deleting [Modality] data.
 */
@Suppress("DocumentationMissing")
@Deprecated("Use [com.taltelin.mobile.modality.data.UserModalityManager] instead of this interface")
interface UserModalityComponent : TaltelinComponent {

    /**
     * Deletes all modalities
     */
    @WorkerThread
    @Throws(InterruptedException::class)
    fun deleteAllModalities()

    /**
     * Gets [Modality] by [ModalityType].
     *
     * @param modalityType the type of modality
     * @return [Modality]
     */
    suspend fun getModalityByType(modalityType: ModalityType): Modality?

    /**
     * Gets the active modality
     * @return [Modality]
     */
    fun getActiveModality(): Modality?
}
