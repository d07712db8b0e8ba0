package com.taltelin.mobile.esbg.model

import com.taltelin.mobile.util.app.ApplicationException
import com.taltelin.mobile.util.app.RelevantEntity

/**
 * The point of sale can't take the bag on the phone: the shopper finishes at a self-checkout lane.
 */
class ForceToScoException(title: String?, message: String?) : ApplicationException(title, message)

/**
 * Items in the bag are over the quantity the store allows for one order.
 */
class MaxQuantityItemException(
    val title: String?,
    val errorMessage: String?,
    val items: List<RelevantEntity>?
) : ApplicationException(title, errorMessage)

/**
 * The payment was stopped by the fraud check.
 */
class PaymentAuthFraudException(title: String?, message: String?) : ApplicationException(title, message)

/**
 * A failure while the store runs Scan, Bag & Go Lite, where checkout happens at the lane.
 */
class SbgLightException : ApplicationException(null as String?)
