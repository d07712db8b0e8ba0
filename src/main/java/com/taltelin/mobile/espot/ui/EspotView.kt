/*
 * Shows a banner image for the first entry of a list of Espot values, or hides it. Clicks are
 * handed back to the caller's callback together with the analytics page name, so the view itself
 * does no navigation.
 */
package com.taltelin.mobile.espot.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.visible
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.espot.Espot
import com.taltelin.mobile.ui.extensions.loadImageWithGlideApp

class EspotView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CardView(context, attrs) {

    fun bind(
        espots: List<Espot>,
        analyticsPageName: AnalyticsPageName,
        onEspotClicked: (context: Context, espot: Espot, AnalyticsPageName) -> Unit
    ) {
        val firstEspot = espots.firstOrNull()
        // Both an empty list and a first entry with no image URL hide the banner. Entries after
        // the first are never shown.
        if (espots.isNullOrEmpty() || firstEspot?.imageUrl == null) {
            findViewById<ImageView>(R.id.pdp_toa_banner_image).gone()
        } else {
            firstEspot?.let { espot ->
                findViewById<ImageView>(R.id.pdp_toa_banner_image).apply {
                    visible()
                    loadImageWithGlideApp(espot.imageUrl, true)
                    setOnClickListener {
                        onEspotClicked(context, espot, analyticsPageName)
                    }
                    // When the entry has no name, the content description keeps whatever value it
                    // already had.
                    espot.name?.let {
                        this.contentDescription = it
                    }
                }
            }
        }
    }
}
