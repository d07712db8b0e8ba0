/*
 * Builds a savings-center carousel card by inflating a fixed layout into this FrameLayout and
 * exposing coupon display properties that read and write child views directly. Text, content
 * description and visibility properties look up their child by id on every access, so they keep no
 * state of their own. Only imageUrl has a backing field; each assignment starts a Glide load that
 * uses a lazily built tinted placeholder. Action-related properties are delegated through property
 * references to the CouponActionsView child. That child must already be inflated when those
 * delegates are created.
 */
package com.taltelin.mobile.coupon.cashback.savings.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.taltelin.design.GlideApp
import com.taltelin.design.extensions.resolveColorAttribute
import com.taltelin.mobile.R
import com.taltelin.mobile.coupon.common.model.CouponActionState
import com.taltelin.mobile.coupon.common.view.CouponActionsView
import com.taltelin.mobile.coupon.common.view.ViewWithBaseCoupon
import com.taltelin.mobile.coupon.common.view.ViewWithImage

/**
 * SavingsCenterCashBackView creates the view for the cash back module which is part of the savings center
 *
 * @param context the context that this view lives in
 * @param attrs xml attributes passed on to the parent layout
 */
public class SavingsCenterCashBackView constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), ViewWithBaseCoupon, ViewWithImage {

    /**
     * ============================================================================================
     *
     * Inflates the view for the [SavingsCenterCashBackView]
     *
     * ============================================================================================
     */
    init {
        // Attaches the layout's children directly under this view. It must run before the
        // delegated properties below, because property initializers and init blocks execute in
        // declaration order and the delegates call findViewById.
        inflate(context, R.layout.savings_center_carousel_items, this)
    }

    /**
     * ============================================================================================
     *
     * Defines all of the view properties for the [SavingsCenterCashBackView]
     *
     * ============================================================================================
     */
    override fun setOnClickListener(listener: () -> Unit) {
        // The listener is attached to the card inside the layout, not to this FrameLayout. Taps
        // handled by the card trigger it, and each call replaces the card's previous listener.
        findViewById<CardView>(R.id.sc_carousel_item_card_view).setOnClickListener {
            listener.invoke()
        }
    }

    override var rootContentDescription: CharSequence?
        get() = findViewById<LinearLayout>(R.id.sc_card_layout).contentDescription
        set(value) {
            findViewById<LinearLayout>(R.id.sc_card_layout).contentDescription = value
        }

    override var titleText: CharSequence?
        get() = findViewById<TextView>(R.id.carousel_item_header_text).text
        set(value) {
            findViewById<TextView>(R.id.carousel_item_header_text).text = value
        }

    override var descriptionText: CharSequence?
        get() = findViewById<TextView>(R.id.carousel_item_description_text).text
        set(value) {
            findViewById<TextView>(R.id.carousel_item_description_text).text = value
        }

    override var imageUrl: String? = null
        set(value) {
            field = value
            // The same drawable is used as both placeholder and error image, so the tinted icon
            // stays visible while loading and after a failed load. Each assignment starts a new
            // load into the same ImageView.
            GlideApp.with(context).load(field).placeholder(placeholderDrawable).error(placeholderDrawable)
                .into(findViewById<ImageView>(R.id.carousel_item_image))
        }

    /**
     * The getter is true only for VISIBLE, so a card set to INVISIBLE elsewhere reads as false.
     */
    override var isVisible: Boolean
        get() = findViewById<CardView>(
            R.id.sc_carousel_item_card_view
        ).visibility == View.VISIBLE
        set(value) {
            findViewById<CardView>(R.id.sc_carousel_item_card_view).visibility =
                if (value) {
                    View.VISIBLE
                } else {
                    // GONE rather than INVISIBLE, so a hidden card takes no space in its parent.
                    View.GONE
                }
        }

    /**
     * ============================================================================================
     *
     * All Coupon Action properties are handled within the [CouponActionsView].
     * Therefore we delegate those properties to that view.
     *
     * ============================================================================================
     */
    override var isCouponEnabled: Boolean
        get() = true
        set(value) {}

    /**
     * The property reference is taken once, during construction, so reads and writes always go to
     * the CouponActionsView found at that moment.
     */
    override var pendingText: CharSequence? by findViewById<CouponActionsView>(R.id.coupon_actions)::pendingText

    override var actionState: CouponActionState by findViewById<CouponActionsView>(R.id.coupon_actions)::actionState

    override var isPending: Boolean by findViewById<CouponActionsView>(R.id.coupon_actions)::isPending

    override var isActionIndicatorMode: Boolean by findViewById<CouponActionsView>(R.id.coupon_actions)::isActionIndicatorMode

    override var isActionLoading: Boolean by findViewById<CouponActionsView>(R.id.coupon_actions)::isActionLoading

    override var isActionVisible: Boolean by findViewById<CouponActionsView>(R.id.coupon_actions)::isActionVisible

    override var isActionEnabled: Boolean by findViewById<CouponActionsView>(R.id.coupon_actions)::isActionEnabled

    override fun setActionOnClickListener(listener: () -> Unit) {
        // The click is forwarded to the action child, so it stays separate from the card-wide
        // listener set above.
        findViewById<CouponActionsView>(R.id.coupon_actions).setActionOnClickListener(listener)
    }

    /**
     * ============================================================================================
     *
     * Tinted placeholder shown while the image loads or when it fails to load.
     *
     * ============================================================================================
     */
    private val placeholderDrawable: Drawable? by lazy {
        // Resolved on first access, normally the first imageUrl assignment, using the color
        // attribute from this view's context theme.
        val placeholderColor = context.resolveColorAttribute(R.attr.inkSubdued)
        // If the drawable cannot be loaded this yields null, and Glide then shows no placeholder
        // or error image.
        context.getDrawable(R.drawable.kds_icons_loaded_savings)?.apply {
            setTint(placeholderColor)
        }
    }
}
