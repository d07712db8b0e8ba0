package com.taltelin.mobile.substitutions.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.taltelin.mobile.substitutions.models.ActionableItem
import com.taltelin.mobile.substitutions.models.ConfirmationActionable
import com.taltelin.mobile.substitutions.models.ConfirmationFooter
import com.taltelin.mobile.substitutions.models.ConfirmationItem
import com.taltelin.mobile.substitutions.models.ConfirmationPartial
import com.taltelin.mobile.substitutions.models.SubstitutionsOrder
import com.taltelin.mobile.substitutions.network.SubstitutionsApi
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The substitutions screen: loads the order a substitutions link names, keeps the customer's
 * answer for each substitute (accepted unless declined) and sends them.
 */
class SubstitutionsViewModel @Inject constructor(
    private val substitutionsApi: SubstitutionsApi
) : ViewModel() {

    /** The page the screen shows. */
    enum class Page { LOADING, INTRO, ACTION, CONFIRMATION, COMPLETED, EXPIRED, GET_ORDER_ERROR }

    private val gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()

    private val pageData = MutableLiveData<Page>()
    val page: LiveData<Page> get() = pageData

    /** True while the answers are being sent. */
    val submitting = MutableLiveData(false)

    /** Set when sending the answers failed: the message to show (null for the generic one). */
    val submissionError = MutableLiveData<String?>()

    var order: SubstitutionsOrder? = null
        private set

    private var token: String = ""

    /** orderedUpc -> whether the customer accepts the substitute offered for it. */
    private val answers = LinkedHashMap<String, Boolean>()

    /**
     * Loads the order of the link [token]. An order that can't be had or read shows the error
     * page; one already answered, the completed page; one whose time to answer (or whose pickup)
     * has passed, the expired page.
     */
    fun load(token: String?) {
        if (pageData.value != null && pageData.value != Page.GET_ORDER_ERROR) return
        this.token = token.orEmpty()
        if (this.token.isBlank()) {
            pageData.value = Page.GET_ORDER_ERROR
            return
        }
        pageData.value = Page.LOADING
        viewModelScope.launch {
            val loaded = try {
                val response = substitutionsApi.getOrder(this@SubstitutionsViewModel.token)
                if (response.isSuccessful) {
                    gson.fromJson(response.body()?.string(), SubstitutionsOrder::class.java)
                } else {
                    null
                }
            } catch (e: IOException) {
                null
            } catch (e: JsonParseException) {
                null
            }
            if (loaded == null || !loaded.isValid()) {
                pageData.value = Page.GET_ORDER_ERROR
                return@launch
            }
            order = loaded
            answers.clear()
            actionableItems().forEach { answers[it.orderedUpc!!] = true }
            pageData.value = when {
                loaded.isSubmitted == true -> Page.COMPLETED
                loaded.isSubstitutionWindowExpired == true || loaded.isPickupWindowExpired == true -> Page.EXPIRED
                else -> Page.INTRO
            }
        }
    }

    /** Goes on from the introduction to the items. */
    fun review() {
        pageData.value = Page.ACTION
    }

    fun actionableItems(): List<ActionableItem> = order?.actionableItems.orEmpty()

    fun isAccepted(item: ActionableItem): Boolean = answers[item.orderedUpc] ?: true

    fun setAccepted(item: ActionableItem, accepted: Boolean) {
        item.orderedUpc?.let { answers[it] = accepted }
    }

    /** The description of the product [upc], with its size when known. */
    fun describe(upc: String?): String {
        val detail = order?.upcDetails?.get(upc) ?: return upc.orEmpty()
        return listOfNotNull(detail.description, detail.customerFacingSize).joinToString(" ")
    }

    fun imageOf(upc: String?): String = order?.upcDetails?.get(upc)?.imageUri.orEmpty()

    /** Sends the answers; success shows the confirmation, failure sets [submissionError]. */
    fun submit() {
        val current = order ?: return
        if (submitting.value == true) return
        submitting.value = true
        val body = JsonObject().apply {
            addProperty("correlationId", current.correlationId)
            add("responses", JsonArray().apply {
                answers.forEach { (upc, accepted) ->
                    add(JsonObject().apply {
                        addProperty("orderedUpc", upc)
                        addProperty("accepted", accepted)
                    })
                }
            })
        }
        viewModelScope.launch {
            val error: String? = try {
                val response = substitutionsApi.submitResponses(
                    token, body.toString().toRequestBody("application/json".toMediaType())
                )
                if (response.isSuccessful) null else messageOf(response.errorBody()?.string())
            } catch (e: IOException) {
                ""
            }
            submitting.value = false
            if (error == null) {
                current.isSubmitted = true
                pageData.value = Page.CONFIRMATION
            } else {
                submissionError.value = error
            }
        }
    }

    private fun messageOf(errorBody: String?): String = try {
        gson.fromJson(errorBody, JsonObject::class.java)?.get("message")?.asString.orEmpty()
    } catch (e: RuntimeException) {
        ""
    }

    /**
     * The confirmation page's rows: the accepted substitutes, the products fulfilled only in part
     * (with the texts [requestedFormat], [fulfilledFormat] and [removedFormat], each taking a
     * count), then the footer with the store's phone number in [footerFormat].
     */
    fun confirmationItems(
        requestedFormat: String,
        fulfilledFormat: String,
        removedFormat: String,
        footerFormat: String
    ): List<ConfirmationItem> {
        val current = order ?: return emptyList()
        val rows = mutableListOf<ConfirmationItem>()
        actionableItems().filter { isAccepted(it) }.forEach {
            rows.add(
                ConfirmationActionable(
                    upc = it.substituteUpc.orEmpty(),
                    description = describe(it.substituteUpc),
                    imageUri = imageOf(it.substituteUpc),
                    quantity = String.format(requestedFormat, it.substituteQuantity ?: it.orderedQuantity ?: 1)
                )
            )
        }
        current.nonActionableItems.orEmpty().forEach {
            val requested = it.orderedQuantity ?: 0
            val fulfilled = it.fulfilledQuantity ?: 0
            val removed = (requested - fulfilled).coerceAtLeast(0)
            rows.add(
                ConfirmationPartial(
                    upc = it.orderedUpc.orEmpty(),
                    description = describe(it.orderedUpc),
                    imageUri = imageOf(it.orderedUpc),
                    numRequested = requested,
                    numFulfilled = fulfilled,
                    numRemovedFromOrder = removed,
                    requestedStr = String.format(requestedFormat, requested),
                    fulfilledStr = String.format(fulfilledFormat, fulfilled),
                    footerStr = if (removed > 0) String.format(removedFormat, removed) else ""
                )
            )
        }
        rows.add(ConfirmationFooter(current.supportPhoneNumber.orEmpty(), footerFormat))
        return rows
    }
}
