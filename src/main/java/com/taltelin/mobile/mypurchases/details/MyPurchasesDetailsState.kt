package com.taltelin.mobile.mypurchases.details

import com.taltelin.mobile.mypurchases.common.model.MyPurchasesErrorMessage
import com.taltelin.mobile.mypurchases.common.model.PurchaseDetails

/**
 * State object for the purchase details.
 */
sealed class MyPurchasesDetailsState {

    /**
     * Loading state.
     */
    object Loading : MyPurchasesDetailsState()

    /**
     * Success state.
     *
     * @property details The details data.
     */
    data class Success(
        val details: PurchaseDetails
    ) : MyPurchasesDetailsState()

    /**
     * Failed state, holding the error to show.
     */
    data class Failed(
        val error: MyPurchasesErrorMessage = MyPurchasesErrorMessage.Generic
    ) : MyPurchasesDetailsState()
}
