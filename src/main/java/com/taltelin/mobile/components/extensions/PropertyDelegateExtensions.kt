package com.taltelin.mobile.components.extensions

import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KProperty
import kotlin.reflect.KProperty0

/**
 * Lets a property be delegated to another object's property: `var x by other::x` reads it.
 */
operator fun <T> KProperty0<T>.getValue(thisRef: Any?, property: KProperty<*>): T = get()

/**
 * Lets a property be delegated to another object's property: `var x by other::x` writes it.
 */
operator fun <T> KMutableProperty0<T>.setValue(thisRef: Any?, property: KProperty<*>, value: T) = set(value)
