/*
 * Renders one weekly-ad item in a carousel by inflating fragment_weekly_ads_carousel_item and
 * mapping the ViewWithBaseWeeklyAd properties onto its title, price, image and add-to-list
 * stepper. Getters read the current widget state, so the stored fields only mirror the last value
 * assigned. Quantity changes flow out through weeklyAdListener, and quantities flow in through
 * qtyOnList.
 */
package com.taltelin.mobile.coupon.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.taltelin.design.components.KdsStepper
import com.taltelin.design.components.KdsStepper.StepperAction
import com.taltelin.design.extensions.resolveColorAttribute
import com.taltelin.mobile.R
import com.taltelin.mobile.coupon.common.view.ViewWithBaseWeeklyAd
import com.taltelin.mobile.coupon.common.view.ViewWithImage
import com.taltelin.mobile.ui.extensions.loadImageWithGlideApp
import kotlinx.android.synthetic.main.fragment_weekly_ads_carousel_item.view.*

class WeeklyAdCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    FrameLayout(context, attrs), ViewWithImage, ViewWithBaseWeeklyAd {

    init {
        View.inflate(
            context,
            R.layout.fragment_weekly_ads_carousel_item,
            this
        )

        val imageColor = context.resolveColorAttribute(R.attr.inkSubdued)
        val imagePlaceholder = context.getDrawable(R.drawable.image_loading_placeholder)?.apply {
            setTint(imageColor)
        }
        weekly_ad_image.setImageDrawable(imagePlaceholder)
    }

    // The getter returns whatever the TextView currently holds, not the backing field.
    override var price: CharSequence? = null
        get() = weekly_ad_price.text
        set(value) {
            field = value
            weekly_ad_price.text = value
        }
    override var title: CharSequence? = null
        get() = weekly_ad_title.text
        set(value) {
            field = value
            weekly_ad_title.text = value
        }
    override var imageUrl: String? = null
        set(value) {
            field = value
            weekly_ad_image.loadImageWithGlideApp(url = value)
        }
    override var weeklyAdListener: ((StepperAction, Int) -> Unit)? = null
        set(value) {
            field = value
            // Each assignment registers a new stepper listener that captures the assigned value; a
            // null value registers a listener that does nothing. The stepper reports (quantity,
            // action), and the callback receives them as (action, quantity).
            add_to_list_stepper.registerListener(object : KdsStepper.Listener {
                override fun onQuantityChange(quantity: Int, stepperAction: StepperAction) {
                    value?.invoke(stepperAction, quantity)
                }
            })
        }
    override var qtyOnList: Int? = null
        get() = add_to_list_stepper.quantity
        set(value) {
            field = value
            // A null quantity leaves the stepper at its current count, so the getter still returns
            // the stepper's value rather than null.
            value?.let { add_to_list_stepper.quantity = it }
        }

    override fun setOnClickListener(listener: () -> Unit) {
        // Wrapping the lambda makes this call resolve to View's setOnClickListener instead of this
        // overload.
        setOnClickListener(View.OnClickListener { listener() })
    }
}
