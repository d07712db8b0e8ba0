package com.taltelin.mobile.checkout.utils

import android.net.Uri
import javax.inject.Inject

/**
 * Tells the pages of the card web flow apart by their address: sign-in, home, the add or edit
 * card page, and the page the card pages end on.
 */
class CheckoutUrlHelper @Inject constructor(private val webUrlJsHolder: WebUrlJsHolder) {

    private var addOrEditCardUrl: String? = null
    private var addEditCardCompleteUrl: String? = null

    /** The add or edit card page of this visit. */
    fun setAddOrEditCardUrl(url: String) {
        addOrEditCardUrl = url
    }

    /** The page the card pages go to when done. */
    fun setAddEditCardCompleteUrl(url: String) {
        addEditCardCompleteUrl = url
    }

    fun matchesHome(url: String?): Boolean =
        url != null && withoutQuery(url).trimEnd('/') == webUrlJsHolder.getHomeUrl().trimEnd('/')

    fun matchesSignIn(url: String?): Boolean =
        url != null && withoutQuery(url) == webUrlJsHolder.getSignInUrl()

    fun matchesAddOrEditCard(url: String?): Boolean =
        url != null && addOrEditCardUrl != null && withoutQuery(url) == withoutQuery(addOrEditCardUrl!!)

    fun matchesAddEditComplete(url: String?): Boolean =
        url != null && addEditCardCompleteUrl != null && withoutQuery(url) == addEditCardCompleteUrl

    /** The `cardId` of the page the card pages end on; null when it has none. */
    fun getCardIdFromAddEditCompleteUrl(url: String): String? =
        Uri.parse(url).getQueryParameter("cardId")

    private fun withoutQuery(url: String): String = url.substringBefore('?').substringBefore('#')
}
