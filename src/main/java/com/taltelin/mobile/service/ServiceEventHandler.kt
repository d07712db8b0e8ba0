/*
 * Delivers posted ServiceEvents by reflection. ServiceEvent.post calls dispatch, which walks the
 * shared list of registered handlers. For each handler, handle finds the public HandleService
 * methods whose single parameter accepts the event and invokes them, moving to the main thread
 * only when asked and not already on it.
 */
package com.taltelin.mobile.service

import android.os.Handler
import android.os.Looper
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Receives posted [ServiceEvent]s through its [HandleService] methods while registered.
 */
abstract class ServiceEventHandler {

    fun register() {
        // Matches by identity, not equals, so one object is listed at most once however often it
        // registers.
        if (handlers.none { it === this }) {
            handlers.add(this)
        }
    }

    fun unregister() {
        handlers.removeAll { it === this }
    }

    private fun handle(event: ServiceEvent) {
        for (method in javaClass.methods) {
            val annotation = method.getAnnotation(HandleService::class.java) ?: continue
            val parameters = method.parameterTypes
            if (parameters.size != 1 || !parameters[0].isInstance(event)) continue
            if (annotation.RunOnUiThread && Looper.myLooper() != Looper.getMainLooper()) {
                // The posted call runs later, so it still runs if the handler unregisters in
                // between.
                mainHandler.post { invoke(method, event) }
            } else {
                invoke(method, event)
            }
        }
    }

    private fun invoke(method: Method, event: ServiceEvent) {
        // Handlers of anonymous classes are not public to reflection by default.
        method.isAccessible = true
        try {
            method.invoke(this, event)
        } catch (e: InvocationTargetException) {
            // Throws the handler method's own exception in place of the reflection wrapper.
            throw e.targetException
        }
    }

    companion object {
        /**
         * Copy-on-write, so a dispatch loops over a snapshot and handlers may register or
         * unregister while it runs.
         */
        private val handlers = CopyOnWriteArrayList<ServiceEventHandler>()
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        internal fun dispatch(event: ServiceEvent) {
            handlers.forEach { it.handle(event) }
        }
    }
}
