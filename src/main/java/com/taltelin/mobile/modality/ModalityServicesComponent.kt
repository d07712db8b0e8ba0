package com.taltelin.mobile.modality

import androidx.annotation.WorkerThread
import com.taltelin.mobile.context.TaltelinComponent

/**
 * Modality services reached through TaltelinContext.getComponent: the MSL headers that tell web
 * services which modality (type, location, zip, facility) a request is for. Implemented by
 * [ModalityProvider].
 */
interface ModalityServicesComponent : TaltelinComponent {

    /**
     * Returns the active modality as one header value, or an empty string when there is none.
     */
    @WorkerThread
    fun getActiveModalityHeader(): String

    /**
     * Returns the MSL headers, by header name, for the modality with [overrideModalityId], or for
     * the active modality when there is no such modality or no id is given.
     */
    @WorkerThread
    fun getMslHeader(overrideModalityId: String? = null): Map<String, String>
}
