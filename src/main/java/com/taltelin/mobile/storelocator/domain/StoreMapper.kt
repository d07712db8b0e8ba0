package com.taltelin.mobile.storelocator.domain

import com.taltelin.mobile.store.model.Address
import com.taltelin.mobile.store.model.Store
import com.taltelin.mobile.store.model.TaltelinStore

/**
 * Turns a store from the store service into the store the screens show. A store without an
 * address gets an empty one.
 */
class StoreMapper {
    fun map(store: Store): TaltelinStore = TaltelinStore(
        store.vanityName,
        store.address ?: Address("", null, "", "", ""),
        store.bannerKey,
        store.facilityId,
        store.divisionNumber,
        store.storeNumber,
        store.latitude,
        store.longitude
    )
}
