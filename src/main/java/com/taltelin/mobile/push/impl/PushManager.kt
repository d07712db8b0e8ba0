package com.taltelin.mobile.push.impl

/**
 * The device's push registration, as the About screen's debug section shows it: the push channel
 * id and the tags the channel carries. No push service registers this build, so the id stays null
 * and the tags empty.
 */
class PushManager private constructor() {

    /** The device's push channel id; null while the device is not registered for push. */
    var pushID: String? = null
        private set

    /** The tags the device's push channel is registered with. */
    val pushTags: Set<String> = linkedSetOf()

    companion object {
        private val controller = PushManager()

        /** The one push controller of the app. */
        @JvmStatic
        fun getControllerInstance(): PushManager = controller
    }
}
