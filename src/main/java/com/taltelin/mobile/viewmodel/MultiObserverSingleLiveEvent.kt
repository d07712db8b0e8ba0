package com.taltelin.mobile.viewmodel

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A LiveData for one-off events that every observer registered when the value is set receives
 * once; an observer that subscribes later does not get the old value.
 */
class MultiObserverSingleLiveEvent<T> : MutableLiveData<T>() {

    private val observers = mutableSetOf<PendingObserver<in T>>()

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val pendingObserver = PendingObserver(observer)
        observers.add(pendingObserver)
        super.observe(owner, pendingObserver)
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        // LiveData removes the wrapper itself when its owner is destroyed; a caller passes the
        // observer it registered.
        val wrappers = observers.filter { it === observer || it.observer === observer }
        observers.removeAll(wrappers)
        if (wrappers.isEmpty()) super.removeObserver(observer)
        wrappers.forEach { super.removeObserver(it) }
    }

    @MainThread
    override fun setValue(value: T?) {
        observers.forEach { it.pending = true }
        super.setValue(value)
    }

    private class PendingObserver<T>(val observer: Observer<T>) : Observer<T> {
        var pending = false

        override fun onChanged(value: T) {
            if (pending) {
                pending = false
                observer.onChanged(value)
            }
        }
    }
}
