/*
 * Shows a nullable list of weighed produce products, one SbgProduceWeighedViewHolder row for each;
 * a null list counts as zero rows.
 */
package com.taltelin.mobile.esbg.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.esbg.model.SbgEnrichedProduct
import com.taltelin.mobile.esbg.ui.adapter.view.SbgProduceWeighedViewHolder

/**
 *
 * Populates the produce bag items into the sbg confirmation screen.
 *
 */
class SbgProduceWeighedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning this list does not notify the adapter, so a refresh call is needed afterwards
     * before new rows appear.
     */
    var sbgBagProduceList: List<SbgEnrichedProduct>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)

        return SbgProduceWeighedViewHolder(
            layoutInflater.inflate(R.layout.sbg_bag_item_adapter, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return sbgBagProduceList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? SbgProduceWeighedViewHolder)?.apply {
            sbgBagProduceList?.let {
                it[position]?.let {
                    bindData(it)
                }
            }
        }
    }
}
