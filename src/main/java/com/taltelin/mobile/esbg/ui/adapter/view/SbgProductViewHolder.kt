/*
 * Binds one SbgEnrichedProduct onto a recycler row: name, image, price, quantity stepper, warning
 * message, category icon, coupon card and the row's accessibility text. bindBagItemsList is the
 * single entry point: it fills the product view, then the coupon card, then the category icon.
 * Each step sets visibility and text explicitly because a holder is reused for different items.
 * User input from the stepper, category icon, remove button and coupon card goes to
 * ItemActionListener with the holder's current adapterPosition rather than the item itself.
 */
package com.taltelin.mobile.esbg.ui.adapter.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.design.components.KdsMessage
import com.taltelin.design.components.KdsPrice
import com.taltelin.design.components.KdsStatefulButton
import com.taltelin.design.components.KdsStepper
import com.taltelin.design.components.ValidationMessageState
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.loadSpinner
import com.taltelin.design.extensions.resolveColorAttribute
import com.taltelin.design.extensions.visible
import com.taltelin.design.util.KdsMessageType
import com.taltelin.mobile.R
import com.taltelin.mobile.components.product_card_coupon.ProductCardCouponExpandHelper
import com.taltelin.mobile.components.product_card_coupon.ProductCardCouponPresenter
import com.taltelin.mobile.components.product_card_coupon.ProductCardCouponView
import com.taltelin.mobile.components.recyclerview.MostRelevantCouponActionListener
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.esbg.model.SbgEnrichedProduct
import com.taltelin.mobile.esbg.model.SbgItemPriceStatus
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction

/**
 * Common view holder class for esbg products.
 *
 * @param itemView for the recycler view adapter.
 * @param itemActionListener Click listener for the action buttons on the view.
 */
@Suppress("CyclomaticComplexMethod")
abstract class SbgProductViewHolder(
    itemView: View,
    private val itemActionListener: ItemActionListener
) :
    RecyclerView.ViewHolder(itemView), KdsStepper.Listener, MostRelevantCouponActionListener {

    /**
     * Views are looked up once per holder and reused for every item it is recycled onto, so each
     * bind step must overwrite visibility, text and state rather than assume defaults.
     */
    private val quantityStepper = itemView.findViewById<KdsStepper>(R.id.cart_stepper_view)
    private val productName = itemView.findViewById<TextView>(R.id.item_name)
    private val inBagQuantityTxtView = itemView.findViewById<TextView>(R.id.item_quantity_text)
    private val productImageView = itemView.findViewById<ImageView>(R.id.item_image)
    private val productImagePb = itemView.findViewById<ProgressBar>(R.id.sbg_image_pb)
    private val productKdsPriceView = itemView.findViewById<KdsPrice>(R.id.sbg_bag_kds_price_view)
    private val productCategoryIcon = itemView.findViewById<ImageView>(R.id.product_weight_warning_icon)
    private val productRemoveButton = itemView.findViewById<KdsStatefulButton>(R.id.item_weigh_remove_button)
    private val warningMessageView = itemView.findViewById<KdsMessage>(R.id.sbg_product_weight_warning_message)
    private val context: Context = itemView.context
    private var currentModality: ModalityType? = null
    private var productCardCouponExpandHelper = ProductCardCouponExpandHelper()
    /**
     * Reinitialised from bindCoupon on each bind where the item has a most relevant coupon
     * available, pointing it at this row's coupon view and position.
     */
    private var productCardCouponPresenter: ProductCardCouponPresenter = ProductCardCouponPresenter()

    init {
        productCategoryIcon.setOnClickListener {
            // adapterPosition is read when the click happens, so the listener gets the row's
            // position at that moment, not the position from the bind.
            itemActionListener.onActionIconClick(adapterPosition)
        }
    }

    /**
     * Used to render the list of [SbgEnrichedProduct] on the view holder.
     *
     * @param bagItem item in bag to be rendered on the product card.
     * @param showStepper flag to show stepper/price
     * @param attentionNeeded flag to show whether item needs attention.
     * @param hasToledoScale flag to show whether a digital scale is available for weighing
     * @param isToggleOn flag to enable the action icon
     */
    fun bindBagItemsList(
        bagItem: SbgEnrichedProduct,
        showStepper: Boolean,
        attentionNeeded: Boolean,
        hasToledoScale: Boolean = false,
        isToggleOn: Boolean = false
    ) {
        // The three steps each write to separate views, so each can be changed without affecting
        // the others' output.
        populateBagProductView(bagItem, showStepper, hasToledoScale, attentionNeeded)
        bindCoupon(bagItem, showStepper)
        updateProductCategoryIcon(bagItem, attentionNeeded, isToggleOn)
    }

    private fun updateProductCategoryIcon(
        enrichedProduct: SbgEnrichedProduct,
        needAttention: Boolean,
        isToggleOn: Boolean
    ) {
        // Visibility follows the attention flag here, but the else branch below hides the icon
        // again. For example, with needAttention true and none of the five item conditions
        // matching, the icon ends up gone.
        productCategoryIcon.visibility = if (needAttention) View.VISIBLE else View.GONE
        // A disabled icon gets the default ink tint and an enabled one the interactive tint, so
        // the colour shows whether tapping does anything.
        productCategoryIcon.isEnabled = isToggleOn
        if (isToggleOn) {
            productCategoryIcon.setColorFilter(context.resolveColorAttribute(R.attr.inkActionInteractive))
        } else {
            productCategoryIcon.setColorFilter(context.resolveColorAttribute(R.attr.inkDefault))
        }
        when {
            // Conditions are checked in order and the first match wins. An item that is both age
            // restricted and unweighed weight-required shows the adult beverage icon, not the
            // weigh icon.
            enrichedProduct.restrictedItem -> {
                productCategoryIcon.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.kds_icons_adult_beverage)
                )
            }
            // Once the item has been weighed this case no longer matches and a lower-priority
            // icon, if any, is chosen.
            enrichedProduct.weightRequiredItem && !enrichedProduct.isWeighed -> {
                productCategoryIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.kds_icons_weigh))
            }
            enrichedProduct.isProductRestrictedAtStoreLevel -> {
                productCategoryIcon.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.kds_icons_security_tag)
                )
            }
            // Checked after the restriction and weight cases, and uses the in-store regular price
            // via isPriceMayVary.
            isPriceMayVary(enrichedProduct) -> {
                productCategoryIcon.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.kds_icons_missing_item)
                )
            }
            enrichedProduct.isGiftCard -> {
                productCategoryIcon.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.kds_icons_gift_card)
                )
            }
            else -> {
                productCategoryIcon.gone()
            }
        }
    }

    /**
     * ############## Product View ##############
     */
    private fun populateBagProductView(
        sbgEnrichedProduct: SbgEnrichedProduct,
        showStepper: Boolean,
        hasToledoScale: Boolean,
        needsAttention: Boolean
    ) {
        bindImageData(sbgEnrichedProduct)
        // WooHoo, deli, weighed and MT-quantity items always show their raw title, even when the
        // price status is ERROR. Only other items with ERROR show the barcode-based unavailable
        // message, and everything else uses displayTitle.
        val productName: String? = when {
            sbgEnrichedProduct.isWooHoo || sbgEnrichedProduct.isDeli ||
                sbgEnrichedProduct.isWeighed || sbgEnrichedProduct.isMtQuantity -> sbgEnrichedProduct.title
            sbgEnrichedProduct.priceStatus == SbgItemPriceStatus.ERROR ->
                context.getString(
                    R.string.sbg_upc_not_available_for_purchase,
                    sbgEnrichedProduct.rawBarcodeData
                )
            else -> sbgEnrichedProduct.displayTitle
        }
        this.productName.text = productName

        // The price view is bound before the stepper, and bindPriceView is what decides whether
        // the stepper is visible at all.
        bindPriceView(sbgEnrichedProduct, showStepper)
        bindKdsStepper(sbgEnrichedProduct)
        // The plain quantity text is shown only when showStepper is false. If showStepper is true
        // but bindPriceView hides the stepper, neither control is visible.
        inBagQuantityTxtView.isVisible = !showStepper
        // The quantity and the in-bag label are formatted into one string, which is displayed here
        // and reused in the accessibility description below.
        val inBagItems = context.getString(
            R.string.sbg_in_bag_items_count,
            sbgEnrichedProduct.productQuantityInBag.toString(),
            context.getString(R.string.sbg_in_bag_txt)
        )
        inBagQuantityTxtView.text = inBagItems
        updateProduceWarningMessage(sbgEnrichedProduct, hasToledoScale, showStepper)
        // Accessibility text uses getRegularPriceText, not the promo, error or waiting-for-network
        // text that bindPriceView may put on screen.
        val accessibilityProductName: String =
            context.getString(
                R.string.sbg_bag_item_accessibility_name_price_quantity,
                productName,
                getRegularPriceText(sbgEnrichedProduct),
                inBagItems
            )

        // The lookup is nullable, so layouts without product_view_cell skip the content
        // description.
        itemView.findViewById<ConstraintLayout?>(R.id.product_view_cell)?.contentDescription =
            if (needsAttention) {
                context.getString(
                    R.string.sbg_bag_item_accessibility_needs_attention,
                    accessibilityProductName
                )
            } else {
                accessibilityProductName
            }
    }

    private fun updateProduceWarningMessage(
        sbgEnrichedProduct: SbgEnrichedProduct,
        hasToledoScale: Boolean,
        showStepper: Boolean
    ) {
        when {
            // A quantity restriction takes priority over the scale message. It shows as an
            // input-level alert with no title.
            sbgEnrichedProduct.isQuantityRestrictions -> {
                warningMessageView.visible()
                with(warningMessageView) {
                    configureMessage(ValidationMessageState.ALERT, KdsMessageType.INPUT)
                    messageLabel = context.getString(R.string.sbg_product_card_quantity_warning)
                }
            }
            // The scale message needs all of these together. For example, an unweighed
            // weight-required item with the stepper shown and a scale present gets it, but the
            // same item when deli or WooHoo, or with no scale, gets no message.
            sbgEnrichedProduct.weightRequiredItem && !sbgEnrichedProduct.isWeighed && showStepper &&
                !sbgEnrichedProduct.isWooHoo && !sbgEnrichedProduct.isDeli && hasToledoScale -> {
                warningMessageView.visible()
                with(warningMessageView) {
                    configureMessage(ValidationMessageState.INFO, KdsMessageType.GLOBAL)
                    messageLabel = context.getString(R.string.sbg_product_weight_warning_message)
                    messageTitle = context.getString(R.string.sbg_produce_digital_scale_title)
                }
            }
            else -> warningMessageView.gone()
        }
    }

    /**
     * True only for items that need no weighing and whose price status is not NEEDS_PRICED. Used
     * to decide whether the stepper can be shown.
     */
    private fun isEligible(sbgEnrichedProduct: SbgEnrichedProduct): Boolean =
        !sbgEnrichedProduct.weightRequiredItem &&
            sbgEnrichedProduct.priceStatus != SbgItemPriceStatus.NEEDS_PRICED

    private fun priceNotNeeded(sbgEnrichedProduct: SbgEnrichedProduct): Boolean =
        sbgEnrichedProduct.priceStatus != SbgItemPriceStatus.NEEDS_PRICED

    private fun bindImageData(sbgEnrichedProduct: SbgEnrichedProduct) {
        // The image is hidden only for cached items still waiting for a price.
        productImageView.isVisible = !(
            sbgEnrichedProduct.isCached &&
                sbgEnrichedProduct.priceStatus == SbgItemPriceStatus.NEEDS_PRICED
            )
        // The progress bar is hidden only when the item is not cached and not NEEDS_PRICED. A
        // cached item, or any NEEDS_PRICED item, keeps it visible; for a cached NEEDS_PRICED item
        // only the bar shows.
        productImagePb.isVisible = !(
            !sbgEnrichedProduct.isCached &&
                sbgEnrichedProduct.priceStatus != SbgItemPriceStatus.NEEDS_PRICED
            )

        // WooHoo items use a bundled drawable instead of a network URL. Other items load
        // primaryImageUrl with ic_no_image passed alongside.
        if (sbgEnrichedProduct.isWooHoo) {
            productImageView.loadSpinner(ContextCompat.getDrawable(context, R.drawable.ic_woohoo))
        } else {
            productImageView.loadSpinner(sbgEnrichedProduct.primaryImageUrl, R.drawable.ic_no_image)
        }
    }

    private fun bindKdsStepper(sbgEnrichedProduct: SbgEnrichedProduct) {
        // Registers this holder so stepper presses reach onQuantityChange, which forwards them to
        // itemActionListener.
        quantityStepper.registerListener(this)
        when {
            // Deli, WooHoo and ERROR-priced items are capped at one unit; all others allow up to
            // 99.
            shouldLimitToOne(sbgEnrichedProduct) ->
                itemView.findViewById<KdsStepper>(R.id.cart_stepper_view).maxQuantity = 1
            else -> itemView.findViewById<KdsStepper>(R.id.cart_stepper_view).maxQuantity = 99
        }
        // The maximum is set before the quantity, so the new item's limit is in place when its
        // quantity is applied.
        quantityStepper.quantity = sbgEnrichedProduct.productQuantityInBag
        quantityStepper.quantityText = context.getString(R.string.sbg_in_bag_txt)
        // Uses a plurals resource so the spoken quantity text can change with the count.
        quantityStepper.setQuantityTextContentDescriptionResId(R.plurals.items_in_Bag_accessible)
        quantityStepper.incrementButtonContentDescription = context.getString(
            R.string.sbg_accessibility_increase_qty_button,
            sbgEnrichedProduct.title
        )
        quantityStepper.decrementButtonContentDescription = context.getString(
            R.string.sbg_accessibility_decrease_qty_button,
            sbgEnrichedProduct.title
        )
    }

    private fun shouldLimitToOne(sbgEnrichedProduct: SbgEnrichedProduct) =
        sbgEnrichedProduct.isDeli ||
            sbgEnrichedProduct.isWooHoo || sbgEnrichedProduct.priceStatus == SbgItemPriceStatus.ERROR

    /**
     * Always evaluates against the in-store regular display price, whatever modality the screen is
     * in.
     */
    private fun isPriceMayVary(sbgEnrichedProduct: SbgEnrichedProduct): Boolean {
        val displayPrice = sbgEnrichedProduct.getRegularDisplayPrice(ModalityType.IN_STORE)
        return sbgEnrichedProduct.isPriceMayVary(context, displayPrice)
    }

    /**
     * A weight-required item that has been weighed shows its weighed price. Everything else,
     * including an unweighed weight-required item, shows the in-store regular price.
     */
    private fun getRegularPriceText(sbgEnrichedProduct: SbgEnrichedProduct): String =
        if (sbgEnrichedProduct.weightRequiredItem && sbgEnrichedProduct.isWeighed) {
            sbgEnrichedProduct.weighedProductDisplayPrice
        } else {
            sbgEnrichedProduct.getRegularDisplayPrice(ModalityType.IN_STORE)
        }

    private fun bindPriceView(sbgEnrichedProduct: SbgEnrichedProduct, showStepper: Boolean) {
        productKdsPriceView?.let { kdsPrice ->
            var regularPriceText = getRegularPriceText(sbgEnrichedProduct)
            // Weight pricing is used only when the item needs unit sizing and its price is not
            // marked as possibly varying. Price-may-vary items fall back to normal pricing.
            val weighItem = sbgEnrichedProduct.requiresUnitSizing() && !isPriceMayVary(
                sbgEnrichedProduct
            )
            // Even with showStepper true, MT-quantity items never show the stepper. Otherwise it
            // shows if the item is eligible and not weight-priced, or is cached, WooHoo or deli.
            // For example, a cached weigh item still gets a stepper.
            updateStepperAndWeightButtonsVisibility(
                showStepper && (
                    !weighItem && isEligible(sbgEnrichedProduct) || sbgEnrichedProduct.isCached ||
                        sbgEnrichedProduct.isWooHoo || sbgEnrichedProduct.isDeli
                    ) && !sbgEnrichedProduct.isMtQuantity
            )
            // Only rows in stepper mode offer the remove button, and only for items flagged as
            // weigh-required but not WooHoo or deli.
            updateProduceRemoveButtonVisibility(
                sbgEnrichedProduct.isWeighRequiredButNotWoHooOrDeli && showStepper
            )

            // If price is in error the regular display price is not viewable so we show a general no price message
            if (sbgEnrichedProduct.priceStatus == SbgItemPriceStatus.ERROR &&
                !sbgEnrichedProduct.isWooHoo && !sbgEnrichedProduct.isDeli
            ) {
                regularPriceText = context.getString(R.string.sbg_un_available_for_purchase_on_phone)
            }

            // These helpers set promo, about-each and per-unit parts; the standard price line is
            // assigned afterwards.
            if (weighItem) {
                showPriceForWeightRequiredItems(sbgEnrichedProduct)
            } else {
                showPriceForNormalItems(sbgEnrichedProduct)
            }
            // This runs last, so for cached NEEDS_PRICED items the waiting message replaces any
            // regular or error price text chosen above.
            if (sbgEnrichedProduct.isCached &&
                sbgEnrichedProduct.priceStatus == SbgItemPriceStatus.NEEDS_PRICED
            ) {
                kdsPrice.standardPrice = context.getString(R.string.sbg_waiting_for_network)
            } else {
                kdsPrice.standardPrice = regularPriceText
            }
        }
    }

    private fun updateProduceRemoveButtonVisibility(showRemove: Boolean) {
        productRemoveButton.isVisible = showRemove
        // The click listener is set again on every bind and reads adapterPosition at click time.
        productRemoveButton.setOnClickListener {
            itemActionListener.onWeightItemRemove(adapterPosition)
        }
    }

    private fun updateStepperAndWeightButtonsVisibility(showStepper: Boolean) {
        quantityStepper.isVisible = showStepper
    }

    /**
     * ##############CUSTOM WIDGETS##############
     */
    private fun showPriceForNormalItems(product: SbgEnrichedProduct) {
        // Promo price uses the in-store modality. When no promo exists, the promo line is hidden
        // so a recycled row does not keep an earlier item's promo.
        if (product.isPromoPriceAvailable(ModalityType.IN_STORE)) {
            productKdsPriceView.promotionalPrice =
                product.getPromoDisplayPrice(ModalityType.IN_STORE)
            productKdsPriceView.setPromotionalPriceVisibility(true)
        } else {
            productKdsPriceView.setPromotionalPriceVisibility(false)
        }
        // Normal items never show about-each or per-unit pricing, so both are cleared in case the
        // row previously held a weigh item.
        productKdsPriceView.setAboutEachVisibility(false)
        productKdsPriceView.setPricePerUnitVisibility(false)
    }

    /**
     * Uses the promo price when one exists, otherwise the regular price, for both the total and
     * the per-unit string.
     */
    private fun showPriceForWeightRequiredItems(product: SbgEnrichedProduct) {
        val pricePerUnitString = product.getPromoOrRegularPricePerUnitString(
            ModalityType.IN_STORE
        )
        val standardPrice = product.getPromoOrRegularDisplayPrice(ModalityType.IN_STORE)
        val isWeighed = product.isWeighed
        // Both null and empty per-unit strings count as missing and hide the per-unit line.
        val isPricePerUnit = !pricePerUnitString.isNullOrEmpty()
        val isPromoPrice = product.isPromoPriceAvailable(ModalityType.IN_STORE)

        // About-each is shown only while the item is unweighed, since until then the displayed
        // price is an estimate.
        productKdsPriceView.setAboutEachVisibility(!isWeighed)
        productKdsPriceView.setPromotionalPriceVisibility(isPromoPrice)
        productKdsPriceView.setPricePerUnitVisibility(isPricePerUnit)
        productKdsPriceView.pricePerUnit = pricePerUnitString
        // Set Price and Per-unit Price
        if (!isWeighed) { // If Weigh Item is not weighed yet
            // For unweighed items the price goes to the promotional slot when a promo exists, and
            // otherwise to the standard slot. bindPriceView assigns standardPrice again after this
            // method returns.
            when {
                isPromoPrice -> {
                    when {
                        isPricePerUnit -> {
                            productKdsPriceView.setPromotionalPrice(standardPrice)
                            productKdsPriceView.pricePerUnit = pricePerUnitString
                        }
                        else -> productKdsPriceView.setPromotionalPrice(standardPrice)
                    }
                }
                else -> when {
                    isPricePerUnit -> {
                        productKdsPriceView.setStandardPrice(standardPrice)
                        productKdsPriceView.pricePerUnit = pricePerUnitString
                    }
                    else -> productKdsPriceView.setStandardPrice(standardPrice)
                }
            }
        } else {
            // isWeighed is true in this branch, so this hides the promo price set visible above;
            // weighed items show only the weighed standard price.
            productKdsPriceView.setPromotionalPriceVisibility(!isWeighed)
        }
    }

    private fun bindCoupon(sbgEnrichedProduct: SbgEnrichedProduct, showStepper: Boolean) {
        sbgEnrichedProduct.upc
        // The coupon card is shown for an available or already-added coupon, but only in stepper
        // mode. The lookup is nullable, so layouts without the card are skipped.
        itemView.findViewById<ProductCardCouponView>(R.id.product_card_coupon)?.setVisible(
            (
                sbgEnrichedProduct.isMostRelevantCouponAvailable ||
                    sbgEnrichedProduct.isMostRelevantCouponAdded
                ) && showStepper
        )
        // The presenter is initialised only when a coupon is available. A row whose coupon is only
        // marked as added shows the card without being initialised here.
        if (sbgEnrichedProduct.isMostRelevantCouponAvailable) {
            productCardCouponPresenter.init(
                product = sbgEnrichedProduct,
                view = itemView.findViewById(R.id.product_card_coupon),
                entityId = adapterPosition,
                couponActionListener = this
            )
        }
    }

    /**
     * The position supplied by the coupon view is not used; the holder's current adapterPosition
     * is forwarded instead.
     */
    override fun onCouponAnalyticsAction(position: Int, action: ProductCouponAnalyticAction) {
        itemActionListener.onCouponAnalyticsAction(adapterPosition, action)
    }

    override fun onCouponExpandCollapse(position: Int) {
        // Expand or collapse events are dropped while the holder has no adapter position, such as
        // during removal from the list.
        if (adapterPosition != RecyclerView.NO_POSITION) {
            itemActionListener.onCouponExpandCollapse(adapterPosition)
        }
    }

    /**
     * Forwards the stepper's new quantity with this row's position, converting the stepper action
     * with ItemAction.fromCartStepperAction.
     */
    override fun onQuantityChange(quantity: Int, stepperAction: KdsStepper.StepperAction) {
        itemActionListener.onItemAction(
            quantity,
            adapterPosition,
            ItemAction.fromCartStepperAction(stepperAction)
        )
    }

    /**
     * Implemented by the owner of the adapter. Every position it receives is the holder's
     * adapterPosition, read when the event happens.
     */
    interface ItemActionListener {

        /**
         * On quantity update bag items.
         *
         * @param itemQuantity of item the user wants to add/remove.
         * @param position of the item in the recycler view list.
         * @param itemAction quantity action
         */
        fun onItemAction(itemQuantity: Int, position: Int, itemAction: ItemAction)

        /**
         * On coupon analytics action.
         *
         * @param position of coupon in list
         * @param action is the [ProductCouponAnalyticAction] provided by UI interaction
         */
        // Coupon action listener
        fun onCouponAnalyticsAction(position: Int, action: ProductCouponAnalyticAction)

        /**
         * On coupon expansion or collapse.
         *
         * @param position of coupon in list
         */
        fun onCouponExpandCollapse(position: Int)

        /**
         * Invoke when product action icon clicked
         *
         * @param position of product
         */
        fun onActionIconClick(position: Int)

        /** Listener for the weigh item remove action */
        fun onWeightItemRemove(position: Int)
    }
}
