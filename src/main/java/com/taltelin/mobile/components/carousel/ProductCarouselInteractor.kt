package com.taltelin.mobile.components.carousel

import javax.inject.Inject

/** The products of a carousel's cards; the coupon carousels show no products. */
class ProductCarouselInteractor @Inject constructor()
