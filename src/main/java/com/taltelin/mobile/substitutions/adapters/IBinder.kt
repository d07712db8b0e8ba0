package com.taltelin.mobile.substitutions.adapters

/**
 * A view holder that shows one item of a list whose rows hold items of several types.
 */
interface IBinder {
    /**
     * Shows [data] in the view holder.
     */
    fun bind(data: Any)
}
