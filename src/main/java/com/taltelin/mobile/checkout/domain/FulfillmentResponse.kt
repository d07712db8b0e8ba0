package com.taltelin.mobile.checkout.domain

/**
 * One entry of the fulfillment options list. The app only caches the list as a whole, so no field
 * of an entry is read.
 */
class FulfillmentResponse
