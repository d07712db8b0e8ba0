package com.taltelin.mobile.verify.phone.domain

/**
 * MobileChangeType is used to indicate what type of mobile phone change is taking place.
 */
enum class MobileChangeType {
    /**
     * These constants carry no data, so callers compare them by identity.
     */
    NEW_NUMBER,
    EXISTING,
    UPDATED
}
