package com.taltelin.mobile.components.extensions

import android.graphics.Color
import android.widget.TextView

/**
 * Interface that collects views that are expected to behave
 * in a print material.
 */
interface PrintableViewCollection {
    // Default implementation of the convert function
    fun convertTextToPrintReadyColor() {
        // Forces black text on every view the implementer lists in textViews.
        textViews.forEach { textView ->
            textView.setTextColor(Color.BLACK)
        }
    }

    val textViews: List<TextView>
}
