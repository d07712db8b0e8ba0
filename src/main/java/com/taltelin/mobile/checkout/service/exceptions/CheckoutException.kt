package com.taltelin.mobile.checkout.service.exceptions

import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.util.app.DetailItem

/**
 * A checkout service failure that carries the service's detail: its error message, and the
 * title and message to show the customer.
 */
open class CheckoutException(detail: DetailItem) :
    ApplicationException(detail.errorMessage, detail.userFacingMessage) {

    val userFacingTitle: String? = detail.userFacingTitle
}
