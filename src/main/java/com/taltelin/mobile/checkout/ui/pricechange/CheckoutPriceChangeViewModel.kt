package com.taltelin.mobile.checkout.ui.pricechange

import androidx.lifecycle.ViewModel
import javax.inject.Inject

/**
 * View model of the checkout's price-change step (prices changed since the items were added),
 * bound by CartReviewModule. The checkout shows that step itself (NewCheckoutActivity), so nothing
 * asks for this view model yet.
 */
class CheckoutPriceChangeViewModel @Inject constructor() : ViewModel()
