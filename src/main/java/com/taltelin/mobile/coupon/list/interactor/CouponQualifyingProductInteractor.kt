package com.taltelin.mobile.coupon.list.interactor

import javax.inject.Inject

/** A coupon's qualifying products for the coupon lists; the carousels show none. */
class CouponQualifyingProductInteractor @Inject constructor()
