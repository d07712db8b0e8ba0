package com.taltelin.mobile.checkout.utils

import okhttp3.HttpUrl
import javax.inject.Inject

/**
 * The addresses of the web pages where a card is added or edited, on the app's web host (the
 * environment's base URL), and the script that signs the page in.
 */
class WebUrlJsHolder @Inject constructor(private val baseUrl: HttpUrl) {

    /** The web sign-in page. */
    fun getSignInUrl(): String = baseUrl.resolve(SIGN_IN_PATH)!!.toString()

    /** The web home page, where the page goes once signed in. */
    fun getHomeUrl(): String = baseUrl.resolve(HOME_PATH)!!.toString()

    /** The page the card pages go to when done, with the card's id as `cardId`. */
    fun getAddEditCardCompleteUrl(): String = baseUrl.resolve(COMPLETE_PATH)!!.toString()

    /** The add card page [addCardUrl] (as the service gives it), made absolute. */
    fun transformAddCardUrl(addCardUrl: String): String = absolute(addCardUrl)

    /** The edit page of the card [cardId], from the service's [editCardUrl] with its `{cardId}`. */
    fun transformEditCardUrl(editCardUrl: String, cardId: String): String =
        absolute(editCardUrl.replace(CARD_ID_TOKEN, cardId))

    /**
     * The sign-in script, a format with two arguments: the home page to go to once signed in,
     * then the sign-in payload as JSON.
     */
    fun getJavascriptString(): String = SIGN_IN_SCRIPT

    private fun absolute(url: String): String = (baseUrl.resolve(url) ?: baseUrl).toString()

    companion object {
        private const val SIGN_IN_PATH = "signin"
        private const val HOME_PATH = "/"
        private const val COMPLETE_PATH = "payment-cards/complete"
        private const val CARD_ID_TOKEN = "{cardId}"
        private const val SIGN_IN_SCRIPT = "(function() {" +
            "var request = new XMLHttpRequest();" +
            "request.open('POST', '/auth/web/signin', false);" +
            "request.setRequestHeader('Content-Type', 'application/json');" +
            "request.send(JSON.stringify(%2\$s));" +
            "window.location.href = '%1\$s';" +
            "})();"
    }
}
