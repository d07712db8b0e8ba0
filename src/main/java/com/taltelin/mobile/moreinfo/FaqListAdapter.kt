package com.taltelin.mobile.moreinfo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.visible
import com.taltelin.design.extensions.visibleIf
import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.moreinfo.domain.FaqListTopic
import com.taltelin.mobile.ui.util.ListenerUtils

/**
 * Defines the FAQ list.
 *
 */
internal class FaqListAdapter(
    private val data: List<FaqListTopic>,
    private val taltelinContext: TaltelinContext,
    private val adapterHost: AdapterHost
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Once a click sets this to false, the adapter itself never sets it back, so further taps are
     * ignored until another class sets it to true again.
     */
    var canClickList: Boolean = true

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Holders are recycled, so both branches set the visibility of all four views rather than
     * relying on their previous state.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val faqListViewHolder = holder as FaqListViewHolder
        val faq = data[position]
        // A topic with no visibility policy is always shown.
        val showFaq: Int = faq.visibilityPolicy?.getVisibility(taltelinContext) ?: View.VISIBLE

        if (showFaq != View.VISIBLE) {
            // Only the child views are hidden; the row's itemView stays in the list and still
            // accepts clicks.
            faqListViewHolder.faqTopic.gone()
            faqListViewHolder.faqDivider.gone()
            faqListViewHolder.faqIcon.gone()
            faqListViewHolder.externalLinkIcon.gone()
        } else {
            faqListViewHolder.faqTopic.visible()
            faqListViewHolder.faqDivider.visible()
            faqListViewHolder.faqIcon.visible()
            // The external-link icon shows only when the topic has a non-blank url; for example,
            // an empty or whitespace-only url hides it.
            faqListViewHolder.externalLinkIcon.visibleIf(!faq.url.isNullOrBlank())
            faqListViewHolder.faqTopic.setText(faq.title)
            faqListViewHolder.faqIcon.setImageResource(faq.leftDrawable)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.faq_list_viewholder, parent, false)

        return FaqListViewHolder(view)
    }

    /**
     * Callback interface for the hosting Activity or Fragment to handle FAQ topic click events.
     *
     */
    internal interface AdapterHost {
        fun selectFaq(topic: FaqListTopic, position: Int)
    }

    /**
     * ViewHolder pattern used to improve the performance of the faq list.
     *
     */
    inner class FaqListViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var faqIcon: ImageView = itemView.findViewById(R.id.faq_icon)
        var faqTopic: TextView = itemView.findViewById(R.id.faq_topic)
        var faqDivider: View = itemView.findViewById(R.id.faq_divider)
        var externalLinkIcon: ImageView = itemView.findViewById(R.id.navigation_icon_right)

        init {
            ListenerUtils.setSafeOnClickListener(itemView) {
                // Use a guard to always defend against multiple clicks
                if (canClickList) {
                    // Cleared before the host is notified, so a second tap while the first is
                    // being handled does nothing.
                    canClickList = false

                    // adapterPosition is NO_POSITION when the row was removed or the layout is
                    // pending, and no callback is made then.
                    val position = adapterPosition

                    if (position != RecyclerView.NO_POSITION) {
                        data[position].run {
                            // The host is called first and displayTopic is set afterwards, so code
                            // inside selectFaq still sees the previous topic title.
                            adapterHost.selectFaq(this, position)
                            FaqDetailsFragment.displayTopic = title
                        }
                    }
                }
            }
        }
    }
}
