package com.taltelin.mobile.components.recyclerview

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/**
 * A thin divider between the rows of a vertical list.
 */
class SimpleDividerItemDecoration(context: Context) :
    DividerItemDecoration(context, VERTICAL)
