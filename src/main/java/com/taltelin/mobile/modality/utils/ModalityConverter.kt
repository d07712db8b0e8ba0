package com.taltelin.mobile.modality.utils

import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.modality.domain.contract.DataContract
import com.taltelin.mobile.modality.domain.contract.ModalityPreferencesContract
import com.taltelin.mobile.modality.domain.contract.OptionsDataContract
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Turns the modality service's contracts into [Modality] lists, and keeps the last preferences
 * read so that an update can be sent against them.
 */
@Singleton
class ModalityConverter @Inject constructor() {

    @Volatile
    private var modalityPreferences: ModalityPreferencesContract? = null

    /**
     * The user's modalities from a preferences response; the one matching the response's active
     * modality (type and destination) is marked active.
     */
    fun fromContract(dataContract: DataContract): List<Modality> {
        val preferences = dataContract.modalityDataContract.modalityPreferences
        modalityPreferences = preferences
        val active = preferences.activeModality
        return preferences.modalities.orEmpty().map {
            it.copy(
                isActiveModality = active != null && it.modalityType == active.type &&
                    it.destination == active.destination
            )
        }
    }

    /**
     * The offered modalities of an options response; none of them is active.
     */
    fun fromOptionsContract(optionsDataContract: OptionsDataContract): List<Modality> =
        optionsDataContract.modalityOptions.orEmpty().map { it.copy(isActiveModality = false) }

    /**
     * The preferences of the last preferences response, or null when none was read yet.
     */
    fun getModalityPreferences(): ModalityPreferencesContract? = modalityPreferences

    /**
     * Forgets the preferences last read (the customer's, who signed out).
     */
    fun clearModalityPreferences() {
        modalityPreferences = null
    }

    /**
     * [preferences] with the store details of its modalities left out.
     */
    fun removeStoreDetailsFromPreferencesContract(
        preferences: ModalityPreferencesContract
    ): ModalityPreferencesContract =
        preferences.copy(modalities = preferences.modalities?.map { it.copy(storeDetails = null) })
}
