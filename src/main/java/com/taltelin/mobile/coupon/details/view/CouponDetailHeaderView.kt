/*
 * Shows a coupon's detail header by inflating coupon_detail_header into this FrameLayout and
 * exposing the coupon view interfaces as plain properties. Most properties read and write the
 * inflated child views directly, looking each one up by id on every access. Action, message and
 * program state is delegated to the CouponActionsView, CouponMessagesView and CouponProgramView
 * children. The layout must be inflated before those delegates are created, and isExpanded must be
 * set before longDescription and legalCode, because those setters read it only at the moment they
 * run.
 */
package com.taltelin.mobile.coupon.details.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.taltelin.design.GlideApp
import com.taltelin.design.extensions.resolveColorAttribute
import com.taltelin.mobile.R
import com.taltelin.mobile.components.extensions.getValue
import com.taltelin.mobile.components.extensions.setValue
import com.taltelin.mobile.coupon.common.model.CouponActionState
import com.taltelin.mobile.coupon.common.view.CouponActionsView
import com.taltelin.mobile.coupon.common.view.CouponMessagesView
import com.taltelin.mobile.coupon.common.view.ExpandableView
import com.taltelin.mobile.coupon.common.view.ViewWithBaseCoupon
import com.taltelin.mobile.coupon.common.view.ViewWithCouponDisclaimer
import com.taltelin.mobile.coupon.common.view.ViewWithCouponMetadata
import com.taltelin.mobile.coupon.common.view.ViewWithDealLoaded
import com.taltelin.mobile.coupon.common.view.ViewWithImage
import com.taltelin.mobile.coupon.common.view.ViewWithModalities
import com.taltelin.mobile.coupon.common.view.ViewWithPrograms
import com.taltelin.mobile.digitalcoupons.domain.Program

class CouponDetailHeaderView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), ViewWithBaseCoupon, ViewWithCouponMetadata, ViewWithImage,
    ViewWithPrograms, ViewWithCouponDisclaimer, ViewWithModalities, ExpandableView, ViewWithDealLoaded {

    /**
     * Looks the child up on every access. It resolves only after the init block has inflated the
     * layout; before that, findViewById returns null and the non-null getter fails.
     */
    private val couponActions: CouponActionsView
        get() = findViewById(R.id.coupon_actions)

    private val couponMessages: CouponMessagesView
        get() = findViewById(R.id.coupon_messages)

    private val couponPrograms: CouponProgramView
        get() = findViewById(R.id.coupon_detail_programs)

    /**
     * Each assignment starts a new Glide load into coupon_image. The same tinted placeholder is
     * shown while loading and when the load fails.
     */
    override var imageUrl: String? = null
        set(value) {
            field = value
            GlideApp.with(context)
                .load(value)
                .placeholder(placeholderDrawable)
                .error(placeholderDrawable)
                .into(findViewById<ImageView>(R.id.coupon_image))
        }

    /**
     * Updates the expand/collapse label to match the expanded state
     */
    override var isExpanded: Boolean = false
        set(value) {
            // Only the label text changes here. The long description and legal code keep whatever
            // visibility they got when they were last set, so they must be set again after this to
            // show or hide them.
            field = value
            val view = findViewById<TextView>(R.id.coupon_detail_expand_collapse)
            view.text = if (value) context.getString(R.string.coupon_less_details)
            else context.getString(R.string.coupon_more_details)
        }

    /**
     * Built on the first image load, not at construction, so the theme attribute is resolved
     * against the view's context. If getDrawable returns null, Glide gets no placeholder.
     */
    private val placeholderDrawable: Drawable? by lazy {
        val color = context.resolveColorAttribute(R.attr.inkSubdued)
        context.getDrawable(R.drawable.kds_icons_loaded_savings)?.apply {
            setTint(color)
        }
    }

    /**
     * This must stay above the delegated properties. Property initializers and init blocks run in
     * declaration order, and each `by couponActions::...` evaluates its getter once when it is
     * initialized.
     */
    init {
        inflate(context, R.layout.coupon_detail_header, this)
    }

    /**
     * Disabling the coupon stops the expand/collapse label from toggling, hides the action area
     * and dims the whole container to 40% opacity. Enabling it undoes all three.
     */
    override var isCouponEnabled: Boolean = true
        set(value) {
            field = value
            findViewById<TextView>(R.id.coupon_detail_expand_collapse).isEnabled = value
            findViewById<TextView>(R.id.coupon_detail_expand_collapse).isClickable = value

            findViewById<CouponActionsView>(R.id.coupon_actions).isVisible = value
            findViewById<ConstraintLayout>(R.id.coupon_detail_container)
                .alpha = if (value) 1f else 0.4f
        }

    // State forwarded to the inflated child views, bound once after inflation
    override var isPending: Boolean by couponActions::isPending

    /**
     * The receiver is captured at initialization, so later reads and writes always reach the same
     * child instance.
     */
    override var pendingText: CharSequence? by couponActions::pendingText

    override var isActionVisible: Boolean by couponActions::isActionVisible

    override var isActionEnabled: Boolean by couponActions::isActionEnabled

    override var isActionIndicatorMode: Boolean by couponActions::isActionIndicatorMode

    override var isActionLoading: Boolean by couponActions::isActionLoading

    override var actionState: CouponActionState by couponActions::actionState

    override var feedbackMessage: CharSequence? by couponMessages::feedbackMessage

    override var isFeedbackPositive: Boolean by couponMessages::isFeedbackPositive

    override var lastRedemptionText: CharSequence? by couponMessages::lastRedemptionText

    override var lastRedemptionContentDescription: CharSequence? by couponMessages::lastRedemptionContentDescription

    override var isSpecial: Boolean by couponMessages::isSpecial

    override var programs: List<Program> by couponPrograms::programs

    override var isDealLoadedVisible: Boolean by couponActions::isDealLoadedVisible

    /**
     * This has the same effect as going through the couponActions getter; both resolve the child
     * by id at call time.
     */
    override fun setActionOnClickListener(listener: () -> Unit) =
        findViewById<CouponActionsView>(R.id.coupon_actions).setActionOnClickListener(listener)

    override fun setSpecialCouponOnClickListener(listener: () -> Unit) =
        findViewById<CouponMessagesView>(R.id.coupon_messages).setSpecialCouponOnClickListener(listener)

    /**
     * This toggles only the inner container. The FrameLayout itself keeps its own visibility and
     * its place in the parent layout.
     */
    override var isVisible: Boolean
        get() = findViewById<ConstraintLayout>(R.id.coupon_detail_container).isVisible
        set(value) {
            findViewById<ConstraintLayout>(R.id.coupon_detail_container).isVisible = value
        }

    override var titleText: CharSequence?
        get() = findViewById<TextView>(R.id.coupon_detail_title).text
        set(value) {
            findViewById<TextView>(R.id.coupon_detail_title).text = value
        }

    override var descriptionText: CharSequence?
        get() = findViewById<TextView>(R.id.coupon_detail_description).text
        set(value) {
            findViewById<TextView>(R.id.coupon_detail_description).text = value
        }

    override var expiryText: CharSequence?
        get() = findViewById<TextView>(R.id.coupon_detail_expiration).text
        set(value) {
            findViewById<TextView>(R.id.coupon_detail_expiration).text = value
        }

    override var expiryContentDescription: CharSequence?
        get() = findViewById<TextView>(R.id.coupon_detail_expiration).contentDescription
        set(value) {
            findViewById<TextView>(R.id.coupon_detail_expiration).contentDescription = value
        }

    override var daysLeftText: CharSequence?
        get() = findViewById<TextView>(R.id.days_left).text
        set(value) {
            // The hyphen and the days-left label share one rule. For example, null, "" or "  "
            // hides both, and "3 days left" shows both.
            findViewById<TextView>(R.id.expiry_date_hyphen).isVisible = !value.isNullOrBlank()
            findViewById<TextView>(R.id.days_left).isVisible = !value.isNullOrBlank()
            findViewById<TextView>(R.id.days_left).text = value
        }

    override var longDescription: CharSequence?
        get() = findViewById<TextView>(R.id.coupon_detail_long_description).text
        set(value) {
            // The label is shown only when the header is expanded and the text has a non-blank
            // character. A collapsed header keeps the text but hides it.
            findViewById<TextView>(R.id.coupon_detail_long_description).isVisible =
                isExpanded && !value.isNullOrBlank()
            findViewById<TextView>(R.id.coupon_detail_long_description).text = value
        }

    override var legalCode: CharSequence?
        get() = findViewById<TextView>(R.id.coupon_default_legal_code).text
        set(value) {
            // This uses the same rule as the long description: hidden unless expanded and
            // non-blank.
            findViewById<TextView>(R.id.coupon_default_legal_code).isVisible =
                isExpanded && !value.isNullOrBlank()
            findViewById<TextView>(R.id.coupon_default_legal_code).text = value
        }

    // region modality.
    override var modalityText: CharSequence?
        get() = findViewById<TextView>(R.id.coupon_modalities).text
        set(value) {
            findViewById<TextView>(R.id.coupon_modalities).text = value
        }

    override var modalityContentDescription: CharSequence?
        get() = findViewById<TextView>(R.id.coupon_modalities).contentDescription
        set(value) {
            findViewById<TextView>(R.id.coupon_modalities).contentDescription = value
        }
    // endregion

    override var rootContentDescription: CharSequence?
        get() = null
        set(value) {}

    /**
     * This overload takes a Kotlin lambda. It attaches the listener to the expand/collapse label,
     * not to this view, and the inherited View.setOnClickListener(OnClickListener) is left
     * untouched. While the coupon is disabled, the label is not clickable.
     */
    override fun setOnClickListener(listener: () -> Unit) {
        findViewById<TextView>(R.id.coupon_detail_expand_collapse).setOnClickListener { listener() }
    }
}
