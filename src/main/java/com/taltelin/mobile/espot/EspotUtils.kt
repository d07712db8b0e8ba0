/*
 * Helpers for espot code: building deep links, choosing the cropping type sent with requests,
 * checking whether a card is visible in a scroll view, and the home-screen query types.
 */
package com.taltelin.mobile.espot

import android.content.Context
import android.graphics.Rect

import androidx.cardview.widget.CardView
import androidx.core.widget.NestedScrollView

import com.taltelin.mobile.util.LayoutTypeSpecifications

import kotlin.jvm.JvmStatic

object EspotUtils {
    private const val IS_FROM_REGULARS = "isFromRegulars"
    private const val ESPOT_NAME = "espotName"
    private const val SEARCH = "search"
    private const val ESPOT_ONLY = "espotOnly"

    @JvmStatic
    fun getDeepLinkUrl(espot: Espot, isFromRegulars: Boolean = false): String {
        // Only a mobile search URL of a named espot gets the extra parameters. For example,
        // "x/search?q=a" with name "Deals" becomes
        // "x/search?q=a&espotName=Deals&espotOnly=true&isFromRegulars=false". The result is
        // written back to espot.url, so calling this again on the same espot appends the
        // parameters again.
        if (espot.hasMobileUrl && espot.url.contains(SEARCH) && espot.name.isNullOrEmpty().not()) {
            espot.url = "${espot.url}&$ESPOT_NAME=${espot.name}&$ESPOT_ONLY=true&$IS_FROM_REGULARS=$isFromRegulars"
        }
        return espot.url
    }

    fun getCroppingType(context: Context): String {
        return LayoutTypeSpecifications.deviceType(context)
    }

    fun nestedScrollViewIntersectsEspot(scrollView: NestedScrollView, espotView: CardView?): Boolean {
        var isVisible = false
        val hitRect = Rect()
        scrollView.getHitRect(hitRect)
        espotView?.let {
            // The result is getLocalVisibleRect's boolean, which is true when some part of the
            // card is visible; a null card gives false.
            isVisible = espotView.getLocalVisibleRect(hitRect)
        }
        return isVisible
    }

    fun getHomeScreenTypes() = "CARD,BANNER"
}
