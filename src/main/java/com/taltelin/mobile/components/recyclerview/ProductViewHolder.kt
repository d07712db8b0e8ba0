/*
 * Inflates its row from the builder's layout before anything else, then binds the views and copies
 * every builder setting into read-only fields, so a holder's behaviour is fixed once it is built.
 * bind fills the row from a ProductViewModel and chooses the price, the availability texts, the
 * cart quantity and which stepper or list icon shows from those settings and the product. Stepper
 * changes, row taps and list-icon taps reach the builder's listeners with the holder's adapter
 * position, and are dropped when the holder has none. showSellerInformation and bindTags append to
 * the second line that bind wrote, so they only make sense after a bind.
 */
package com.taltelin.mobile.components.recyclerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.taltelin.design.components.KdsStepper
import com.taltelin.mobile.R
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.commons.viewmodel.ProductViewModel
import com.taltelin.mobile.commons.viewmodel.ProductViewModelProvider
import com.taltelin.mobile.components.product_stepper.ProductStepperView
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction

/**
 * A product row: image, title, price, where the product can be had, and the steppers that change
 * its quantity in the cart or the shopping list. What the row shows and whom it tells of taps is
 * set up with a [Builder]; every listener is told the holder's adapter position.
 */
open class ProductViewHolder(builder: Builder<*>) :
    RecyclerView.ViewHolder(builder.inflate()) {

    /** Told when the row is tapped. */
    interface ItemPressListener {
        fun onItemPressed(position: Int)
    }

    /** Told when the row's "view all options" button is tapped. */
    interface ViewOptionsListener {
        fun onViewOptionsPressed(position: Int)
    }

    /** Told when the row's cart quantity text is tapped. */
    interface TotalCartQuantityListener {
        fun onTotalCartQuantityPressed(position: Int)
    }

    /** Told of every quantity change made on the row, and when a stepper reaches its maximum. */
    interface ItemActionListener {
        /**
         * cartQty is the quantity after the change; onMaxQuantityReached follows when the stepper
         * is at its maximum.
         */
        fun onItemAction(cartQty: Int, position: Int, itemAction: ItemAction)
        fun onMaxQuantityReached()
    }

    /** Told when the quantity reaches the product's limit, unless the builder excluded it. */
    interface SubcomLimitListener {
        fun onSubComLimitPressed(position: Int)
    }

    /** Gives the row's product again after its shopping-list quantity changed. */
    interface ItemListActionListener {
        /**
         * Returning null leaves the row as it is; EnrichedProductViewHolder rebinds the row only
         * with a non-null result.
         */
        fun updateListQuantity(position: Int): ProductViewModel?
    }

    /** The shopping flow the row is shown in; it decides the words of the cart action. */
    enum class Flow { DEFAULT, CART, CART_SEARCH, MODIFY_ORDER, PAST_PURCHASE, CANCELED_ORDER, REPURCHASE_REGULARS }

    @JvmField
    protected val taltelinContext: TaltelinContext = builder.taltelinContext

    lateinit var title: TextView
    lateinit var priceChangeAlertIcon: View
    lateinit var itemImage: ImageView
    lateinit var priceView: ProductCardPriceView
    lateinit var secondLine: TextView
    lateinit var cell: View
    @JvmField
    var viewAllOptionsButton: Button? = null
    lateinit var quantityText: TextView
    lateinit var productStepperView: ProductStepperView
    lateinit var cartStepperView: KdsStepper
    lateinit var productListIconView: ProductListIconView
    /**
     * bind updates this field and availableFulfillmentsView only when they are non-null.
     */
    @JvmField
    var unavailableFulfilmentText: TextView? = null
    @JvmField
    var availableFulfillmentsView: TextView? = null

    /**
     * These are format strings: unavailableForFulfillmentType takes a modality's display name, and
     * itemInOrderString and itemInCartString take the cart quantity.
     */
    lateinit var listBelowMinAdvPrice: String
    lateinit var qtyLabel: String
    lateinit var unavailableForFulfillmentType: String
    lateinit var notForSaleString: String
    lateinit var inStoreOnlyFulfillmentString: String
    lateinit var unavailableForFulfilmentText: String
    lateinit var notSoldInStoreText: String
    lateinit var addToOrderButtonText: String
    lateinit var itemInOrderString: String
    lateinit var itemInCartString: String
    lateinit var addToCartBtnString: String

    /**
     * Builder settings are copied once here; changing the builder afterwards does not affect this
     * holder.
     */
    private val itemPressListener = builder.itemPressListener
    private val viewOptionsListener = builder.viewOptionsListener
    private val totalCartQuantityListener = builder.totalCartQuantityListener
    private val itemActionListener = builder.itemActionListener
    private val subcomLimitListener = builder.subcomLimitListener
    protected val flow: Flow = builder.flow
    private val fulfillmentType: FulfillmentType? = builder.fulfillmentType
    private val showAvailabilityMessage = builder.showAvailabilityMessage
    private val showUnavailabilityMessage = builder.showUnavailabilityMessage
    private val priceHidden = builder.priceHidden
    private val showQuantityText = builder.showQuantityText
    private val priceLabel: String? = builder.priceLabel
    private val inStoreMode = builder.inStoreMode
    private val useShoppingList = builder.useShoppingList
    private val aisleShown = builder.aisleShown
    private val subComExcluded = builder.subComExcluded

    /** The product the row shows now; null before the first bind. */
    protected var productViewModel: ProductViewModel? = null
        /**
         * Set only by bind(viewModel) and read by listIconOnClickListener; it stays null until the
         * first bind, and an icon tap before then does nothing.
         */
        private set

    init {
        // This must run first: the listeners below use quantityText and the steppers, which are
        // lateinit and unset until bound.
        ButterKnife.bind(this, itemView)
        // The row is clickable only when a press listener was given; otherwise no click listener
        // is set.
        if (itemPressListener != null) {
            itemView.setOnClickListener { ifPositioned { itemPressListener.onItemPressed(it) } }
        }
        if (totalCartQuantityListener != null) {
            quantityText.setOnClickListener { ifPositioned { totalCartQuantityListener.onTotalCartQuantityPressed(it) } }
        }
        cartStepperView.registerListener(object : KdsStepper.Listener {
            override fun onQuantityChange(quantity: Int, stepperAction: KdsStepper.StepperAction) {
                // A cart increment that lands on 1 means the product was not in the cart, so it is
                // reported as ADD; a step from 1 to 2 goes through fromCartStepperAction.
                val action = if (stepperAction == KdsStepper.StepperAction.INCREMENT && quantity == 1) {
                    ItemAction.ADD
                } else {
                    ItemAction.fromCartStepperAction(stepperAction)
                }
                onQuantityStep(quantity, action, cartStepperView)
            }
        })
        productStepperView.registerListener(object : KdsStepper.Listener {
            override fun onQuantityChange(quantity: Int, stepperAction: KdsStepper.StepperAction) {
                // The list stepper maps every action through fromListStepperAction; it has no ADD
                // case.
                onQuantityStep(quantity, ItemAction.fromListStepperAction(stepperAction), productStepperView)
            }
        })
    }

    private fun onQuantityStep(quantity: Int, action: ItemAction, stepper: KdsStepper) {
        ifPositioned { position ->
            itemActionListener?.onItemAction(quantity, position, action)
            // Reads the stepper's own quantity and maximum. With a maximum of 10, reaching 10
            // reports the change, then onMaxQuantityReached, then the limit listener unless it was
            // excluded.
            if (stepper.quantity >= stepper.maxQuantity) {
                itemActionListener?.onMaxQuantityReached()
                if (!subComExcluded) subcomLimitListener?.onSubComLimitPressed(position)
            }
        }
    }

    /** Runs [block] with the adapter position, unless the holder has none (removed or not laid out). */
    protected inline fun ifPositioned(block: (Int) -> Unit) {
        val position = adapterPosition
        if (position != RecyclerView.NO_POSITION) block(position)
    }

    /** Shows [product] as it is sold by [modalityType] (the default modality when null). */
    open fun bind(product: EnrichedProduct, modalityType: ModalityType?) {
        // A null modality falls back to ModalityType.defaultModalityType for pricing and stock.
        val modality = modalityType ?: ModalityType.defaultModalityType
        // A product that supplies its own view model for the modality is used as it is; any other
        // product is wrapped with its inventory quantity for that modality.
        bind(
            (product as? ProductViewModelProvider)?.getProductViewModel(modality)
                ?: ProductViewModel.Builder(product, product.getProductInventoryQuantity(modality), modality).build()
        )
    }

    /** Shows the product of [viewModel]. */
    open fun bind(viewModel: ProductViewModel) {
        // Stored so that listIconOnClickListener can read the product later.
        productViewModel = viewModel
        val product = viewModel.product
        val modality = viewModel.modality
        title.text = product.titleWithSize
        itemImage.contentDescription = product.title
        // Without a thumbnail URL the image is cleared, so a recycled row does not keep the
        // previous product's picture.
        product.primaryThumbnailUrl?.let { Glide.with(itemImage).load(it).into(itemImage) }
            ?: itemImage.setImageDrawable(null)

        priceView.visibility = if (priceHidden) View.GONE else View.VISIBLE
        val price = viewModel.priceModel.displayPrice
        // The label goes before the price with a space, e.g. "From" and "$2.50" give "From $2.50".
        // Strike-through is always cleared here.
        priceView.showPriceText(if (priceLabel != null) "$priceLabel $price" else price, false)
        priceChangeAlertIcon.visibility = View.GONE

        // With withAisleShown, the aisle description replaces the size.
        secondLine.text = if (aisleShown) product.primaryAisleDescription else product.size

        // An order's fulfillment type, when the row is shown for one, decides the way of shopping
        // the product must be available for.
        val orderModality = fulfillmentType?.let { type ->
            ModalityType.values().firstOrNull { it != ModalityType.IN_STORE && it.cartFulfillmentType == type }
        } ?: modality
        // In store counts as available for every product. Otherwise the product must be available
        // for the chosen modality; an order fulfillment type that matches no non-in-store modality
        // falls back to the bound modality, and that one is checked.
        val available = orderModality == ModalityType.IN_STORE ||
            product.isProductAvailableForFulfillment(orderModality.value)
        unavailableFulfilmentText?.let {
            it.visibility = if (showUnavailabilityMessage && !available) View.VISIBLE else View.GONE
            // Products available on click list get the modality-specific message; all others get
            // the in-store-only message.
            it.text = if (product.isAvailableOnClickList) String.format(unavailableForFulfillmentType, orderModality.displayName)
            else inStoreOnlyFulfillmentString
        }
        availableFulfillmentsView?.let {
            // Lists every non-in-store modality the product can be fulfilled by, joined with
            // commas; an empty list hides the view.
            val modalities = ModalityType.values().filter { m ->
                m != ModalityType.IN_STORE && product.isProductAvailableForFulfillment(m.value)
            }
            it.visibility = if (showAvailabilityMessage && modalities.isNotEmpty()) View.VISIBLE else View.GONE
            it.text = modalities.joinToString(", ") { m -> m.displayName }
        }

        // A numeric read-only quantity wins: "3" gives 3. A null or non-numeric one, such as
        // "2.5", falls back to the cart quantity for the modality.
        val cartQuantity = viewModel.readOnlyQty?.toIntOrNull() ?: product.getCartQuantity(modality)
        quantityText.visibility = if (showQuantityText) View.VISIBLE else View.GONE
        // A read-only quantity is shown as given after qtyLabel; otherwise the in-order or in-cart
        // format gets the cart quantity.
        quantityText.text = viewModel.readOnlyQty?.let { "$qtyLabel $it" }
            ?: String.format(if (flow == Flow.MODIFY_ORDER) itemInOrderString else itemInCartString, cartQuantity)

        // The cart stepper needs an action listener, no in-store mode, availability and no
        // read-only quantity; its quantity is still set when it is hidden.
        val canAddToCart = itemActionListener != null && !inStoreMode && available && viewModel.readOnlyQty == null
        cartStepperView.visibility = if (canAddToCart) View.VISIBLE else View.GONE
        cartStepperView.quantity = cartQuantity
        cartStepperView.incrementButtonContentDescription =
            if (flow == Flow.MODIFY_ORDER) addToOrderButtonText else addToCartBtnString

        // Either shopping-list mode shows the list stepper, given an action listener, in place of
        // the list icon.
        val listMode = useShoppingList || inStoreMode
        productStepperView.visibility = if (listMode && itemActionListener != null) View.VISIBLE else View.GONE
        productStepperView.quantity = product.listQuantity
        productListIconView.visibility = if (!listMode && viewModel.showAddToList) View.VISIBLE else View.GONE
        // The icon's selected state and description follow whether the list quantity is above
        // zero.
        productListIconView.setInList(product.listQuantity > 0)
    }

    /** The "view all options" button tells the view-options listener. */
    fun onViewAllOptionsAction() {
        // Does nothing when no view-options listener was given or the holder has no position.
        ifPositioned { viewOptionsListener?.onViewOptionsPressed(it) }
    }

    /** Adds the marketplace seller who sells the product to the row's second line. */
    fun showSellerInformation(sellerName: String) {
        // Formats the current second line and the seller name into product_sold_by, so it must
        // come after bind, and each call adds the seller again.
        secondLine.text = itemView.context.getString(R.string.product_sold_by, secondLine.text, sellerName)
    }

    /** Adds the texts of [tags] (e.g. "2 returned") to the row's second line. */
    fun bindTags(vararg tags: KdsTagData) {
        // Appends to the current line: "12 oz" with the tags "Sale" and "New" becomes "12 oz ·
        // Sale · New". With no tags, the line is unchanged.
        secondLine.text = (listOf(secondLine.text) + tags.map { it.text }).joinToString(" · ")
    }

    /** The list icon adds one of the product to the shopping list. */
    open fun listIconOnClickListener() {
        // Reports one more than the bound list quantity, e.g. 2 becomes 3, with LIST_INCREMENT;
        // the bound product itself is not changed.
        val product = productViewModel?.product ?: return
        ifPositioned { itemActionListener?.onItemAction(product.listQuantity + 1, it, ItemAction.LIST_INCREMENT) }
    }

    /**
     * Sets up and makes a [ProductViewHolder]; each with/from call returns the builder as its
     * subclass type [T], so calls chain.
     */
    open class Builder<T : Builder<T>>(
        @JvmField val taltelinContext: TaltelinContext,
        @JvmField val parent: ViewGroup
    ) {
        internal var itemPressListener: ItemPressListener? = null
        internal var viewOptionsListener: ViewOptionsListener? = null
        internal var totalCartQuantityListener: TotalCartQuantityListener? = null
        internal var itemActionListener: ItemActionListener? = null
        internal var subcomLimitListener: SubcomLimitListener? = null
        /**
         * Defaults are the DEFAULT flow with both availability messages shown; every other option
         * is off or null.
         */
        internal var flow: Flow = Flow.DEFAULT
        internal var fulfillmentType: FulfillmentType? = null
        internal var showAvailabilityMessage = true
        internal var showUnavailabilityMessage = true
        internal var priceHidden = false
        internal var showQuantityText = false
        internal var priceLabel: String? = null
        internal var inStoreMode = false
        internal var useShoppingList = false
        internal var aisleShown = false
        internal var subComExcluded = false
        internal var promotionalBannerExcluded = false
        /**
         * Null until withLayout is called; after that, getLayoutId uses it instead of the default
         * layout.
         */
        @LayoutRes
        private var layoutId: Int? = null

        /**
         * Unchecked cast: each with/from call returns this builder typed as T, which holds when T
         * is the concrete builder's own type.
         */
        @Suppress("UNCHECKED_CAST")
        protected fun self(): T = this as T

        fun withItemPressListener(listener: ItemPressListener?): T = self().also { itemPressListener = listener }
        fun withViewOptionsListener(listener: ViewOptionsListener?): T = self().also { viewOptionsListener = listener }
        fun withTotalCartQuantityListener(listener: TotalCartQuantityListener?): T =
            self().also { totalCartQuantityListener = listener }
        fun withItemActionListener(listener: ItemActionListener?): T = self().also { itemActionListener = listener }
        fun withSubcomLimitListener(listener: SubcomLimitListener?): T = self().also { subcomLimitListener = listener }
        fun withFulfillmentType(fulfillmentType: FulfillmentType?): T = self().also { this.fulfillmentType = fulfillmentType }
        fun withFulfillmentAvailabilityMessage(showMessage: Boolean): T = self().also { showAvailabilityMessage = showMessage }
        fun withFulfillmentUnAvailabilityMessage(showMessage: Boolean): T = self().also { showUnavailabilityMessage = showMessage }
        fun withPriceHidden(): T = self().also { priceHidden = true }
        fun withQuantityText(): T = self().also { showQuantityText = true }
        fun withPriceLabel(label: String?): T = self().also { priceLabel = label }
        fun withAisleShown(): T = self().also { aisleShown = true }
        fun withLayout(@LayoutRes layoutId: Int): T = self().also { this.layoutId = layoutId }
        fun inStoreMode(): T = self().also { inStoreMode = true }
        fun useShoppingList(): T = self().also { useShoppingList = true }
        fun excludeSubComButton(): T = self().also { subComExcluded = true }
        fun excludePromotionalBanner(): T = self().also { promotionalBannerExcluded = true }
        fun fromCart(): T = self().also { flow = Flow.CART }
        fun fromCartSearchFlow(): T = self().also { flow = Flow.CART_SEARCH }
        fun fromModifyOrderFlow(): T = self().also { flow = Flow.MODIFY_ORDER }
        fun fromPastPurchaseFlow(): T = self().also { flow = Flow.PAST_PURCHASE }
        fun fromCanceledOrderFlow(): T = self().also { flow = Flow.CANCELED_ORDER }
        fun fromRepurchaseRegulars(): T = self().also { flow = Flow.REPURCHASE_REGULARS }

        /** The layout the row inflates: the one given to [withLayout], else [getDefaultLayout]. */
        @LayoutRes
        protected open fun getLayoutId(): Int = layoutId ?: getDefaultLayout()

        /**
         * Subclass builders replace this default, as EnrichedProductViewHolder.Builder does.
         */
        @LayoutRes
        protected open fun getDefaultLayout(): Int = R.layout.product_view_holder

        /**
         * Called from the holder's superclass constructor call, so it runs before any holder field
         * is set. The row is not attached to the parent because RecyclerView adds it itself.
         */
        internal fun inflate(): View =
            LayoutInflater.from(parent.context).inflate(getLayoutId(), parent, false)

        /**
         * Subclass builders override this, so build returns their holder type.
         */
        open fun create(): ProductViewHolder = ProductViewHolder(this)

        fun build(): ProductViewHolder = create()
    }
}
