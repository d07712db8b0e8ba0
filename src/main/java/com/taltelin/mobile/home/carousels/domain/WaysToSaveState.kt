package com.taltelin.mobile.home.carousels.domain

/**
 * States of Ways to Save, paired with actionText in WaysToSaveViewState.
 */
enum class WaysToSaveState {
    LOADING, COUPONS, WEEKLY_ADS
}
