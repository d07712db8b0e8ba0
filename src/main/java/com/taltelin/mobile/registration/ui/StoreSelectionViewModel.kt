package com.taltelin.mobile.registration.ui

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.store.model.TaltelinStore
import javax.inject.Inject

/**
 * Holds the user's store selection: the preferred store.
 */
class StoreSelectionViewModel @Inject constructor(
    private val storeManager: StoreManagerComponent
) : ViewModel() {

    /**
     * The selected (preferred) store, or null when none has been chosen.
     */
    val selectedStore: TaltelinStore?
        get() = storeManager.getPreferredStore()
}
