package com.taltelin.mobile.modality.data

/**
 * Where on the store picker the user chose a store, as analytics reports it.
 */
enum class ModalityAnalyticsSource {
    LAST_SHOPPED,
    PREVIOUSLY_SELECTED,
    SEARCH
}
