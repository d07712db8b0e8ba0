package com.taltelin.mobile.welcome

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Page Transformer for the ViewPager on Welcome
 * Fades out the entering page and slows its slide down.
 */
internal class WelcomePageTransformer : ViewPager.PageTransformer {
    /**
     * Example: at position 0.5 the alpha is 0.5 and translationX is -0.1 × width. The page ends up
     * about 0.4 widths from centre instead of 0.5.
     */
    override fun transformPage(page: View, position: Float) {
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.alpha = 0f
        } else if (position <= 0) { // [-1,0]
            // Use the default slide transition when moving to the left page
            page.alpha = 1f
            // This clears any offset left from the (0,1] branch, because the page keeps its
            // translationX between calls.
            page.translationX = 0f
        } else if (position <= 1) { // (0,1]
            // Fade the page out.
            page.alpha = 1 - position

            // Counteract the default slide transition
            page.translationX = page.width * position * -0.2f
        } else { // (1,+Infinity]
            // This page is way off screen to the right
            page.alpha = 0f
        }
    }

}
