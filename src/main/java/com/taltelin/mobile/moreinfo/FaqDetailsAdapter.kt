/*
 * Binds a fixed list of FaqContents to RecyclerView rows, one row per entry, in list order. Each
 * row shows the entry's title and details after BannerizeHelper has processed them with the given
 * TaltelinContext. Rows are inflated from faq_rv_item, and the view holder looks up their two text
 * views once.
 */
package com.taltelin.mobile.moreinfo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.taltelin.mobile.R
import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.moreinfo.domain.FaqContents

class FaqDetailsAdapter(private val data: List<FaqContents>, 
        private val context: Context, 
        private val taltelinContext: TaltelinContext) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches row views itself.
        return FaqDetailsViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.faq_rv_item, parent, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only FaqDetailsViewHolder, whatever
        // the viewType.
        val viewHolder: FaqDetailsViewHolder = holder as FaqDetailsViewHolder
        val faqContents = this.data[position]
        // Title and details both pass through BannerizeHelper with the current taltelinContext
        // before display.
        viewHolder.faqTitle.text = BannerizeHelper.bannerize(context, faqContents.title, taltelinContext)
        viewHolder.faqAnswer.text = BannerizeHelper.bannerize(context, faqContents.details, taltelinContext)
    }
    
    /**
     * The text views are found once when a holder is created, so rebinding on scroll skips view
     * lookups.
     */
    class FaqDetailsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var faqTitle: TextView
        var faqAnswer: TextView

        init {
            faqTitle = view.findViewById<View>(R.id.faq_question) as TextView
            faqAnswer = view.findViewById<View>(R.id.faq_details) as TextView
        }
    }
}
