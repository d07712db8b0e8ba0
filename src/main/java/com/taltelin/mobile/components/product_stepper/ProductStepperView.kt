package com.taltelin.mobile.components.product_stepper

import android.content.Context
import android.util.AttributeSet
import com.taltelin.design.components.KdsStepper

/**
 * The stepper of a product's quantity on the shopping list.
 */
class ProductStepperView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : KdsStepper(context, attrs, defStyleAttr)
