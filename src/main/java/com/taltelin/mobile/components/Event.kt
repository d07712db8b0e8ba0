package com.taltelin.mobile.components

/**
 * A value sent once through LiveData: [get] hands it out the first time and null after, so an
 * observer that is attached again does not act on it twice; [peek] reads it without using it up.
 */
class Event<out T>(private val content: T) {

    private var handled = false

    /**
     * The content the first time it is asked for; null once it has been handed out.
     */
    fun get(): T? {
        if (handled) return null
        handled = true
        return content
    }

    /**
     * The content, whether or not it has been handed out.
     */
    fun peek(): T = content
}
