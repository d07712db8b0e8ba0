package com.taltelin.mobile.toggle

import com.taltelin.mobile.configuration.ConfigurationComponent
import javax.inject.Inject

/**
 * Tells whether a [Toggle] is on, from the app's current configuration.
 */
class Toggles @Inject constructor(
    private val configurationComponent: ConfigurationComponent
) {

    /**
     * The toggle's state, read now.
     */
    operator fun get(toggle: Toggle): State = State(toggle.isEnabledIn(configurationComponent))

    data class State(val isEnabled: Boolean)
}
