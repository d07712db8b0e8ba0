package com.taltelin.mobile.couponsreformation.interactor

import javax.inject.Inject

/** The UPCs a coupon applies to, for the coupon lists; the carousels look none up. */
class CouponUpcInteractor @Inject constructor()
