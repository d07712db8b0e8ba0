package com.taltelin.mobile.coupon.details.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import com.taltelin.mobile.digitalcoupons.domain.Program

/** The savings programs a coupon belongs to, one a line; hidden when it belongs to none. */
class CouponProgramView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    var programs: List<Program> = emptyList()
        set(value) {
            field = value
            text = value.joinToString("\n") { it.name }
            isVisible = value.isNotEmpty()
        }
}
