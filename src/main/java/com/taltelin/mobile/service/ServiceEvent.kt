package com.taltelin.mobile.service

import android.os.Bundle

/**
 * The result of a background service call, posted to every registered [ServiceEventHandler] that
 * has a [HandleService] method for its type.
 */
abstract class ServiceEvent(val responseType: ServiceResponseType) {

    enum class ServiceResponseType {
        Success,
        Error
    }

    /**
     * The call's result data.
     */
    var data: Bundle? = null

    /**
     * Delivers this event to the registered handlers.
     */
    fun post() {
        ServiceEventHandler.dispatch(this)
    }
}
