package com.taltelin.mobile.mypurchases

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.taltelin.mobile.mypurchases.common.model.MyPurchasesState
import com.taltelin.mobile.mypurchases.common.model.OrderSummary
import com.taltelin.mobile.mypurchases.common.network.MyPurchasesRepository
import com.taltelin.mobile.mypurchases.common.utility.MyPurchasesAnalytics
import com.taltelin.mobile.mypurchases.common.utility.MyPurchasesAnalyticsData
import javax.inject.Inject

/**
 * This [ViewModel] is responsible for managing the [MyPurchasesState] of the represented view.
 * The page can be in one of several states, each representing different data.
 * On first launch, this view shows a list of all orders and allows the user to select one to see details.
 * After a selection has been made, the internal [MyPurchasesState] will navigate to the given order details.
 */
class MyPurchasesStateViewModel @Inject constructor(
    private val repo: MyPurchasesRepository,
    private val analytics: MyPurchasesAnalytics
) : ViewModel() {

    private val _navState = MutableLiveData<MyPurchasesState>()
    val navState: LiveData<MyPurchasesState> = _navState

    // Reload the current order's details whenever the repository requests a list refresh.
    init {
        // Every refresh re-emits Details for repo.currentOrderSummary, from any state, including
        // List. analyticsData is kept only if the current state is already Details. When there is
        // no current order, nothing changes.
        repo.refreshList.observeForever {
            repo.currentOrderSummary?.also {
                goToDetails(it, navState.value?.let { state ->
                    if (state is MyPurchasesState.Details) {
                        state.analyticsData
                    } else {
                        null
                    }
                })
            }
        }
    }

    /**
     * Navigate to the top level order list.
     */
    fun goToList(reloadList: Boolean = true) {
        _navState.value = MyPurchasesState.List(reloadList)
    }

    /**
     * Navigate to some details about a [summary]
     *
     * @param summary the order to show more details for.
     * @param analyticsData the data associated with [summary] such as the page that initiated this navigation
     */
    fun goToDetails(summary: OrderSummary, analyticsData: MyPurchasesAnalyticsData<*>?) {
        _navState.value = MyPurchasesState.Details(summary, analyticsData)
    }

    /**
     * Logs the return-from-refund analytic with the current order's shipment count.
     */
    fun logReturnFromRefundAnalytic() {
        // The shipment count is the value logged. It is 0 when no current order or shipment list
        // is loaded.
        val itemCount = repo.currentOrder?.shipmentsList?.size ?: 0
        analytics.returnFromRefund(itemCount)
    }

    fun goToReceiptImage() {
        // ReceiptImage carries no order. Returning relies on repo.currentOrderSummary, see
        // backToDetails.
        _navState.value = MyPurchasesState.ReceiptImage
        analytics.navigateToReceiptImage()
    }

    fun backToDetails() {
        repo.currentOrderSummary?.also {
            // analyticsData is not restored, so Details reached this way always has null analytics
            // data.
            _navState.value = MyPurchasesState.Details(it, null)
        }?:goToList()
    }
}
