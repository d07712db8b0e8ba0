package com.taltelin.mobile.checkout.domain

/**
 * The delivery provider of a delivery order, under its older name.
 */
typealias DeliveryProvider = CheckoutDeliveryProvider
