package com.taltelin.mobile.substitutions.adapters

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Base view holder.
 */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), IBinder
