/*
 * Keeps the message list for one seller conversation on an order and drives the fetch, send,
 * resend and attachment download actions for the inbox screen. logisticalOrderId and subOrderId
 * must be set before getMessages or any send runs. getMessages loads messages from the repository,
 * puts a system greeting built from the active profile and the banner in front of them, and
 * publishes the list through messageStream. addMessageFromBuyer and resendMessage add a pending
 * entry, and sendMessage swaps that entry for a success or failure copy when the repository
 * answers. Fetch progress and download results go out on their own LiveData streams.
 */
package com.taltelin.mobile.vendorinbox

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.mobile.components.extensions.launch
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import com.taltelin.mobile.vendorinbox.model.AttachmentDownloadState
import com.taltelin.mobile.vendorinbox.model.FetchMessagesNetworkState
import com.taltelin.mobile.vendorinbox.model.From
import com.taltelin.mobile.vendorinbox.model.FromType
import com.taltelin.mobile.vendorinbox.model.SendMessageNetworkResponse
import com.taltelin.mobile.vendorinbox.model.SendMessageState
import com.taltelin.mobile.vendorinbox.model.Seller
import com.taltelin.mobile.vendorinbox.model.VendorInboxMessage
import com.taltelin.mobile.vendorinbox.network.VendorInboxRepository
import com.taltelin.mobile.vendorinbox.ui.VendorInboxAdapter
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDateTime

class VendorInboxViewModel @Inject constructor(
    internal val repo: VendorInboxRepository,
    private val profileRepo: CustomerProfileRepository,
    private val banner: TaltelinBanner,
    internal val analytics: VendorInboxAnalytics
) : ViewModel(), VendorInboxAdapter.ActionListener {
    companion object {
        /**
         * Passed as the error label to trackNetworkFailure when sendMessage gets a Failure
         * response.
         */
        const val sendMessageError = "There was and error sending this message"
    }

    internal var messages = emptyList<VendorInboxMessage>()
        set(value) {
            field = value
            // postValue lets this setter run off the main thread. Every
            // assignment republishes the whole list, so change messages only by assigning a new
            // list.
            _messageStream.postValue(value)
        }

    /**
     * Only the messages setter writes to this stream.
     */
    private val _messageStream = MutableLiveData<List<VendorInboxMessage>>()
    val messageStream: LiveData<List<VendorInboxMessage>> = _messageStream

    // State of the message fetch
    internal val _getMessagesState = MutableLiveData<FetchMessagesNetworkState>()
    val getMessagesState: LiveData<FetchMessagesNetworkState> = _getMessagesState

    // Download events
    private val _downloadEvents = SingleLiveEvent<String>()
    val downloadEvents = _downloadEvents as LiveData<String>

    // State for attachment download
    private val _downloadState = SingleLiveEvent<AttachmentDownloadState>()
    /**
     * downloadAttachment posts Loading here first, then the repository's result.
     */
    val downloadState: LiveData<AttachmentDownloadState> = _downloadState

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, and the same
     * holds for subOrderId.
     */
    lateinit var logisticalOrderId: String

    lateinit var subOrderId: String

    /**
     * A successful fetch sets this. generateSystemMessage passes it as the third format argument,
     * so a greeting built before any fetch gets null there.
     */
    override var seller: Seller? = null

    fun initializeMessages(
        messageTemplate: String,
        nameTemplate: String,
        newList: List<VendorInboxMessage>
    ) {
        // The greeting always comes first. With no active profile it is an empty list, and
        // messages then equals newList.
        messages = generateSystemMessage(messageTemplate, nameTemplate) + newList
    }

    /**
     * Fetch messages for seller
     */
    fun getMessages(messageTemplate: String, nameTemplate: String, errorMessage: String): Job =
        launch(Dispatchers.IO) {
            // Loading is posted before the network call so observers can show progress while it
            // runs.
            _getMessagesState.postValue(FetchMessagesNetworkState.Loading)
            val state = repo.getMessagesForSeller(logisticalOrderId, subOrderId)
            when (state) {
                is FetchMessagesNetworkState.Success -> {
                    // Seller is assigned before the greeting is built so that the greeting
                    // includes the fetched seller.
                    seller = Seller(state.seller)
                    val fetched = generateSystemMessage(messageTemplate, nameTemplate) + state.messages
                    // messages is assigned before Success is posted, so the list is already
                    // replaced when the state changes.
                    withContext(Dispatchers.Main) { messages = fetched }
                    _getMessagesState.postValue(state)
                }
                is FetchMessagesNetworkState.Failure -> {
                    // A failure leaves messages as it was. Only analytics and the fetch state
                    // change.
                    analytics.trackNetworkFailure(errorMessage, state.url, state.code)
                    _getMessagesState.postValue(state)
                }
            }
        }

    /**
     * Builds the default message from the system with the buyer name and context filled in
     */
    internal fun generateSystemMessage(messageTemplate: String, nameTemplate: String):
        List<VendorInboxMessage> {
        val activeProfile = profileRepo.getActiveProfile() ?: return emptyList()
        val time = LocalDateTime.now()
        // Placeholders are filled in order: first name, last name, then seller. For example, "%s
        // %s, %s" gets three arguments in that sequence.
        val message = messageTemplate.format(
            activeProfile.firstName,
            activeProfile.lastName,
            seller
        )
        // The sender name comes from nameTemplate filled with the banner's display text.
        val from = From((nameTemplate.format(banner.getDisplayText())), FromType.SYSTEM)
        return listOf(
            VendorInboxMessage(
                time = time,
                body = message,
                from = from
            )
        )
    }

    /**
     * replacePending finds pending entries by comparing From values with this instance.
     */
    val me = From("You", FromType.CUSTOMER)

    fun addMessageFromBuyer(content: String) {
        val message = VendorInboxMessage(
            time = LocalDateTime.now(),
            body = content,
            from = me,
            deliveryStatus = SendMessageState.PENDING
        )
        // += builds a new list, so the setter runs and republishes. A list of 3 becomes 4, with
        // the pending entry last.
        messages += message
        sendMessage(content)
    }

    private fun sendMessage(body: String): Job = launch {
        when (val response = repo.sendMessage(logisticalOrderId, subOrderId, body)) {
            is SendMessageNetworkResponse.Success -> {
                // This replaces the pending copy with this body that addMessageFromBuyer or
                // resendMessage left. Only a successful send records the server's messageId.
                replacePending(body, VendorInboxMessage(
                    time = LocalDateTime.now(),
                    body = body,
                    from = me,
                    messageId = response.id,
                    deliveryStatus = SendMessageState.SUCCESS
                ))
            }
            is SendMessageNetworkResponse.Failure -> {
                analytics.trackNetworkFailure(
                    sendMessageError, response.url, response.code
                )
                replacePending(body, VendorInboxMessage(
                    time = LocalDateTime.now(),
                    body = body,
                    from = me,
                    deliveryStatus = SendMessageState.FAILED
                ))
            }
        }
    }

    /**
     * Matches the first pending buyer entry with the same body. With pending "hi" at indexes 2 and
     * 5, the first response for "hi" replaces index 2, whichever request it answered. If no
     * pending match remains, the replacement is appended to the end.
     */
    private fun replacePending(body: String, replacement: VendorInboxMessage) {
        val index = messages.indexOfFirst {
            it.from == me && it.body == body && it.deliveryStatus == SendMessageState.PENDING
        }
        messages = if (index < 0) {
            messages + replacement
        } else {
            // A copy is changed and then assigned so that the setter fires. Changing the current
            // list in place would publish nothing.
            messages.toMutableList().also { it[index] = replacement }
        }
    }

    /**
     * The new copy keeps message.from, so replacePending matches it only when that sender equals
     * me.
     */
    override fun resendMessage(message: VendorInboxMessage) {
        // The filter drops every entry equal to the retried message. The fresh pending copy goes
        // last and sendMessage replaces it when the send finishes.
        messages = messages.filter { it != message } +
            VendorInboxMessage(
                time = LocalDateTime.now(),
                body = message.body,
                from = message.from,
                deliveryStatus = SendMessageState.PENDING
            )
        sendMessage(message.body)
    }

    override fun downloadAttachment(path: String) {
        // Loading is posted on the calling thread before the IO work starts.
        _downloadState.postValue(AttachmentDownloadState.Loading)
        viewModelScope.launch(Dispatchers.IO) {
            // The repository's result is posted directly as the download state, whether it
            // succeeded or failed.
            val downloadResponse = repo.getDownload(path)
            _downloadState.postValue(downloadResponse)
        }
    }
}
