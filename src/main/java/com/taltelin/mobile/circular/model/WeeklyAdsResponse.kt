package com.taltelin.mobile.circular.model

/**
 * The circulars service's answer: the weekly ads of one store.
 */
data class WeeklyAdsResponse(val circulars: List<WeeklyAd>?)

/**
 * The circulars service's answer: the items of one weekly ad.
 */
data class WeeklyAdItemsResponse(val circularItemList: List<WeeklyAdItem>?)
