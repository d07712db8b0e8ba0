/*
 * Binds a list of seller messages into rows and forwards row taps to an ActionListener supplied by
 * the host. setMessages replaces the whole list and redraws the list. Each bind fills in the
 * sender with the time, the body, a delivery status and the first attachment's file name. Because
 * rows are recycled, bind resets the status view's visibility and click listener every time, so a
 * reused row cannot keep an earlier message's resend action.
 */
package com.taltelin.mobile.vendorinbox.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.vendorinbox.model.SendMessageState
import com.taltelin.mobile.vendorinbox.model.Seller
import com.taltelin.mobile.vendorinbox.model.VendorInboxMessage
import org.threeten.bp.format.DateTimeFormatter

/**
 * Rows of a conversation with a marketplace seller: who wrote, when, the text, and for the
 * customer's own messages whether they were delivered. A failed message is resent when tapped;
 * an attachment is downloaded when tapped.
 */
class VendorInboxAdapter(private val listener: ActionListener) :
    RecyclerView.Adapter<VendorInboxAdapter.MessageViewHolder>() {

    /**
     * What the rows ask of their host.
     */
    interface ActionListener {
        /** The seller of the conversation, once known. */
        var seller: Seller?

        fun resendMessage(message: VendorInboxMessage)

        /**
         * Receives the attachment path exactly as it is stored in the message, not the shortened
         * name the row shows.
         */
        fun downloadAttachment(path: String)
    }

    /**
     * Starts empty, so no rows show before the first setMessages.
     */
    private var messages: List<VendorInboxMessage> = emptyList()

    fun setMessages(messages: List<VendorInboxMessage>) {
        this.messages = messages
        // There is no diffing: every update rebinds all visible rows.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = messages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder =
        MessageViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.vendor_inbox_message_item, parent, false)
        )

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        holder.bind(messages[position])
    }

    /**
     * The class is inner so that bind can reach the adapter's listener.
     */
    inner class MessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val from: TextView = view.findViewById(R.id.vendor_inbox_message_from)
        private val body: TextView = view.findViewById(R.id.vendor_inbox_message_body)
        private val status: TextView = view.findViewById(R.id.vendor_inbox_message_status)
        private val attachment: TextView = view.findViewById(R.id.vendor_inbox_message_attachment)

        fun bind(message: VendorInboxMessage) {
            val context = itemView.context
            // The sender's name and the time, formatted with TIME_FORMAT, fill the string's two
            // placeholders.
            from.text = context.getString(
                R.string.vendor_inbox_message_from, message.from.name, message.time.format(TIME_FORMAT)
            )
            body.text = message.body
            // Visibility and the click listener are reset first because a recycled row may still
            // carry a FAILED message's resend listener or a hidden status.
            status.visibility = View.VISIBLE
            status.setOnClickListener(null)
            when (message.deliveryStatus) {
                SendMessageState.PENDING -> status.setText(R.string.vendor_inbox_sending)
                SendMessageState.FAILED -> {
                    status.setText(R.string.vendor_inbox_not_sent_resend)
                    // The lambda captures this row's message, so a tap resends the message that
                    // was bound, not whatever the row shows later.
                    status.setOnClickListener { listener.resendMessage(message) }
                }
                // Delivered messages show no status line at all.
                SendMessageState.SUCCESS -> status.visibility = View.GONE
            }
            // Only the first attachment gets a row entry; any further attachments are not shown.
            val path = message.attachments.firstOrNull()
            attachment.visibility = if (path == null) View.GONE else View.VISIBLE
            // Shows only the part after the last slash, so "docs/2/invoice.pdf" shows
            // "invoice.pdf"; a path without a slash shows in full.
            attachment.text = path?.substringAfterLast('/')
            // The listener is set on every row, but it does nothing when the message has no
            // attachment.
            attachment.setOnClickListener { path?.let { listener.downloadAttachment(it) } }
        }
    }

    private companion object {
        /**
         * Renders a time such as 3:07 PM on March 4 as "Mar 4, 3:07 PM", in the default locale.
         */
        val TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("MMM d, h:mm a")
    }
}
