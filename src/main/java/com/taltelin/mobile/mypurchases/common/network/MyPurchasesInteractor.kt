package com.taltelin.mobile.mypurchases.common.network

import com.taltelin.bedrock.telemetry.Telemetry
import com.taltelin.bedrock.telemetry.e
import com.taltelin.mobile.components.extensions.callWithRetry
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.http.error.NetworkFailureException
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.modifyorder.parseSpecialInstructions
import com.taltelin.mobile.mypurchases.common.model.MyPurchasesErrorMessage
import com.taltelin.mobile.mypurchases.common.model.MyPurchasesNetworkState
import com.taltelin.mobile.mypurchases.common.model.OrderStatus
import com.taltelin.mobile.mypurchases.common.model.OrderSummary
import com.taltelin.mobile.mypurchases.common.model.PurchaseDetails
import com.taltelin.mobile.mypurchases.common.utility.toOrderSummary
import com.taltelin.mobile.mypurchases.common.utility.toPurchaseDetails
import com.taltelin.mobile.mypurchases.receiptimage.model.ReceiptImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import retrofit2.Response
import javax.inject.Inject
import kotlin.reflect.jvm.jvmName

/**
 * Interactor for making network calls to load purchases and a list of [OrderSummary]
 */
class MyPurchasesInteractor @Inject constructor(
    val api: MyPurchasesApi,
    private val banner: TaltelinBanner,
    private val modalityManager: UserModalityManager
) {

    companion object {
        private const val MODALITY_NULL_ERROR = "Modality Must Not be Null"
        private const val NETWORK_FAILED_ERROR = "Network call failed"
        /**
         * Receipt pages are requested 20 summaries at a time.
         */
        private const val pageSize = 20
        private val TAG = MyPurchasesInteractor::class.jvmName
    }

    /**
     * handleError always throws, so a failed response surfaces to callers as
     * NetworkFailureException.
     */
    private val handleFailedResponse: (Response<*>) -> Unit = {
        handleError("code ${it.code()}", it.message())
    }

    private fun getActiveModality(): Modality? = modalityManager.getActiveModality()

    /**
     * Retrieves and aggregates kcp & receipt summaries and sort them in descending order
     *
     * @param pageNum the page number for the receipts network call
     *
     * @return [Pair] where the first is the sorted summaries and the second is the isLastPage value
     */
    @Throws(NetworkFailureException::class)
    suspend fun getPurchaseHistory(pageNum: Int): Pair<List<OrderSummary>, Boolean> =
        withContext(Dispatchers.IO) {
            var receiptCallResult = emptyList<OrderSummary>() to false
            var kcpCallResult = emptyList<OrderSummary>()

            // Each task catches its own exception and returns a flag, so a failure in one call
            // never cancels the other or the enclosing withContext scope.
            val rtsTask = async {
                try {
                    receiptCallResult = getReceiptSummaries(pageNum)
                    true
                } catch (e: Exception) {
                    Telemetry.e(TAG, "Error in Receipt Summaries call: ${e.message}", e)
                    false
                }
            }
            val bopisTask = async {
                try {
                    // KCP orders come back in one unpaged response, so they are merged only into
                    // page 1; later pages hold receipts alone.
                    if (pageNum == 1) {
                        kcpCallResult = getKCPOrderSummaries()
                    }
                    true
                } catch (e: Exception) {
                    Telemetry.e(TAG, "Error in KCP Summaries call: ${e.message}", e)
                    false
                }
            }

            val rtsFailed = !rtsTask.await()
            val bopisFailed = !bopisTask.await()

            // The history fails when both calls fail, or when the receipt call fails on a later
            // page; if just one fails on page 1, the other's summaries are returned and the
            // failure is only logged.
            if (rtsFailed && (bopisFailed || pageNum != 1)) {
                throw NetworkFailureException(NETWORK_FAILED_ERROR)
            }

            // isLastPage comes only from the receipt call; if that call failed it stays false, so
            // paging can still be retried.
            val (receiptSummaries, isLastPage) = receiptCallResult

            // Both sources are merged and ordered by sortDate, highest first, so KCP orders
            // interleave with page 1 receipts.
            Pair(
                (kcpCallResult + receiptSummaries).sortedByDescending { it.getSortDate() },
                isLastPage
            )
        }

    /**
     * Uses [MyPurchasesApi] to getReceiptSummaries
     *
     * @param pageNum - the page number for the paged request
     *
     * @return - returns a pair where the first value is the list of order summaries
     * and the second is the isLastPage value
     */
    @Throws(NetworkFailureException::class)
    private suspend fun getReceiptSummaries(pageNum: Int): Pair<List<OrderSummary>, Boolean> =
        api.getReceiptSummaries(pageNum, pageSize).callWithRetry(
            handleFailedResponse
        ).run {
            Pair(receipts.map { it.toOrderSummary() }, isLastPage)
        }

    /**
     * Uses [MyPurchasesApi] to getReceiptSummaries for the first page
     *
     * @return - returns the list of order summaries
     */
    @Throws(NetworkFailureException::class)
    suspend fun getReceiptSummariesFirstPage(): List<OrderSummary> =
        api.getReceiptSummaries(1, pageSize).callWithRetry(
            handleFailedResponse
        ).run {
            receipts.map { it.toOrderSummary() }
        }

    /**
     * Uses [MyPurchasesApi] to getKCPOrderSummaries with simple
     * filter to remove completed orders that aren't shipped
     *
     * @return - returns the list of order summaries
     */
    @Throws(NetworkFailureException::class)
    private suspend fun getKCPOrderSummaries(): List<OrderSummary> {
        // Completed orders are dropped unless they were shipped; open orders of any type and
        // completed ship orders stay.
        return getUnfilteredKCPOrderSummaries().filterNot {
            it.status == OrderStatus.COMPLETE && !it.purchaseType.isShip()
        }
    }

    @Throws(NetworkFailureException::class)
    suspend fun getUnfilteredKCPOrderSummaries(): List<OrderSummary> =
        withContext(Dispatchers.IO) {
            api.getKCPOrderSummaries().callWithRetry(
                handleFailedResponse
            ).run {
                orders
                    .sortedByDescending { it.getSortDate() }
            }
        }

    /**
     * Uses [MyPurchasesApi] to get the order details
     */
    @Throws(NetworkFailureException::class)
    suspend fun getKCPDetails(subOrderID: String): PurchaseDetails = withContext(Dispatchers.IO) {
        // Special instructions are parsed on canceled items too, so both lists show them the same
        // way.
        api.getOrderDetails(subOrderID).callWithRetry(
            handleFailedResponse
        ).toPurchaseDetails().also { purchaseDetails ->
            purchaseDetails.items.forEach { kcpItem -> kcpItem.parseSpecialInstructions() }
            purchaseDetails.canceledItems.forEach { kcpItem -> kcpItem.parseSpecialInstructions() }
        }
    }

    /**
     * Uses [MyPurchasesApi] to getReceiptDetails
     */
    @SuppressWarnings("LongParameterList")
    @Throws(NetworkFailureException::class)
    suspend fun getReceiptDetails(
        divisionNumber: String,
        storeNumber: String,
        terminalNumber: String,
        transactionDate: String,
        transactionId: String
    ): PurchaseDetails =
        withContext(Dispatchers.IO) {
            val modality = getActiveModality()
            // Fails with IllegalArgumentException before any request when there is no active
            // modality.
            requireNotNull(modality) { MODALITY_NULL_ERROR }
            // The first five values identify the receipt; the active modality's store and division
            // are sent as well.
            api.getReceiptDetails(
                divisionNumber,
                storeNumber,
                terminalNumber,
                transactionDate,
                transactionId,
                modality.storeNumber,
                modality.divisionNumber
            ).callWithRetry(
                handleFailedResponse
            ).toPurchaseDetails() ?: throw IllegalArgumentException(
                MODALITY_NULL_ERROR
            )
        }

    /**
     * Uses [MyPurchasesApi] to getReceiptImage
     */
    @SuppressWarnings("LongParameterList")
    @Throws(NetworkFailureException::class)
    suspend fun getReceiptImage(
        divisionNumber: String,
        storeNumber: String,
        terminalNumber: String,
        transactionDate: String,
        transactionId: String
    ): ReceiptImage =
        withContext(Dispatchers.IO) {
            val modality = getActiveModality()
            requireNotNull(modality) { MODALITY_NULL_ERROR }
            // Fails with IllegalArgumentException before any request when there is no active
            // modality.
            api.getReceiptImage(
                divisionNumber,
                storeNumber,
                terminalNumber,
                transactionDate,
                transactionId,
                modality.storeNumber,
                modality.divisionNumber
            ).callWithRetry(
                handleFailedResponse
            ).ifValid
                ?: throw IllegalStateException("Invalid Receipt Image Payload")
        }

    /**
     * Uses [MyPurchasesApi] to cancelOrder
     */
    suspend fun cancelOrder(orderId: String): MyPurchasesNetworkState =
        withContext(Dispatchers.IO) {
            try {
                // execute() blocks the thread, which is why this runs on Dispatchers.IO.
                val result = api.cancelOrder(orderId).execute()
                if (result.isSuccessful) {
                    MyPurchasesNetworkState.Success
                } else if (result.code() != 409 && result.code() != 400) {
                    MyPurchasesNetworkState.Failed()
                } else {
                    // 409 and 400 responses show an error message with the support phone number
                    MyPurchasesNetworkState.Failed(
                        MyPurchasesErrorMessage.CancelFailed(banner.supportPhone)
                    )
                }
            } catch (e: Exception) {
                Telemetry.e(TAG, "Error in cancel order call: ${e.message}", e)
                MyPurchasesNetworkState.Failed()
            }
        }

    /**
     * The message includes the HTTP code, e.g. "Response failed with: code 500 Message: ...", and
     * is both logged and thrown.
     */
    private fun handleError(error: String, message: String) {
        val err = "Response failed with: $error Message: $message"
        Telemetry.e(TAG, err)
        throw NetworkFailureException(err)
    }
}
