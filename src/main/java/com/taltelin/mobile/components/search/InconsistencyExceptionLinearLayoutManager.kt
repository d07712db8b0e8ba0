/*
 * Lays out RecyclerView children like LinearLayoutManager, but an IndexOutOfBoundsException during
 * layout is reported to Crashlytics instead of crashing, and predictive item animations are turned
 * off.
 */
package com.taltelin.mobile.components.search

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.crashlytics.android.Crashlytics

/**
 * Basic RecyclerView.LinearLayoutManager class that is meant to handle inconsistency exceptions
 * which are common to RecyclerView.LinearLayoutManager instances.
 * RecyclerView.supportsPredictiveItemAnimations always returns false in this layout manager.
 */
open class InconsistencyExceptionLinearLayoutManager : LinearLayoutManager {

    @JvmOverloads
    constructor(
        context: Context,
        attributeSet: AttributeSet,
        defStyleAttribute: Int,
        defStyleRes: Int
    ) : super(context, attributeSet, defStyleAttribute, defStyleRes)

    @JvmOverloads
    constructor(
        context: Context,
        orientation: Int,
        reverseLayout: Boolean
    ) : super(context, orientation, reverseLayout)

    @JvmOverloads
    constructor(context: Context) : super(context)

    /**
     * Only IndexOutOfBoundsException is caught; layout for that pass stops where it failed, and
     * any other exception still propagates.
     */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            Crashlytics.logException(e)
        }
    }

    /**
     * Returning false makes RecyclerView run a single layout pass instead of predictive pre- and
     * post-layout passes.
     */
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
