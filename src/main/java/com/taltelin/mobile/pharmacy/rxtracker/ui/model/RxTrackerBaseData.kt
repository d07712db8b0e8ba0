package com.taltelin.mobile.pharmacy.rxtracker.ui.model

/**
 * Used to be able to support different datum to an [RxTrackerItem]
 */
interface RxTrackerBaseData
