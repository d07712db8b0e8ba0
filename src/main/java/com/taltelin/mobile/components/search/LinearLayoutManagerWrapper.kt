package com.taltelin.mobile.components.search

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * A LinearLayoutManager without predictive item animations, for lists whose data is replaced
 * wholesale while they show.
 */
class LinearLayoutManagerWrapper : LinearLayoutManager {

    constructor(context: Context) : super(context)

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) :
        super(context, orientation, reverseLayout)

    override fun supportsPredictiveItemAnimations(): Boolean = false
}
