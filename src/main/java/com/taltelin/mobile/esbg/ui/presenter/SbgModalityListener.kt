package com.taltelin.mobile.esbg.ui.presenter

/**
 * The host of the Scan, Bag & Go welcome: closing it, or going on to shop.
 */
interface SbgModalityListener {
    fun onClose()
    fun onGetStarted()
}
