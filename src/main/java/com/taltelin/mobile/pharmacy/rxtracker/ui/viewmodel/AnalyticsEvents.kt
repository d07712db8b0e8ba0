/*
 * Names the analytics events the Rx tracker view model can fire.
 */
package com.taltelin.mobile.pharmacy.rxtracker.ui.viewmodel

internal enum class AnalyticsEvents {
    INITRXTRACKER
}
