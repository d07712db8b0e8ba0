package com.taltelin.mobile.substitutions.adapters

/**
 * Binds a single item to a view holder.
 */
interface ITypedBinder<T> : IBinder {
    override fun bind(data: Any) {
        // This cast is erased, so a wrong item type throws ClassCastException on entering the
        // implementing bindItem.
        bindItem(data as T) // unchecked cast
    }

    /**
     * Binds one data item to a view holder.
     */
    fun bindItem(data: T)
}
