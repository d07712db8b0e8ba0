/*
 * Pairs a title and a message string resource for each loading dialog. Both entries share the
 * generic loading message and differ only in title.
 */
package com.taltelin.mobile.mypurchases.common.model

import androidx.annotation.StringRes
import com.taltelin.mobile.mypurchases.R

/**
 * Enum class describing loading states and string resources
 */
enum class MyPurchasesLoadingMessage(
    @StringRes
    val title: Int,
    @StringRes
    val message: Int
) {
    Modify(
        title = R.string.my_purchases_modify_loading_title,
        message = R.string.common_loading_generic
    ),
    Cancel(
        title = R.string.my_purchases_canceling_dialog_title,
        message = R.string.common_loading_generic
    )
}
