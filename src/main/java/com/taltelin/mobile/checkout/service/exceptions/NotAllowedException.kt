/*
 * Checkout exception type that passes its DetailItem straight to CheckoutException.
 */
package com.taltelin.mobile.checkout.service.exceptions

import com.taltelin.mobile.util.app.DetailItem

@Suppress("unused")
class NotAllowedException(detail: DetailItem) : CheckoutException(detail)
