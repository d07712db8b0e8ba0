package com.taltelin.mobile.returns.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.taltelin.mobile.returns.R

/**
 * View Model for a seller and their response
 */
data class SellerResponseViewModel(
    val isMarketplaceSeller: Boolean,
    val displayName: String,
    val state: State
) {

    /**
     * Denotes whether the seller was the only one in the mix
     */
    var isOnlySeller = false

    /**
     * The icon shown to the user
     */
    @DrawableRes
    val icon = if (state == State.Eligible && isMarketplaceSeller) {
        // Checked before the plain Eligible branch; swapping the order would give marketplace
        // sellers the non-marketplace icon.
        R.drawable.kds_accent_icons_text_message
    } else if (state == State.Eligible) {
        R.drawable.kds_accent_icons_refund_replacement_success
    } else {
        // Ineligible and Error share this icon; header, subHeader and copy still tell them apart.
        R.drawable.kds_accent_icons_refund_replacement
    }

    /**
     * The immediate call to action message shown to the user
     */
    @StringRes
    val header = when (state) {
        // The when is exhaustive over State, so adding a State value fails to compile until
        // header, subHeader and copy all handle it.
        State.Eligible -> {
            // Only Eligible splits by seller type; Ineligible and Error text is the same for every
            // seller.
            if (isMarketplaceSeller) {
                R.string.result_header_success_marketplace
            } else {
                R.string.result_header_success_taltelin
            }
        }
        State.Ineligible -> R.string.result_header_failed
        State.Error -> R.string.result_header_error
    }

    /**
     * The action plan message shown to the user
     */
    @StringRes
    val subHeader = when (state) {
        State.Eligible -> {
            if (isMarketplaceSeller) {
                R.string.result_subheader_success_marketplace
            } else {
                R.string.result_subheader_success_taltelin
            }
        }
        State.Ineligible -> R.string.result_subheader_failed
        State.Error -> R.string.result_subheader_error
    }

    /**
     * The next steps body shown to the user
     */
    @StringRes
    val copy = when (state) {
        State.Eligible -> {
            if (isMarketplaceSeller) {
                R.string.result_copy_success_marketplace
            } else {
                R.string.result_copy_success_taltelin
            }
        }
        State.Ineligible -> R.string.result_copy_failed
        State.Error -> R.string.result_copy_error
    }

    /**
     * Possible states for the seller response
     */
    enum class State {

        /**
         * Successful return
         */
        Eligible,

        /**
         * Ineligible seller
         */
        Ineligible,

        /**
         * Error rendering seller response
         */
        Error
    }
}
