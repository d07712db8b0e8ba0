/*
 * Supplies colors and on-screen sizes for drawing a route and the user's position marker. Each
 * size is a dp-style number multiplied by the screen density, which is read once when the object
 * is built. Each call builds a new value object; user marker colors are read from resources on
 * every call.
 */
package com.taltelin.mobile.instore.v3.util

import android.content.Context
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.taltelin.mobile.R
import javax.inject.Inject

class OrientDrawingMetaData @Inject constructor(private val context: Context) {
    /**
     * Widths are in pixels; the defaults of 10 and 5 apply only when a caller builds this without
     * giving widths.
     */
    data class RouteDrawingMetaData(
        val routeColor: Int,
        val routeBoarderColor: Int,
        val firstSectionRouteColor: Int,
        val firstSectionRouteBoarderColor: Int,
        val routeWidth: Float = 10f,
        val routeBoarderWidth: Float = 5f
    )

    data class UserDrawingMetaData(
        @ColorInt val userColor: Int = 0,
        @ColorInt val headingColor: Int = 0,
        @ColorInt val accuracyColor: Int = 0,
        val headingRadius: Float = 0F,
        val userInternalMarkRadius: Float = 0F,
        val userExternalMarkRadius: Float = 0F
    )

    /**
     * Read once in init, so a later change of display density is not seen by this instance.
     */
    private val screenDensity: Float

    init {
        val resources = context.resources
        screenDensity = resources.displayMetrics.density
    }

    /**
     * screenDensity * .5 is a Double, hence toFloat; at density 3.0, routeWidth is 12 and
     * routeBoarderWidth is 1.5.
     */
    fun routeDrawingMetaData(): RouteDrawingMetaData {
        val dummyRouteColor = 1
        val dummyRouteBoarderColor = 2
        val dummyFirstSectionRouteColor = 3
        val dummyFirstSectionRouteBoarderColor = 4

        return RouteDrawingMetaData(
            routeColor = dummyRouteColor,
            routeBoarderColor = dummyRouteBoarderColor,
            firstSectionRouteColor = dummyFirstSectionRouteColor,
            firstSectionRouteBoarderColor = dummyFirstSectionRouteBoarderColor,
            routeWidth = (screenDensity * 4).toFloat(),
            routeBoarderWidth = (screenDensity * .5).toFloat()
        )
    }

    /**
     * Radii are 30, 8 and 10 times density, e.g. 60, 16 and 20 at density 2.0, so the external
     * mark is always larger than the internal one.
     */
    fun userDrawingMetaData(): UserDrawingMetaData {
        return UserDrawingMetaData(
            userColor = ContextCompat.getColor(context, R.color.colorPrimary),
            headingColor = ContextCompat.getColor(context, R.color.colorAccent),
            accuracyColor = ContextCompat.getColor(context, R.color.colorAccentDark),
            headingRadius = 30 * screenDensity,
            userInternalMarkRadius = 8 * screenDensity,
            userExternalMarkRadius = 10 * screenDensity
        )
    }
}
