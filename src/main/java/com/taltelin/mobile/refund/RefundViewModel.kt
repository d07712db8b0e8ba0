/*
 * Runs a refund flow in steps: the user sets quantities on a receipt's items, gives each chosen
 * item a return reason, and the result is sent to the returns API. The three LiveData fields hold
 * the shared state, and each mutator copies the current list and posts a new one. initRefundItems
 * must run before submitRefund, because it fills the lateinit order fields that buildRefundRequest
 * reads.
 */
package com.taltelin.mobile.refund

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.GsonBuilder
import com.taltelin.bedrock.telemetry.Telemeter
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.UsageContext
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateExitApp
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.StartNavigateScenario
import com.taltelin.mobile.components.extensions.launch
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository
import com.taltelin.mobile.mypurchases.common.model.Receipt
import com.taltelin.mobile.refund.model.RefundItem
import com.taltelin.mobile.refund.navigation.RefundState
import com.taltelin.mobile.returns.model.ReturnReason
import com.taltelin.mobile.returns.network.ReturnsApi
import com.taltelin.mobile.returns.network.model.StartReturn

import javax.inject.Inject

import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import retrofit2.Response

class RefundViewModel @Inject constructor(
    val api: ReturnsApi,
    private val telemeter: Telemeter,
    private val customerProfileRepository: CustomerProfileRepository
) : ViewModel() {

    val state: MutableLiveData<RefundState> = MutableLiveData()

    /**
     * Holds every receipt line with a positive ordered quantity, each with the quantity the user
     * picked.
     */
    val refundableItems: MutableLiveData<List<RefundItem>> = MutableLiveData()

    /**
     * Holds the items from refundableItems with a positive quantity, taken by setItemsToRefund.
     * Reasons are set and items are removed here by index.
     */
    val itemsToRefund: MutableLiveData<List<RefundItem>> = MutableLiveData()

    lateinit var receipt: Receipt

    lateinit var userId: String
    lateinit var subOrderId: String
    lateinit var kcpOrderId: String
    private lateinit var subOrderVersion: String


    /**
     * postValue delivers later on the main thread, so value can still be null right after
     * construction. The null-safe reads below treat that as no data.
     */
    init {
        state.postValue(RefundState.ITEM_SELECTION)
        refundableItems.postValue(emptyList())
        itemsToRefund.postValue(emptyList())
    }

    /**
     * Returns early once items are loaded, so a second call keeps the user's quantities and the
     * first receipt's order ids.
     */
    fun initRefundItems(receipt: Receipt, userId: String) {

        refundableItems.value?.let {
            if (it.isNotEmpty()) {
                return
            }
        }

        this.userId = userId
        this.subOrderId = receipt.subOrderId
        this.kcpOrderId = receipt.kcpOrderId
        this.subOrderVersion = receipt.version

        // Lines ordered with zero quantity are dropped, so ordered quantities 2, 0, 1 give two
        // refund items.
        val items: List<RefundItem> = receipt.items.filter {
            it.orderedQuantity.toInt() > 0
        }.map {
            it.toRefundItem()
        }


        refundableItems.postValue(items)
    }

    /**
     * Quantities 0, 2, 0 produce a one-item list. Nothing happens while refundableItems is null.
     */
    fun setItemsToRefund() = refundableItems.value?.let {
        itemsToRefund.postValue(
            it.filter { item ->
                item.quantityToRefund > 0
            }
        )
    }

    fun setQuantityForItem(index: Int, newQuantity: Int) {
        refundableItems.value?.let {
            if (index < 0 || index >= it.size) return
            // Items are copied so the posted list shares no instances with the previous value
            val old = it.map { item -> item.copy() }
            val refundableQuantity = it[index].refundableQuantity
            // The new quantity is capped at the item's refundableQuantity: with 3 refundable,
            // asking for 5 stores 3.
            val quantity = min(newQuantity, refundableQuantity)
            old[index].quantityToRefund = quantity
            refundableItems.postValue(old)
        }
    }

    fun setReasonForItem(index: Int, reason: ReturnReason) {
        itemsToRefund.value?.let {
            // The index points into itemsToRefund, not refundableItems, and out-of-range indices
            // are ignored.
            if (index < 0 || index >= it.size) return
            val old = it.map { item -> item.copy() }
            old[index].refundReason = reason
            itemsToRefund.postValue(old)
        }
    }

    fun removeItemToRefund(index: Int) {
        itemsToRefund.value?.let {
            if (index < 0 || index >= it.size) return
            val old = it.map { item -> item.copy() }.toMutableList()
            old.removeAt(index)
            itemsToRefund.postValue(old)
        }
    }

    /**
     * A null state or any other state enables the button.
     */
    fun canClickNext(): Boolean {
        return when (state.value) {
            RefundState.ITEM_SELECTION -> canGoToReasonSelection()
            RefundState.REASON_SELECTION -> canSubmitRefund()
            RefundState.LOADING -> false
            else -> true
        }
    }

    fun getProfileId(): String? = customerProfileRepository.getProfileId()

    private fun canGoToReasonSelection(): Boolean {
        // True when the picked quantities sum above zero, as in 0 + 2 + 0 = 2. False if the list
        // is null.
        return refundableItems.value?.sumOf {
            it.quantityToRefund
        }?.run {
            this > 0
        } == true
    }

    private fun canSubmitRefund(): Boolean {
        // True only when no item still has NO_REASON. An empty list also yields true.
        return itemsToRefund.value?.none {
            it.refundReason == ReturnReason.NO_REASON
        } == true
    }

    @Suppress("TooGenericExceptionCaught")
    fun submitRefund(): Job = launch {
        state.postValue(RefundState.LOADING)

        // Any exception here becomes null, including the one from buildRefundRequest or an unset
        // lateinit field. A non-successful response also becomes null.
        val response: Response<StartReturn.ResponseBodyV1>? =
            runCatching {
                withContext(Dispatchers.IO) {
                    api.submitReturn(kcpOrderId, buildRefundRequest()).execute()
                }
            }.getOrNull()?.takeIf { it.isSuccessful }

        // A null body also ends in NETWORK_ERROR. Otherwise the server's eligibility flag picks
        // accepted or denied.
        response?.body()?.let { returns ->
            state.postValue(
                if (returns.data.returns.eligibility) {
                    RefundState.SUBMISSION_ACCEPTED
                } else {
                    RefundState.SUBMISSION_DENIED
                }
            )
        } ?: run {
            state.postValue(RefundState.NETWORK_ERROR)
        }
    }

    /**
     * An empty item list still produces a body, and only a null list throws.
     */
    internal fun buildRefundRequest(): RequestBody {
        val bodyString = itemsToRefund.value?.map {
            it.toRequestItem()
        }?.let {
            StartReturn.RequestBody(
                userId,
                StartReturn.Action.REFUND,
                subOrderId,
                subOrderVersion,
                it
            )
        }?.run {
            // HTML escaping is off, so characters such as <, > and & are written literally rather
            // than as unicode escapes.
            GsonBuilder().disableHtmlEscaping().create().toJson(this)
        } ?: run {
            throw IllegalStateException("Needs to have items to submit")
        }
        return RequestBody.create("application/json".toMediaTypeOrNull(), bodyString)
    }

    companion object {
        const val tag = "REFUND_VIEWMODEL"
    }

    /**
     * Switches the flow to REFUND_ALL and records a navigation event tagged with the caller's
     * usage context.
     */
    fun navigateToRefundAll(usageContext: String) {
        state.postValue(RefundState.REFUND_ALL)
        telemeter.record(
            StartNavigateScenario(
                AnalyticsPageName.Exchange.AskForRefund,
                ComponentName.RequestExchange,
                UsageContext.Custom(usageContext),
                StartNavigateExitApp.IsNotLeavingApp
            )
        )
    }
}
