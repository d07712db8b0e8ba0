package com.taltelin.mobile.recentitems.model

import androidx.annotation.StringRes
import com.taltelin.mobile.recentitems.R

/**
 * Error messaging to display during failure scenarios.
 *
 * @property title The title string resource for the message.
 * @property message The body string resource.
 */
enum class RecentItemsErrorMessage(
    @StringRes val title: Int = R.string.common_technical_difficulties,
    @StringRes val message: Int
) {
    /**
     * When a customer has no recently purchased products, or products aren't available.
     */
    ProductUnavailable(
        title = R.string.recent_items_no_product,
        message = R.string.recent_items_no_product_message
    )
}
