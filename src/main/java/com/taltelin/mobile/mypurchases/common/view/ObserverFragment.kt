/*
 * Subclasses attach their observers after every onResume and detach them on every onPause, so
 * observation lasts only while the fragment is resumed.
 */
package com.taltelin.mobile.mypurchases.common.view

import com.taltelin.mobile.fragments.common.AbstractFragment

abstract class ObserverFragment : AbstractFragment() {
    abstract fun setupObservers()

    abstract fun removeObservers()

    override fun onResume() {
        super.onResume()

        setupObservers()
    }

    override fun onPause() {
        super.onPause()
        removeObservers()
    }
}
