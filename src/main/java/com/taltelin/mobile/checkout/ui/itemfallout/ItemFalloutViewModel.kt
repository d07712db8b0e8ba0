package com.taltelin.mobile.checkout.ui.itemfallout

import androidx.lifecycle.ViewModel
import javax.inject.Inject

/**
 * View model of the checkout's item-fallout step (items of the draft order the store can't
 * fulfill), bound by CartReviewModule. The checkout shows that step itself
 * (NewCheckoutActivity.showItemFallout), so nothing asks for this view model yet.
 */
class ItemFalloutViewModel @Inject constructor() : ViewModel()
