/*
 * Holds one pending-order card view for a RecyclerView adapter.
 */
package com.taltelin.mobile.mypurchases.pendingorder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PendingOrderViewHolder(view: View) : RecyclerView.ViewHolder(view)
