package com.taltelin.mobile.store.model

/**
 * What kind of location a store is: one of the banners' own stores, a partner's fuel station, or
 * a partner pharmacy.
 */
enum class StoreType {
    BANNER_STORE,
    SHELL,
    BP,
    WALGREENS
}
