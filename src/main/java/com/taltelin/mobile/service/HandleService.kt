package com.taltelin.mobile.service

/**
 * Marks a [ServiceEventHandler] method that takes one [ServiceEvent] parameter: it is called for
 * every posted event of that type, on the main thread when [RunOnUiThread] is true, else on the
 * posting thread.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class HandleService(val RunOnUiThread: Boolean = false)
