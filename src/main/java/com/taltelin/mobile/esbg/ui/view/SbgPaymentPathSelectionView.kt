/*
 * Inflates a layout into this frame and maps XML attributes onto a title text, a description text
 * and a radio button. The four properties have no backing fields: each getter and setter looks up
 * the inflated child by id, so they only work once `setUpLayout` has inflated the layout, which
 * the `init` block does first. Selection changes only the radio button, while availability enables
 * or disables all three children together.
 */
package com.taltelin.mobile.esbg.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView

import com.taltelin.mobile.R

/**
 * `attrs` is kept as a property so `setUpLayout` can read the XML attributes after construction.
 */
class SbgPaymentPathSelectionView @JvmOverloads constructor(
    context: Context,
    val attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        setUpLayout()
    }

    /**
     * Each attribute is read from its own TypedArray, and that array is recycled straight after
     * the one read.
     */
    private fun setUpLayout() {
        inflate(context, R.layout.sbg_payment_path_selection_view, this)
        val titleTypedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SbgPaymentPathSelectionView,
            0,
            0
        )
        // Styleable index 2: payment path title
        val title = titleTypedArray.getString(R.styleable.SbgPaymentPathSelectionView_sbgPaymentPathTitle)
        titleTypedArray.recycle()
        // A null or empty title is skipped, so the text set in the layout stays in place.
        if (!title.isNullOrEmpty()) {
            sbgPaymentPathTitle = title
        }

        val desTypedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SbgPaymentPathSelectionView,
            0,
            0
        )

        // Styleable index 1: payment path description
        val description = desTypedArray.getString(R.styleable.SbgPaymentPathSelectionView_sbgPaymentDesc)
        desTypedArray.recycle()
        // The same rule applies to the description: a missing or empty value keeps the layout's
        // text.
        if (!description.isNullOrEmpty()) {
            sbgPaymentPathDesc = description
        }
        // Styleable index 3: initially selected
        val isSelected = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SbgPaymentPathSelectionView,
            0,
            0
        ).let { typedArray -> typedArray.getBoolean(R.styleable.SbgPaymentPathSelectionView_sbgPaymentSelected, false).also { typedArray.recycle() } }

        // With no attribute the value is false, so the radio button is always unchecked on start
        // unless the XML asks otherwise.
        sbgPaymentSelected = isSelected

        // Styleable index 0: available (enabled)
        val isAvailable = context.theme.obtainStyledAttributes(
            attrs, R.styleable.SbgPaymentPathSelectionView,
            0, 0
        ).let { typedArray -> typedArray.getBoolean(R.styleable.SbgPaymentPathSelectionView_sbgPaymentAvailable, true).also { typedArray.recycle() } }

        // With no attribute the value is true, so the row starts enabled.
        sbgPaymentAvailable = isAvailable
    }

    /**
     * The getter returns the current TextView text as a String, so it reflects any later change to
     * the view.
     */
    var sbgPaymentPathTitle: String
        get() = findViewById<TextView>(R.id.sbg_payment_title).text.toString()
        set(value) {
            findViewById<TextView>(R.id.sbg_payment_title).text = value
        }

    var sbgPaymentPathDesc: String
        get() = findViewById<TextView>(R.id.sbg_payment_desc).text.toString()
        set(value) {
            findViewById<TextView>(R.id.sbg_payment_desc).text = value
        }
    var sbgPaymentSelected: Boolean
        get() = findViewById<RadioButton>(R.id.sbg_payment_radio_button).isChecked
        set(value) {
            findViewById<RadioButton>(R.id.sbg_payment_radio_button).isChecked = value
        }
    /**
     * The getter reports only the radio button's enabled state. The setter applies the same flag
     * to the title and description as well.
     */
    var sbgPaymentAvailable: Boolean
        get() = findViewById<RadioButton>(R.id.sbg_payment_radio_button).isEnabled
        set(value) {
            findViewById<RadioButton>(R.id.sbg_payment_radio_button).isEnabled = value
            findViewById<TextView>(R.id.sbg_payment_title).isEnabled = value
            findViewById<TextView>(R.id.sbg_payment_desc).isEnabled = value
        }
}
