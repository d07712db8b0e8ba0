/*
 * Wraps VendorInboxApi, created once from the injected Retrofit, and maps its JSON onto the
 * vendorinbox models. A conversations failure is thrown as an IOException, while messages, sending
 * and downloads return Failure values instead. For messages and sending, an IOException gives code
 * 0, and the URL recorded is the relative messages path. Downloads run on the IO dispatcher and
 * write into the cache directory.
 */
package com.taltelin.mobile.vendorinbox.network

import android.content.Context
import com.google.gson.JsonObject
import com.taltelin.mobile.vendorinbox.model.AttachmentDownloadState
import com.taltelin.mobile.vendorinbox.model.Conversation
import com.taltelin.mobile.vendorinbox.model.FetchMessagesNetworkState
import com.taltelin.mobile.vendorinbox.model.From
import com.taltelin.mobile.vendorinbox.model.FromType
import com.taltelin.mobile.vendorinbox.model.SendMessageNetworkResponse
import com.taltelin.mobile.vendorinbox.model.Seller
import com.taltelin.mobile.vendorinbox.model.VendorInboxMessage
import java.io.File
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDateTime
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Reads and sends the messages between the customer and the marketplace sellers of an order.
 */
class VendorInboxRepository @Inject constructor(
    private val context: Context,
    retrofit: Retrofit
) {
    private val api: VendorInboxApi = retrofit.create(VendorInboxApi::class.java)

    /**
     * The order's conversations, one a seller. Throws an IOException when they can't be fetched.
     */
    suspend fun getAllMessages(subOrderId: String): List<Conversation> {
        val response = api.getConversations(subOrderId)
        val body = response.body()
        // A non-2xx status or an empty body throws, and an IOException from the call itself is not
        // caught here either, so both reach the caller.
        if (!response.isSuccessful || body == null) {
            throw IOException("Conversations of order $subOrderId: HTTP ${response.code()}")
        }
        return body.map { element ->
            val conversation = element.asJsonObject
            // Each element must hold logisticalOrderId, sellerName and numberOfSellerMessages; a
            // missing field ends in an exception, not a default.
            Conversation(
                logisticalOrderId = conversation["logisticalOrderId"].asString,
                seller = Seller(conversation["sellerName"].asString),
                numberOfSellerMessages = conversation["numberOfSellerMessages"].asInt
            )
        }
    }

    /**
     * The messages of one seller's conversation, oldest first.
     */
    suspend fun getMessagesForSeller(logisticalOrderId: String, subOrderId: String): FetchMessagesNetworkState.Result {
        val url = messagesPath(logisticalOrderId, subOrderId)
        return try {
            val response = api.getMessages(logisticalOrderId, subOrderId)
            val body = response.body()
            // Only IOException is caught below, so a 2xx body missing "seller" or "messages" still
            // throws to the caller.
            if (!response.isSuccessful || body == null) {
                FetchMessagesNetworkState.Failure(url, response.code())
            } else {
                // The one top-level seller name is handed to every message, so all seller messages
                // show it.
                val seller = body["seller"].asString
                FetchMessagesNetworkState.Success(
                    seller,
                    body.getAsJsonArray("messages").map { toMessage(it.asJsonObject, seller) }
                )
            }
        } catch (e: IOException) {
            // 0 marks a call that got no HTTP answer, such as a timeout.
            FetchMessagesNetworkState.Failure(url, 0)
        }
    }

    /**
     * Sends the customer's message to the seller.
     */
    suspend fun sendMessage(logisticalOrderId: String, subOrderId: String, body: String): SendMessageNetworkResponse {
        val url = messagesPath(logisticalOrderId, subOrderId)
        return try {
            // The request is a JSON object with only a body field, e.g. {"body":"Hi"}.
            val response = api.sendMessage(logisticalOrderId, subOrderId, JsonObject().apply { addProperty("body", body) })
            val sent = response.body()
            if (response.isSuccessful && sent != null) {
                // Success needs a 2xx status, a body and an "id" in it.
                SendMessageNetworkResponse.Success(sent["id"].asString)
            } else {
                SendMessageNetworkResponse.Failure(url, response.code())
            }
        } catch (e: IOException) {
            SendMessageNetworkResponse.Failure(url, 0)
        }
    }

    /**
     * Downloads an attachment into the app's cache directory.
     */
    suspend fun getDownload(path: String): AttachmentDownloadState = withContext(Dispatchers.IO) {
        try {
            val response: Response<okhttp3.ResponseBody> = api.download(path)
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                AttachmentDownloadState.Failure("Download failed: HTTP ${response.code()}")
            } else {
                // Named after the last path segment, so "a/b/invoice.pdf" becomes invoice.pdf in
                // the cache directory; a file already there with that name is overwritten.
                val file = File(context.cacheDir, path.substringAfterLast('/'))
                // Both streams are closed even when the copy fails partway.
                body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                AttachmentDownloadState.Success(file)
            }
        } catch (e: IOException) {
            AttachmentDownloadState.Failure(e.message ?: "Download failed")
        }
    }

    private fun toMessage(json: JsonObject, seller: String): VendorInboxMessage {
        // Only the exact text "SELLER" marks a seller message; any other value becomes a customer
        // message under CUSTOMER_NAME.
        val fromSeller = json["from"].asString == FromType.SELLER.name
        // time must be ISO local date-time text with no zone, deliveryStatus keeps its SUCCESS
        // default, and a missing attachments array gives an empty list.
        return VendorInboxMessage(
            time = LocalDateTime.parse(json["time"].asString),
            body = json["body"].asString,
            from = if (fromSeller) From(seller, FromType.SELLER) else From(CUSTOMER_NAME, FromType.CUSTOMER),
            messageId = json["id"].asString,
            attachments = json.getAsJsonArray("attachments")?.map { it.asString } ?: emptyList()
        )
    }

    /**
     * Mirrors the getMessages and sendMessage path template, and is used only as the URL recorded
     * in a Failure.
     */
    private fun messagesPath(logisticalOrderId: String, subOrderId: String) =
        "mobilemarketplace/api/v1/conversations/$logisticalOrderId/$subOrderId/messages"

    private companion object {
        /** The name the customer's own messages are shown under, as the view model names them. */
        const val CUSTOMER_NAME = "You"
    }
}
