package com.taltelin.mobile.vendorinbox.model

import org.threeten.bp.LocalDateTime

/**
 * One message of a conversation with a marketplace seller.
 *
 * @property attachments paths of the files sent with the message, for [downloadAttachment]
 */
data class VendorInboxMessage(
    val time: LocalDateTime,
    val body: String,
    val from: From,
    val messageId: String? = null,
    val deliveryStatus: SendMessageState = SendMessageState.SUCCESS,
    val attachments: List<String> = emptyList()
)
