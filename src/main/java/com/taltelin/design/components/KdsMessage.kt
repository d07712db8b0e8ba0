package com.taltelin.design.components

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.taltelin.design.R
import com.taltelin.design.util.KdsMessageType
import com.taltelin.design.util.validationColor

/**
 * An inline message: a short text with a link under it. The texts come from the layout's
 * messageLabel and messageLink1Label attributes; the link is hidden when it has no text.
 */
class KdsMessage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView = TextView(context)

    private val messageView = TextView(context)

    private val link1View = TextView(context)

    init {
        orientation = VERTICAL
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, PADDING_DP, resources.displayMetrics
        ).toInt()
        setPadding(padding, padding, padding, padding)
        setBackgroundColor(ContextCompat.getColor(context, R.color.kds_message_background))

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.KdsMessage, defStyleAttr, 0)
        messageView.text = attributes.getText(R.styleable.KdsMessage_messageLabel)
        link1View.text = attributes.getText(R.styleable.KdsMessage_messageLink1Label)
        attributes.recycle()

        messageView.setTextColor(ContextCompat.getColor(context, R.color.kds_message_text))
        titleView.setTextColor(ContextCompat.getColor(context, R.color.kds_message_text))
        titleView.setTypeface(titleView.typeface, android.graphics.Typeface.BOLD)
        link1View.setTextColor(ContextCompat.getColor(context, R.color.kds_message_link))
        link1View.paintFlags = link1View.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        link1View.visibility = if (link1View.text.isNullOrEmpty()) View.GONE else View.VISIBLE

        titleView.visibility = View.GONE
        addView(titleView)
        addView(messageView)
        addView(link1View)
    }

    /**
     * The message text.
     */
    var messageLabel: CharSequence?
        get() = messageView.text
        set(value) {
            messageView.text = value
        }

    /**
     * A bold title over the message; hidden while it has no text.
     */
    var messageTitle: CharSequence?
        get() = titleView.text
        set(value) {
            titleView.text = value
            titleView.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    /**
     * Sets the message text.
     */
    fun setMessageLabel(label: String) {
        messageLabel = label
    }

    /**
     * Colours the message for [state]. A GLOBAL message keeps its tinted background; an INPUT
     * message, which stands under a field, has none.
     */
    fun configureMessage(state: ValidationMessageState, type: KdsMessageType = KdsMessageType.GLOBAL) {
        val color = validationColor(context, state)
        titleView.setTextColor(color)
        messageView.setTextColor(color)
        if (type == KdsMessageType.INPUT) {
            background = null
        } else {
            setBackgroundColor(ContextCompat.getColor(context, R.color.kds_message_background))
        }
    }

    /**
     * Runs [listener] when the message's link is clicked.
     */
    fun setOnMessageLink1ClickListener(listener: OnClickListener) {
        link1View.setOnClickListener(listener)
    }

    private companion object {
        const val PADDING_DP = 12f
    }
}
