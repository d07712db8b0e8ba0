package com.taltelin.mobile.service

/**
 * The thread that work done on a background executor reports back on (the main thread).
 */
interface PostExecutionThread {
    fun post(runnable: Runnable)
}
