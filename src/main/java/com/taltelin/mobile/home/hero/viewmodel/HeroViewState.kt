package com.taltelin.mobile.home.hero.viewmodel

import com.taltelin.mobile.promotion.domain.PromotionImage

/**
 * What the hero shows: its pages and how many pages the pager keeps off screen.
 */
data class HeroViewState(
    val promotions: List<PromotionImage>,
    val offScreenLimit: Int
)
