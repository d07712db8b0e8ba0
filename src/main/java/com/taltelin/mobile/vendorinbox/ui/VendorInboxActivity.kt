/*
 * Shows one seller conversation held in a view model and sends what the customer types through it.
 * onCreate gets the view model from the injected factory and copies the order ids and seller from
 * the launching intent into it. It then connects three LiveData streams: the message list to the
 * adapter, the fetch state to the loading and error views, and the download state to toasts. The
 * adapter calls back into the same view model, which is its action listener. Messages are fetched
 * only when the screen is first created; after a rotation, the retained view model's streams
 * redraw the screen.
 */
package com.taltelin.mobile.vendorinbox.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltelin.mobile.R
import com.taltelin.mobile.vendorinbox.VendorInboxViewModel
import com.taltelin.mobile.vendorinbox.model.AttachmentDownloadState
import com.taltelin.mobile.vendorinbox.model.Conversation
import com.taltelin.mobile.vendorinbox.model.FetchMessagesNetworkState
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_vendor_inbox.*

/**
 * Messages with the marketplace seller of one part of an order: shows the conversation and sends
 * what the customer writes.
 */
class VendorInboxActivity : DaggerAppCompatActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: VendorInboxViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vendor_inbox)
        // DaggerAppCompatActivity injects its fields inside super.onCreate, so the factory is
        // ready by this line only because super.onCreate runs first.
        viewModel = ViewModelProvider(this, viewModelFactory).get(VendorInboxViewModel::class.java)

        // The cast throws if the extra is missing, so this screen has to be opened with an intent
        // from buildIntent.
        val conversation = intent.getSerializableExtra(EXTRA_CONVERSATION) as Conversation
        viewModel.logisticalOrderId = conversation.logisticalOrderId
        // A missing order id becomes an empty string rather than null.
        viewModel.subOrderId = intent.getStringExtra(EXTRA_ORDER_ID).orEmpty()
        viewModel.seller = conversation.seller
        title = conversation.seller.name

        // The view model itself is the adapter's ActionListener, so resend and download taps on a
        // row go straight to it.
        val adapter = VendorInboxAdapter(viewModel)
        vendor_inbox_messages.layoutManager = LinearLayoutManager(this)
        vendor_inbox_messages.adapter = adapter

        viewModel.messageStream.observe(this) { messages ->
            adapter.setMessages(messages)
            // Scrolls to the newest message after each update; for example, 5 messages scroll to
            // position 4.
            vendor_inbox_messages.scrollToPosition(messages.size - 1)
        }
        // Only Loading shows the spinner and only Failure shows the error view; any other state
        // hides both.
        viewModel.getMessagesState.observe(this) { state ->
            vendor_inbox_loading.visibility =
                if (state == FetchMessagesNetworkState.Loading) View.VISIBLE else View.GONE
            vendor_inbox_error.visibility =
                if (state is FetchMessagesNetworkState.Failure) View.VISIBLE else View.GONE
        }
        // Download states other than Success and Failure show nothing.
        viewModel.downloadState.observe(this) { state ->
            when (state) {
                is AttachmentDownloadState.Success ->
                    Toast.makeText(this, getString(R.string.vendor_inbox_downloaded, state.file.name), Toast.LENGTH_SHORT).show()
                is AttachmentDownloadState.Failure ->
                    Toast.makeText(this, R.string.vendor_inbox_download_failed, Toast.LENGTH_SHORT).show()
                else -> Unit
            }
        }

        vendor_inbox_send.setOnClickListener {
            // Because the text is trimmed, input made only of spaces is not sent and stays in the
            // field.
            val text = vendor_inbox_input.text.toString().trim()
            if (text.isNotEmpty()) {
                viewModel.addMessageFromBuyer(text)
                // The field is cleared only after a non-empty message has been handed to the view
                // model.
                vendor_inbox_input.setText("")
            }
        }

        // savedInstanceState is null only on first creation, so a rotation does not fetch the
        // messages again. The system message, its sender name and the error text are read from
        // resources here and passed into the view model.
        if (savedInstanceState == null) {
            viewModel.getMessages(
                getString(R.string.vendor_inbox_system_message),
                getString(R.string.vendor_inbox_system_name),
                getString(R.string.vendor_inbox_fetch_error)
            )
        }
    }

    // The extra keys are private, so other screens can build this screen's intent only through
    // buildIntent.
    companion object {
        private const val EXTRA_CONVERSATION = "vendor_inbox_conversation"
        private const val EXTRA_ORDER_ID = "vendor_inbox_order_id"

        /**
         * Opens the conversation with the seller of part of order [orderId].
         */
        fun buildIntent(context: Context, conversation: Conversation, orderId: String): Intent =
            Intent(context, VendorInboxActivity::class.java)
                .putExtra(EXTRA_CONVERSATION, conversation)
                .putExtra(EXTRA_ORDER_ID, orderId)
    }
}
