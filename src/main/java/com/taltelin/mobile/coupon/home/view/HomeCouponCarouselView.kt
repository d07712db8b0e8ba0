/*
 * Renders one coupon card in a home carousel by inflating home_coupon_carousel_item into this
 * FrameLayout and turning the ViewWithBaseCoupon and ViewWithImage properties into thin setters
 * over its child views. Callers drive the card by assigning properties, and most getters read
 * straight back from the widgets rather than from stored fields. The action button and the pending
 * label are switched by two properties: actionState shows the button and hides the label, while
 * isPending shows or hides the label. Whichever of those two is assigned last decides whether the
 * label is showing.
 */
package com.taltelin.mobile.coupon.home.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.taltelin.design.extensions.resolveColorAttribute
import com.taltelin.mobile.R
import com.taltelin.mobile.coupon.common.model.CouponActionState
import com.taltelin.mobile.coupon.common.view.ViewWithBaseCoupon
import com.taltelin.mobile.coupon.common.view.ViewWithImage
import com.taltelin.mobile.ui.extensions.loadImageWithGlideApp
import kotlinx.android.synthetic.main.home_coupon_carousel_item.view.*

class HomeCouponCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), ViewWithBaseCoupon, ViewWithImage {

    init {
        // Inflation has to come first because every property below reaches its child views through
        // the synthetic accessors, which look them up inside this view's hierarchy.
        View.inflate(
            context,
            R.layout.home_coupon_carousel_item,
            this
        )

        val imageColor = context.resolveColorAttribute(R.attr.inkSubdued)
        // The placeholder is tinted with the theme's inkSubdued colour; if the drawable cannot be
        // loaded, the null result leaves the image empty until imageUrl starts a load.
        val imagePlaceholder = context.getDrawable(R.drawable.image_loading_placeholder)?.apply {
            setTint(imageColor)
        }
        coupon_image.setImageDrawable(imagePlaceholder)
    }

    override var titleText: CharSequence?
        get() = coupon_title.text
        set(value) {
            coupon_title.text = value
        }
    override var rootContentDescription: CharSequence?
        get() = carousel_view_container.contentDescription
        set(value) {
            carousel_view_container.contentDescription = value
        }
    // The initial value is only stored, so the button text is not set until the first assignment
    // runs this setter.
    override var actionState: CouponActionState = CouponActionState.Unclipped.Standard
        set(value) {
            // Both branches show the button with the state's string resource and hide the pending
            // label, so any state change undoes an earlier isPending = true.
            when (value) {
                CouponActionState.Unclipped.Standard -> {
                    coupon_action_button.kdsButtonText = context.getString(value.text)
                    coupon_action_button.isVisible = true
                    coupon_action_label.isVisible = false
                }
                else -> {
                    coupon_action_button.kdsButtonText = context.getString(value.text)
                    coupon_action_button.isVisible = true
                    coupon_action_label.isVisible = false
                }
            }
            field = value
        }
    override var pendingText: CharSequence? = null
        set(value) {
            field = value
            // Only changes the label's text; the label stays hidden until isPending is set to
            // true.
            coupon_action_label.text = pendingText
        }

    override var isActionVisible: Boolean
        get() = coupon_action_button.isVisible
        set(value) {
            coupon_action_button.isVisible = value
        }

    override var isActionEnabled: Boolean
        get() = coupon_action_button.isEnabled
        set(value) {
            coupon_action_button.isEnabled = value
        }

    override var isActionLoading: Boolean
        get() = coupon_action_button.isLoading
        set(value) {
            coupon_action_button.isLoading = value
        }

    override fun setActionOnClickListener(listener: () -> Unit) {
        coupon_action_button.setOnClickListener { listener() }
    }

    override var descriptionText: CharSequence?
        get() = coupon_desc.text
        set(value) {
            coupon_desc.text = value
        }

    override var imageUrl: String? = null
        set(value) {
            field = value
            coupon_image.loadImageWithGlideApp(url = value)
        }

    override var isVisible: Boolean
        get() = visibility == View.VISIBLE
        set(value) {
            // Uses GONE rather than INVISIBLE, so a hidden card gives up its space in the
            // carousel.
            visibility = if (value) View.VISIBLE else View.GONE
        }
    // Always reads as true, because the setter discards whatever is assigned.
    override var isCouponEnabled: Boolean
        get() = true
        set(_) {
            // NO-OP
        }
    // The getter reports the label's actual visibility, which the actionState setter can change,
    // so it may differ from the stored field.
    override var isPending: Boolean = false
        get() = coupon_action_label.isVisible
        set(value) {
            field = value
            coupon_action_label.isVisible = value
        }

    // Only stored; nothing in this view reads it.
    override var isActionIndicatorMode = false

    override fun setOnClickListener(listener: () -> Unit) {
        // Wrapping the lambda in View.OnClickListener makes this call resolve to View's own
        // setOnClickListener rather than recursing into this overload.
        setOnClickListener(View.OnClickListener { listener() })
    }
}
