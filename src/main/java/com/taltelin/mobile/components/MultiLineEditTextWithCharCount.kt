package com.taltelin.mobile.components

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * A text field of several lines that shows, in its bottom end corner, how many characters have
 * been typed, and out of how many when a length filter limits it.
 */
class MultiLineEditTextWithCharCount @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val countPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.RIGHT
        textSize = COUNT_TEXT_SIZE_SP * resources.displayMetrics.scaledDensity
        color = currentHintTextColor
    }

    init {
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        isSingleLine = false
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val length = text?.length ?: 0
        val max = filters.filterIsInstance<InputFilter.LengthFilter>().firstOrNull()?.max
        val count = if (max != null) "$length/$max" else length.toString()
        canvas.drawText(
            count,
            (scrollX + width - paddingRight).toFloat(),
            (scrollY + height - paddingBottom).toFloat(),
            countPaint
        )
    }

    private companion object {
        const val COUNT_TEXT_SIZE_SP = 12f
    }
}
