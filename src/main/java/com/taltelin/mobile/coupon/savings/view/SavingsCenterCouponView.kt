package com.taltelin.mobile.coupon.savings.view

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
import com.taltelin.mobile.components.extensions.getValue
import com.taltelin.mobile.components.extensions.setValue
import com.taltelin.mobile.coupon.common.model.CouponActionState
import com.taltelin.mobile.coupon.common.view.CouponActionsView
import com.taltelin.mobile.coupon.common.view.ViewWithBaseCoupon
import com.taltelin.mobile.coupon.common.view.ViewWithImage
import com.taltelin.mobile.coupon.common.view.ViewWithMonetization

/**
 * View used in the horizontal rows of coupons found on the Savings Center (Coupons) page.
 *
 * @param context [Context] used by [SavingsCenterCouponView].
 * @param attrs [AttributeSet] used to style the view [SavingsCenterCouponView].
 */
class SavingsCenterCouponView(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs),
    ViewWithBaseCoupon, ViewWithImage, ViewWithMonetization {

    // Inflate before the delegated properties below look up the coupon actions view.
    init {
        FrameLayout.inflate(context, R.layout.savings_center_carousel_items, this)
    }

    /**
     * Whether or not the Coupon View is Enabled.
     * NOT USED FOR SAVINGS CENTER CAROUSEL
     */
    override var isCouponEnabled: Boolean
        get() = true
        set(value) {}

    /** Coupon Card visibility. */
    override var isVisible: Boolean
        get() = findViewById<CardView>(R.id.sc_carousel_item_card_view).visibility == View.VISIBLE
        set(value) {
            // GONE removes the card from layout entirely, unlike the featured label below, which
            // keeps its space.
            findViewById<CardView>(R.id.sc_carousel_item_card_view).visibility =
                if (value) View.VISIBLE
                else View.GONE
        }

    /** Title of the coupon. */
    override var titleText: CharSequence?
        get() = findViewById<TextView>(R.id.carousel_item_header_text).text
        set(value) {
            findViewById<TextView>(R.id.carousel_item_header_text).text = value
        }

    /** Used to enhance the content description on the root layout that contains this coupon */
    override var rootContentDescription: CharSequence?
        get() = findViewById<LinearLayout>(R.id.sc_card_layout).contentDescription
        set(value) {
            findViewById<LinearLayout>(R.id.sc_card_layout).contentDescription = value
        }

    /** Description of the coupon. */
    override var descriptionText: CharSequence?
        get() = findViewById<TextView>(R.id.carousel_item_description_text).text
        set(value) {
            findViewById<TextView>(R.id.carousel_item_description_text).text = value
        }

    /** Action state of the coupon; the card background follows whether it is clipped. */
    override var actionState: CouponActionState
        get() = findViewById<CouponActionsView>(R.id.coupon_actions).actionState
        set(value) {
            // The actions view is updated before the background so both reflect the same state.
            findViewById<CouponActionsView>(R.id.coupon_actions).actionState = value

            // Only the Clipped state gets the clipped background; every other state, including any
            // added later, falls through to the unclipped one.
            if (value == CouponActionState.Clipped) {
                findViewById<CardView>(R.id.sc_carousel_item_card_view)
                    .setBackgroundResource(R.drawable.coupon_card_background_clipped)
            } else {
                findViewById<CardView>(R.id.sc_carousel_item_card_view)
                    .setBackgroundResource(R.drawable.coupon_card_background_unclipped)
            }
        }

    /** Whether the coupon is featured. */
    override var isFeatured: Boolean
        get() = findViewById<ImageView>(R.id.carousel_item_featured_label).visibility == View.VISIBLE
        set(value) {
            findViewById<ImageView>(R.id.carousel_item_featured_label).visibility =
                when {
                    // A hidden featured label uses INVISIBLE rather than GONE so it keeps its
                    // space and the card layout doesn't shift; the getter then reads false.
                    value -> View.VISIBLE
                    else -> View.INVISIBLE
                }
        }

    /** URL of the coupon image. */
    override var imageUrl: String? = null
        set(value) {
            // The URL is stored before loading so the getter returns it even if the image fails to
            // load.
            field = value

            // Each set starts a new Glide load into the same ImageView. Because placeholder and
            // error share one drawable, a failed load or a null URL both leave the tinted
            // placeholder showing.
            GlideApp.with(context)
                .load(value)
                .placeholder(placeholderDrawable)
                .error(placeholderDrawable)
                .into(findViewById<View>(R.id.carousel_item_image) as ImageView)
        }

    /** Listener for when the entire coupon view is clicked. */
    override fun setOnClickListener(listener: () -> Unit) {
        // The click goes on the inner card, not on this FrameLayout, so the whole visible coupon
        // responds.
        findViewById<CardView>(R.id.sc_carousel_item_card_view).setOnClickListener { listener() }
    }

    /** Listener for when the coupon action button is clicked. */
    override fun setActionOnClickListener(listener: () -> Unit) {
        // Only the action button inside CouponActionsView gets this listener, separate from the
        // card click.
        findViewById<CouponActionsView>(R.id.coupon_actions).setActionOnClickListener(listener)
    }

    /**
     * Lazy home-brewed tinted drawable to fill in while the image loads.
     */
    private val placeholderDrawable: Drawable? by lazy {
        // Resolved once, on the first image load, and the same tinted instance is reused for every
        // later load.
        val colorInt =
            context.resolveColorAttribute(
                com.taltelin.mobile.R.attr.inkSubdued
            )

        // If the drawable can't be resolved this yields null, and Glide then shows no placeholder
        // while loading or on error.
        context
            .getDrawable(com.taltelin.mobile.R.drawable.kds_icons_loaded_savings)
            ?.also { drawable ->
                drawable.setTint(colorInt)
            }
    }

    /**
     * When is pending set to true we use the pendingText and pending* booleans to show our UI
     */
    override var isPending: Boolean by findViewById<CouponActionsView>(R.id.coupon_actions)::isPending

    /**
     * This is the text show to the customer when the view is showing the pending update.
     */
    override var pendingText: CharSequence? by findViewById<CouponActionsView>(R.id.coupon_actions)::pendingText

    /**
     * Controls the visibility of the action for the coupon action view
     */
    override var isActionVisible: Boolean by findViewById<CouponActionsView>(R.id.coupon_actions)::isActionVisible

    /**
     * Is the coupon action enabled. Maps to the enabled state of the button.
     */
    override var isActionEnabled: Boolean by findViewById<CouponActionsView>(R.id.coupon_actions)::isActionEnabled

    /**
     * Whether or not the button should be enabled for us However when there is a colored
     * button we'd prefer to use an indicator. Indicator means we use the coupon card action state
     * but do not enable the button visually.
     */
    override var isActionIndicatorMode: Boolean by findViewById<CouponActionsView>(R.id.coupon_actions)::isActionIndicatorMode

    /**
     * Whether the button is in a loading state.
     */
    override var isActionLoading: Boolean by findViewById<CouponActionsView>(R.id.coupon_actions)::isActionLoading
}
