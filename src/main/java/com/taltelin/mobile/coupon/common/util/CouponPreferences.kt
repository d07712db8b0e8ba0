package com.taltelin.mobile.coupon.common.util

import javax.inject.Inject

/** The coupon lists' stored settings; the lists built so far keep none. */
class CouponPreferences @Inject constructor()
