package com.taltelin.mobile.orderprocessing.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The "more info" tap of the allow-substitutions header: asks the adapter's host to explain
 * substitutes.
 */
internal class MoreInfoClickListener(
    private val holder: RecyclerView.ViewHolder
) : View.OnClickListener {

    override fun onClick(view: View) {
        (holder.bindingAdapter as? BasketReviewAdapter)?.mAdapterHost?.showAllowSubsInstructions()
    }
}
