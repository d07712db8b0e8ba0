package com.taltelin.mobile.promotion.domain

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A promotion shown on the home screen's hero: its picture ([image], an address), its caption and
 * sub-caption, and the address the promotion opens when tapped ([link]). Blank fields make the
 * hero's placeholder page.
 */
@Parcelize
data class PromotionImage(
    val image: String?,
    val caption: String?,
    val subCaption: String?,
    val link: String?
) : Parcelable
