package com.taltelin.mobile.preferredstore

import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.store.model.TaltelinStore
import javax.inject.Inject

/**
 * The user's store choices, as the screens that only read them need them.
 */
class UserStoreManagerComponent @Inject constructor(
    private val storeManagerComponent: StoreManagerComponent
) {

    /**
     * The store the user chose as preferred; null until one is chosen.
     */
    fun getPreferredStore(): TaltelinStore? = storeManagerComponent.preferredStore
}
