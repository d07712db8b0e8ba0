/*
 * Wraps one value in a new LiveData; postValue delivers it later on the main thread, not
 * immediately.
 */
package com.taltelin.mobile.util.app

import androidx.lifecycle.LiveData

class LiveDataBuilder<T> : LiveData<T>() {
    companion object {
        fun <T> create(data: T): LiveData<T> {
            val builder = LiveDataBuilder<T>()
            builder.postValue(data)
            return builder
        }
    }
}
