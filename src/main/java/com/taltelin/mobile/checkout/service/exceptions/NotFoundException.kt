package com.taltelin.mobile.checkout.service.exceptions

import com.taltelin.mobile.util.app.ApplicationException

/**
 * The profile or card the checkout service was asked about does not exist.
 */
class NotFoundException(message: String) : ApplicationException(message)
