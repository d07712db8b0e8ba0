package com.taltelin.mobile.checkout.service.exceptions

import com.taltelin.mobile.util.app.DetailItem

/**
 * A passing checkout service failure: the same request may succeed when sent again.
 */
class RetryException(detail: DetailItem) : CheckoutException(detail)
