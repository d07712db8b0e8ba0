/*
 * Runs a return-request flow for one order: setOrder stores a ReturnableOrder and opens item
 * selection, and later actions edit that order's items in place and move the ReturnsState exposed
 * as LiveData between Select, Details, Review, PurchaseDetails and Result. Seller groupings,
 * refund estimate and eligibility are recomputed from the order on every read. Any member that
 * reads the order needs setOrder to have run first. Submission runs in viewModelScope and turns
 * the response into sorted per-seller results, or into a one-shot error event.
 */
package com.taltelin.mobile.returns

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.taltelin.bedrock.telemetry.Telemetry
import com.taltelin.bedrock.telemetry.e
import com.taltelin.mobile.components.extensions.isLessThan30DaysAgo
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.returns.model.ReturnReason
import com.taltelin.mobile.returns.model.ReturnableItem
import com.taltelin.mobile.returns.model.ReturnableOrder
import com.taltelin.mobile.returns.model.ReturnsErrorMessage
import com.taltelin.mobile.returns.model.SellerData
import com.taltelin.mobile.returns.model.SellerResponseViewModel
import com.taltelin.mobile.returns.network.ReturnsInteractor
import com.taltelin.mobile.returns.utility.ReturnsAnalytics
import com.taltelin.mobile.returns.utility.bySeller
import com.taltelin.mobile.returns.view.ReturnsState
import com.taltelin.mobile.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ReturnsViewModel @Inject constructor(
    val interactor: ReturnsInteractor,
    val banner: TaltelinBanner
) : ViewModel() {
    /**
     * Set only by setOrder, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var order: ReturnableOrder

    private val _state = MutableLiveData<ReturnsState>()
    val state: LiveData<ReturnsState> = _state

    private val _showErrorEvent = SingleLiveEvent<ReturnsErrorMessage>()
    val showErrorEvent: LiveData<ReturnsErrorMessage> = _showErrorEvent

    val allItemsBySeller: List<SellerData>
        get() = order.items.bySeller(bannerName)

    val itemsToReturnBySeller: List<SellerData>
        get() = order.itemsToReturn.bySeller(bannerName)

    /**
     * Unit price times quantity per item, summed; for example 4.5 × 2 plus 10.0 × 1 gives 19.0.
     */
    val estimatedRefund: Double
        get() = order.itemsToReturn.sumOf { it.unitPrice * it.quantityToRefund }

    val isAddingItems: Boolean
        get() = order.itemsToReturn.isNotEmpty()

    val canReturnMarketplaceItems: Boolean
        get() = order.orderDate.isLessThan30DaysAgo()

    private val bannerName: String
        get() = banner.displayText

    fun setOrder(order: ReturnableOrder) {
        this.order = order
        _state.value = ReturnsState.Select
    }

    fun onItemClicked(item: ReturnableItem) {
        _state.value = ReturnsState.Details(item)
        // A zero quantity means the item is not yet chosen for return, so the item-details event
        // is logged; otherwise the edit event is logged.
        if (item.quantityToRefund == 0) {
            ReturnsAnalytics.navigateToItemDetails()
        } else {
            ReturnsAnalytics.navigateToEditItem()
        }
    }

    fun onReviewButtonClicked(
        upc: String,
        newQuantity: Int,
        newReason: ReturnReason,
        comments: String
    ) {
        // Only the first item with this upc is changed, and comments are kept only for marketplace
        // items. With no match, the error event is raised, but the state update and review
        // analytics below still run.
        order.items.firstOrNull { it.upc == upc }?.let {
            it.quantityToRefund = newQuantity
            it.returnReason = newReason
            if (it.isMarketplaceItem) {
                it.note = comments
            }
        } ?: run {
            _showErrorEvent.value = ReturnsErrorMessage.CouldNotSaveChanges
        }

        // If the edits leave no items to return, the flow falls back to selection instead of
        // showing an empty review.
        _state.value = if (itemsToReturnBySeller.isEmpty()) {
            ReturnsState.Select
        } else {
            ReturnsState.Review
        }

        ReturnsAnalytics.navigateToReview()
    }

    fun onAddItemsClicked() {
        _state.value = ReturnsState.Select
        ReturnsAnalytics.navigateToAddItem()
    }

    fun onBackToPurchaseDetailsClicked() {
        _state.value = ReturnsState.PurchaseDetails
        ReturnsAnalytics.navigateToPurchaseDetails()
    }

    /**
     * Returns the launched Job so callers can wait for or cancel the submission.
     */
    fun onSubmitReturnButtonClicked(): Job = viewModelScope.launch {
        runCatching { interactor.submitReturn(order) }
            .onSuccess { result ->
                val skuFailures = result.data.returns.items
                    .distinctBy { it.sellerId }
                    .map { it.getViewModel(findSellerNameById(it.sellerId)) }

                // Seller-level API errors are deduplicated by seller the same way as the item
                // results and appended after them.
                val apiFailures = result.data.returns.errors
                    .distinctBy { it.sellerId }
                    .map { it.getViewModel(findSellerNameById(it.sellerId)) }

                val failures: List<SellerResponseViewModel> = skuFailures + apiFailures
                // The flag is set only when exactly one seller result exists.
                if (failures.size == 1) {
                    failures[0].isOnlySeller = true
                }

                // Non-marketplace sellers first, then marketplace sellers sorted by name
                val (marketplaceFailures, kgFailure) = failures
                    .partition { it.isMarketplaceSeller }

                // partition puts marketplace sellers in its first list, so kgFailure holds the
                // rest. For example, marketplace "Zed", non-marketplace B and marketplace "Acme"
                // come out as B, Acme, Zed.
                _state.postValue(
                    ReturnsState.Result(
                        kgFailure + marketplaceFailures.sortedBy { it.displayName }
                    )
                )

                ReturnsAnalytics.submitReturnRequest(
                    order.itemsToReturn,
                    result.data.returns.items
                )
            }
            .onFailure {
                // Any exception from submitReturn ends here: it is logged and the
                // submission-failed event is posted.
                Telemetry.e(TAG, "Error during onSubmitReturnButtonClicked: ${it.message}", it)
                _showErrorEvent.postValue(ReturnsErrorMessage.SubmissionFailed)
            }
    }

    // Falls back to the banner name when the seller is unknown or has no name
    private fun findSellerNameById(sellerId: String?): String {
        if (sellerId != null) {
            // Uses the first order item sold by this seller.
            val sellerName = order.items.firstOrNull { it.sellerId == sellerId }?.sellerName
            if (sellerName != null) {
                return sellerName
            }
        }

        return bannerName
    }

    companion object {
        /**
         * The tag is the fully qualified class name.
         */
        private val TAG = ReturnsViewModel::class.java.name
    }
}
