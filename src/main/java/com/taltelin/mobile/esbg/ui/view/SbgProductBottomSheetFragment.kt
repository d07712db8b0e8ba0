/*
 * Shows one scanned product in a bottom sheet dialog and lets the user add it to the bag or start
 * a scale weigh; after an add it shows a success message and closes itself. newInstance stores the
 * product in the arguments. onViewCreated expands the sheet, reads the product back and hands it
 * to productViewModel, whose product LiveData then drives the price, button, message and coupon
 * rendering. Add-to-bag clicks go to productViewModel.onAddToBag; its productToAddToBag emission
 * makes homeViewModel add the item, after which handleAddToCart shows the result and schedules a
 * collapse. A collapsed sheet fades the activity's scrim and dismisses the dialog, and both view
 * models share the sheet state and product details.
 */
package com.taltelin.mobile.esbg.ui.view

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.taltelin.design.components.KdsMessage
import com.taltelin.design.components.KdsPrice
import com.taltelin.design.components.KdsStatefulButton
import com.taltelin.design.components.KdsStepper
import com.taltelin.design.components.ValidationMessageState
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.loadSpinner
import com.taltelin.design.extensions.visible
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.components.product_card_coupon.ProductCardCouponPresenter
import com.taltelin.mobile.components.product_card_coupon.ProductCardCouponView
import com.taltelin.mobile.components.recyclerview.MostRelevantCouponActionListener
import com.taltelin.mobile.coupon.list.model.CouponPage
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.esbg.model.SbgEnrichedProduct
import com.taltelin.mobile.esbg.model.SbgHomeViewModel
import com.taltelin.mobile.esbg.model.SbgProductViewModel
import com.taltelin.mobile.esbg.ui.presenter.SbgProductBottomSheetListener
import com.taltelin.mobile.esbg.utils.SbgBottomSheetBehavior
import com.taltelin.mobile.fragments.common.AbstractBottomSheetDialogFragment
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.ui.extensions.visibleIf
import com.taltelin.mobile.ui.util.AccessibilityUtil
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Bottom sheet dialog for one product. It also receives coupon card callbacks and stepper
 * callbacks. Instances come from newInstance, which stores the product in the arguments;
 * viewModelFactory must be injected before onCreate runs.
 */
class SbgProductBottomSheetFragment @Inject constructor() :
    AbstractBottomSheetDialogFragment(),
    MostRelevantCouponActionListener,
    KdsStepper.Listener {

    /**
     * Read by the productViewModel delegate and by setUpViewModel, both during onCreate, so it has
     * to be set by then.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Owned by the host activity and obtained only when the activity implements
     * SbgProductBottomSheetListener. It fades in on expand and out on collapse, and is set to null
     * in onDestroyView.
     */
    private var scrim: View? = null
    /**
     * Bound to the coupon view in bindCouponData, with this fragment as its action listener.
     */
    private var productCardCouponPresenter = ProductCardCouponPresenter()
    /**
     * Product from the arguments, kept as an EnrichedProduct for coupon analytics. While it is
     * null, onCouponAnalyticsAction sends nothing.
     */
    private var digitalEnrichedProduct: EnrichedProduct? = null

    /**
     * Scoped to this fragment and created on first access with the injected factory.
     */
    private val productViewModel by viewModels<SbgProductViewModel>(
        factoryProducer = { viewModelFactory },
    )
    /**
     * Scoped to the activity, so it is shared with the host. It stays null if no activity was
     * attached in setUpViewModel, and every use is null-safe, so those calls are then skipped.
     */
    private var homeViewModel: SbgHomeViewModel? = null

    /**
     * The first read must happen after the view exists, because lazy keeps whatever it gets on
     * that read, including null, for the rest of the fragment's life.
     */
    private val kdsPriceView: KdsPrice? by lazy {
        view?.findViewById(R.id.sbg_product_kds_price)
    }

    /**
     * The same first-read rule as kdsPriceView applies: reading it before the view exists caches
     * null.
     */
    private val sbgProductWarningMessage: KdsMessage? by lazy {
        view?.findViewById(R.id.sbg_exception_alert_message)
    }

    /**
     * Behavior of the sbg_product_bottom_sheet layout. Dragging disables it only when it is an
     * SbgBottomSheetBehavior.
     */
    private var productBottomSheetBehavior: BottomSheetBehavior<View>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // homeViewModel is fetched and both LiveData observers are registered here, before any
        // click or sheet callback can read them.
        setUpViewModel()
        // keeps the network status live data observed while the fragment exists
        productViewModel.networkStatusLiveData.observe(this, Observer { })
    }

    override fun onResume() {
        super.onResume()
        // Reports the item-details page each time the dialog resumes; nothing is sent while
        // homeViewModel is null.
        homeViewModel?.sendInitApp(AnalyticsPageName.Products.ItemDetails)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment returns this view as its root. Every later
        // findViewById looks under this root.
        val view: View = inflater.inflate(
            R.layout.fragment_sbg_product_bottom_sheet,
            container,
            false
        )

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The as? cast means a host without the listener interface leaves scrim null, and all
        // scrim steps are then skipped.
        val sbgProductBottomSheetListener = requireActivity() as? SbgProductBottomSheetListener
        scrim = sbgProductBottomSheetListener?.scrim

        // BottomSheetBehavior.from throws unless this layout sits in a CoordinatorLayout with a
        // BottomSheetBehavior attached.
        productBottomSheetBehavior = BottomSheetBehavior.from<View>(
            view.findViewById<ConstraintLayout>(R.id.sbg_product_bottom_sheet)
        )

        // The callback keeps homeViewModel.sbgProductSheetState in step with the sheet. A collapse
        // means close, and states other than collapsed, expanded and dragging are ignored.
        productBottomSheetBehavior?.addBottomSheetCallback(
            object : BottomSheetBehavior.BottomSheetCallback() {
                @SuppressLint("SwitchIntDef")
                override fun onStateChanged(
                    view: View,
                    state: Int
                ) {
                    when (state) {
                        // Collapsed is the closing state: the code records it, fades the scrim
                        // out, hides it and dismisses the dialog. dismissAllowingStateLoss still
                        // works when the delayed collapse in startTwoSecondToastHandler fires
                        // after the state has been saved.
                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            homeViewModel?.sbgProductSheetState = state
                            scrim?.startAnimation(
                                AnimationUtils.loadAnimation(
                                    requireActivity(),
                                    R.anim.fade_out_short
                                )
                            )
                            scrim?.gone()
                            dismissAllowingStateLoss()
                        }

                        BottomSheetBehavior.STATE_EXPANDED -> {
                            homeViewModel?.sbgProductSheetState = state
                        }

                        // If the behavior is a plain BottomSheetBehavior, the cast gives null and
                        // dragging changes nothing.
                        BottomSheetBehavior.STATE_DRAGGING -> {
                            (productBottomSheetBehavior as? SbgBottomSheetBehavior)?.setDisabled()
                        }
                    }
                }

                override fun onSlide(view: View, offset: Float) {
                }
            }
        )

        view.findViewById<ImageButton>(
            R.id.sbg_product_close
        )?.setOnClickListener {
            collapseBottomSheet()
        }

        // Both add-to-cart ids route to processAddToBag. populateProductPriceView decides which of
        // them is visible.
        view.findViewById<KdsStatefulButton>(
            R.id.sbg_product_add_to_cart_button,
        )?.setOnClickListener {
            processAddToBag()
        }

        view.findViewById<KdsStatefulButton>(
            R.id.sbg_produce_weigh_now,
        )?.setOnClickListener {
            processWeighItemsNow()
        }

        view.findViewById<KdsStatefulButton>(
            R.id.sbg_produce_add_to_cart_button,
        )?.setOnClickListener {
            processAddToBag()
        }

        // This fragment is registered as listener, but onQuantityChange ignores changes. The
        // quantity is only read from the stepper when Add to bag is pressed.
        view.findViewById<KdsStepper>(
            R.id.sbg_product_stepper
        )?.registerListener(
            this
        )

        // The sheet expands before the arguments are read, so it opens even when no product was
        // passed.
        expandBottomSheet()

        // Arguments are present whenever newInstance built the fragment. A null parcelable is
        // ignored by showProductDetails.
        if (arguments != null) {
            val sbgProduct: SbgEnrichedProduct? = requireArguments().getParcelable(
                PRODUCT_PARCELABLE
            )
            showProductDetails(sbgProduct)
        }
    }

    private fun processAddToBag() {
        // If the home view model reports Toledo scales enabled and the product view model reports
        // unweighed produce, the sheet just closes and nothing is added. Otherwise the stepper's
        // quantity goes to onAddToBag; for example, a stepper at 3 calls onAddToBag(3), and the
        // add then comes back through the productToAddToBag observer.
        if (homeViewModel?.hasToledoScalesEnabled() == true &&
            productViewModel.isUnWeighedProduceItem()
        ) {
            collapseBottomSheet()
        } else {
            productViewModel.onAddToBag(
                requireView().findViewById<KdsStepper>(
                    R.id.sbg_product_stepper
                ).quantity
            )
        }
    }

    private fun processWeighItemsNow() {
        // Passes the product view model's current product to the home view model's weigh process.
        // Nothing here closes the sheet.
        homeViewModel?.initiateScaleWeighProcess(
            productViewModel.sbgEnrichedProduct
        )
    }

    private fun setUpViewModel() {
        // Taking the view model from the activity's store gives the instance the activity shares.
        // With no activity, homeViewModel stays null.
        activity?.let {
            homeViewModel = ViewModelProviders
                .of(it, viewModelFactory).get(SbgHomeViewModel::class.java)
        }
        // Each non-null product emission redraws the price and buttons first, then the image or
        // spinner visibility, then the image, title, stepper descriptions and coupon.
        productViewModel.liveSbgProductWrapper.observe(
            this,
            object : Observer<SbgEnrichedProduct> {
                override fun onChanged(sbgEnrichedProduct: SbgEnrichedProduct?) {
                    if (sbgEnrichedProduct == null) {
                        return
                    }

                    populateProductPriceView(
                        sbgEnrichedProduct
                    )

                    populateOfflineCacheImageLoad(sbgEnrichedProduct)
                    populateProductImageAndDescription(sbgEnrichedProduct)
                }
            }
        )

        // Each non-null emission follows onAddToBag. join() waits for homeViewModel's add job
        // before the success UI is shown; with a null homeViewModel, handleAddToCart runs at once.
        productViewModel.productToAddToBag.observe(
            this,
            object : Observer<SbgEnrichedProduct?> {
                override fun onChanged(sbgEnrichedProduct: SbgEnrichedProduct?) {
                    sbgEnrichedProduct ?: return
                    lifecycleScope.launch {
                        homeViewModel?.addToBag(
                            enrichedSbgProduct = sbgEnrichedProduct
                        )?.join()

                        handleAddToCart(sbgEnrichedProduct)
                    }
                }
            }
        )
    }

    private fun showProductDetails(sbgEnrichedProduct: SbgEnrichedProduct?) {
        if (sbgEnrichedProduct != null) {
            // Kept only for coupon analytics; coupon binding receives the product directly.
            digitalEnrichedProduct = sbgEnrichedProduct
            // Each product opens with one on the stepper; Add to bag adds what the stepper reads.
            requireView().findViewById<KdsStepper>(R.id.sbg_product_stepper)?.quantity = 1
            // The image and title are drawn straight from the arguments so the sheet has content
            // at once. The product observer draws them again when the view model emits.
            populateProductImageAndDescription(
                sbgEnrichedProduct
            )
            // This hands the product to productViewModel, whose product LiveData drives the price
            // rendering in the observer.
            productViewModel.setProduct(
                sbgEnrichedProduct!!
            )
        }
    }

    /**
     * Cached products show the progress bar. The image is hidden only for cached products that are
     * neither WooHoo nor Deli. For example, cached with isDeli true shows both the image and the
     * spinner; not cached shows the image and hides the spinner.
     */
    private fun populateOfflineCacheImageLoad(sbgEnrichedProduct: SbgEnrichedProduct) {
        requireView().findViewById<ImageView>(
            R.id.sbg_product_image
        ).visibility =
            if ((sbgEnrichedProduct.isCached) &&
                !sbgEnrichedProduct.isWooHoo &&
                !sbgEnrichedProduct.isDeli
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }

        requireView().findViewById<ProgressBar>(
            R.id.sbg_image_pb
        ).visibility =
            if ((sbgEnrichedProduct.isCached)) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    private fun populateProductImageAndDescription(sbgEnrichedProduct: SbgEnrichedProduct) {
        // WooHoo products show a bundled drawable. Other products load the thumbnail URL, with
        // ic_no_image passed as the second argument.
        if (sbgEnrichedProduct.isWooHoo) {
            val drawableWooHoo: Drawable? = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_woohoo
            )

            requireView().findViewById<ImageView>(R.id.sbg_product_image).loadSpinner(
                drawableWooHoo
            )
        } else {
            requireView().findViewById<ImageView>(
                R.id.sbg_product_image
            ).loadSpinner(
                sbgEnrichedProduct.getPrimaryThumbnailUrl(),
                R.drawable.ic_no_image
            )
        }

        // WooHoo, Deli, weighed and MtQuantity products show title; all others show displayTitle.
        requireView().findViewById<TextView>(
            R.id.sbg_product_name
        ).text =
            if (sbgEnrichedProduct.isWooHoo ||
                sbgEnrichedProduct.isDeli ||
                sbgEnrichedProduct.isWeighed ||
                sbgEnrichedProduct.isMtQuantity
            ) {
                sbgEnrichedProduct.title
            } else {
                sbgEnrichedProduct.displayTitle
            }

        // The stepper's decrement and increment descriptions name the product. The quantity
        // description uses a plural resource, so the spoken count matches the number.
        requireView().findViewById<KdsStepper>(
            R.id.sbg_product_stepper,
        )?.apply {
            val decreaseQtyContentDesc = getString(
                R.string.sbg_accessibility_decrease_qty_button,
                sbgEnrichedProduct.title
            )

            setDecrementButtonContentDescription(decreaseQtyContentDesc)
            val increaseQtyContentDesc = getString(
                R.string.sbg_accessibility_increase_qty_button,
                sbgEnrichedProduct.title
            )

            setIncrementButtonContentDescription(increaseQtyContentDesc)

            setQuantityTextContentDescriptionResId(
                R.plurals.items_in_Bag_accessible
            )
        }

        // The coupon is bound from the product passed in, not from digitalEnrichedProduct.
        bindCouponData(sbgEnrichedProduct)
    }

    /**
     * Asks the product itself, giving it the regular in-store display price and a context.
     */
    private fun priceMayVary(product: SbgEnrichedProduct): Boolean {
        val priceMayVary = product.isPriceMayVary(
            requireContext(),
            product.getRegularDisplayPrice(IN_STORE_MODALITY)
        )
        return priceMayVary
    }

    /**
     * Unit sizing only applies when the product requires it and its price does not vary, so
     * price-may-vary items never get per-unit pricing.
     */
    private fun requiresUnitSizing(sbgEnrichedProduct: SbgEnrichedProduct): Boolean {
        return sbgEnrichedProduct!!.requiresUnitSizing() &&
            !priceMayVary(sbgEnrichedProduct)
    }

    /**
     * Renders price, buttons, quantity, accessibility text and the alert. Nothing at all happens
     * when the price view is not found.
     */
    private fun populateProductPriceView(sbgEnrichedProduct: SbgEnrichedProduct?) {
        val priceView: KdsPrice? = kdsPriceView
        if (priceView != null) {
            // The weighed price is used only for weight-required items that are already weighed
            // and not MtQuantity; every other case uses the promo-or-regular in-store price. It is
            // a var because the promo branch below swaps in the promo price for the accessibility
            // text.
            var displayPrice =
                if (sbgEnrichedProduct!!.weightRequiredItem &&
                    sbgEnrichedProduct.isWeighed &&
                    !sbgEnrichedProduct.isMtQuantity
                ) {
                    sbgEnrichedProduct.weighedProductDisplayPrice
                } else {
                    sbgEnrichedProduct.getPromoOrRegularDisplayPrice(IN_STORE_MODALITY)
                }

            // Cached products show a waiting-for-network text, and the promo and unit-pricing
            // branches below are skipped for them. No price figure appears until a non-cached
            // product is emitted.
            if (sbgEnrichedProduct.isCached) {
                priceView!!.setStandardPrice(
                    getString(R.string.sbg_waiting_for_network)
                )
            } else {
                priceView!!.setStandardPrice(displayPrice)
            }
            val showProduceButton = shouldShowProduceButton(sbgEnrichedProduct)
            val showWeighNowButton = shouldShowWeighNowButton(sbgEnrichedProduct)

            val showExceptionalMessage =
                shouldShowWarningMessage(sbgEnrichedProduct)

            // With ESBG light active and a warning due, the stepper and both add buttons are
            // hidden. Otherwise, for example: no produce and no weigh-now button means the add
            // button and stepper show; produce only shows just the produce button; weigh-now shows
            // the add button and weigh-now button and hides the stepper.
            if (isESBGLightActive() && showExceptionalMessage) {
                isEsbgLightRestrictedItem()
            } else {
                requireView().findViewById<KdsStatefulButton>(
                    R.id.sbg_product_add_to_cart_button,
                )?.isVisible = !showProduceButton || showWeighNowButton

                requireView().findViewById<KdsStepper>(
                    R.id.sbg_product_stepper
                )?.isVisible = !showProduceButton && !showWeighNowButton

                requireView().findViewById<KdsStatefulButton>(
                    R.id.sbg_produce_add_to_cart_button,
                )?.isVisible = showProduceButton

                requireView().findViewById<KdsStatefulButton>(
                    R.id.sbg_produce_weigh_now
                )?.isVisible = showWeighNowButton
            }

            // The quantity text is always filled in, but it is shown only when the product is in
            // the bag.
            val quantityInBagTxt = getString(
                R.string.sbg_quantity_of_product_in_bag,
                sbgEnrichedProduct.productQuantityInBag
            )

            requireView().findViewById<TextView>(
                R.id.item_quantity_in_bag
            ).text = quantityInBagTxt

            val shouldShowQuantity =
                shouldShowQuantityInBag(sbgEnrichedProduct)

            requireView().findViewById<TextView>(
                R.id.item_quantity_in_bag
            ).visibility =
                if (shouldShowQuantity) View.VISIBLE
                else View.GONE

            // Promo and unit pricing apply only to items that are not already-weighed
            // weight-required items and not MtQuantity; weighed items keep their weighed price.
            if ((!sbgEnrichedProduct.weightRequiredItem || !sbgEnrichedProduct.isWeighed) &&
                !sbgEnrichedProduct.isMtQuantity
            ) {
                // Promo products get the promo price as promotional and the regular price as
                // standard. Non-promo products get the promo-or-regular price as standard. Either
                // case adds the per-unit text when it is non-empty and turns on the about-each and
                // per-unit visibility.
                if (!sbgEnrichedProduct.isCached && requiresUnitSizing(sbgEnrichedProduct)) {
                    val promoOrRegularDisplayPrice =
                        sbgEnrichedProduct.getPromoOrRegularDisplayPrice(IN_STORE_MODALITY)

                    val promoOrRegularPricePerUnitString =
                        sbgEnrichedProduct.getPromoOrRegularPricePerUnitString(IN_STORE_MODALITY)

                    if (sbgEnrichedProduct.isPromoPriceAvailable(IN_STORE_MODALITY)) {
                        if (!promoOrRegularPricePerUnitString.isNullOrEmpty()) {
                            priceView!!.setPromotionalPrice(promoOrRegularDisplayPrice)
                            priceView!!.setPricePerUnit(promoOrRegularPricePerUnitString)
                        } else {
                            priceView!!.setPromotionalPrice(promoOrRegularDisplayPrice)
                        }
                        priceView!!.setStandardPrice(sbgEnrichedProduct.getRegularDisplayPrice(IN_STORE_MODALITY))
                    } else {
                        if (!promoOrRegularPricePerUnitString.isNullOrEmpty()) {
                            priceView!!.setStandardPrice(promoOrRegularDisplayPrice)
                            priceView!!.setPricePerUnit(promoOrRegularPricePerUnitString)
                        } else {
                            priceView!!.setStandardPrice(promoOrRegularDisplayPrice)
                        }
                    }
                    priceView!!.setAboutEachVisibility(true)
                    priceView!!.setPricePerUnitVisibility(true)
                } else if (!sbgEnrichedProduct.isCached &&
                    sbgEnrichedProduct.isPromoPriceAvailable(IN_STORE_MODALITY)
                ) {
                    // The promo price replaces displayPrice so that the accessibility text below
                    // announces the price being charged.
                    val promoDisplayPrice =
                        sbgEnrichedProduct.getPromoDisplayPrice(IN_STORE_MODALITY)
                    displayPrice = promoDisplayPrice
                    priceView!!.setPromotionalPrice(promoDisplayPrice)
                    priceView!!.setStandardPrice(sbgEnrichedProduct.getRegularDisplayPrice(IN_STORE_MODALITY))
                    priceView!!.setPromotionalPriceVisibility(true)
                } else {
                    // This else also covers cached products, so they never show a promotional
                    // price.
                    priceView!!.setPromotionalPriceVisibility(false)
                }
            }

            // bindButtonText
            updateProduceButtonText(sbgEnrichedProduct)

            // The spoken name uses displayTitle and displayPrice even where the visible title is
            // title. When the item is in the bag, this text is wrapped again with the quantity
            // text.
            var productNameAccessibilityText = getString(
                R.string.sbg_product_name_accessibility,
                sbgEnrichedProduct.displayTitle,
                displayPrice
            )

            if (shouldShowQuantity) {
                productNameAccessibilityText = getString(
                    R.string.sbg_product_name_with_quantity,
                    productNameAccessibilityText,
                    quantityInBagTxt
                )
            }

            requireView().findViewById<TextView>(
                R.id.sbg_product_name
            )?.contentDescription = productNameAccessibilityText

            // When an alert is shown, the content description is replaced once more, with the text
            // above as its first part.
            showExceptionalAlertMessageIfAny(
                showExceptionalMessage,
                sbgEnrichedProduct,
                productNameAccessibilityText
            )
        }
    }

    /**
     * The show animation runs only when the sheet is not being dragged. That means making the
     * container visible, sliding it up, and fading in the scrim only if it is not already visible,
     * so a visible scrim does not flash again.
     */
    private fun expandBottomSheet() {
        // no show animation while the sheet is being dragged
        if (productBottomSheetBehavior?.state != BottomSheetBehavior.STATE_DRAGGING) {
            requireView().findViewById<CoordinatorLayout>(
                R.id.sbg_product_bottom_sheet_hallow
            )?.apply {
                visible()
                layoutAnimation = AnimationUtils.loadLayoutAnimation(
                    requireActivity(),
                    R.anim.sbg_layout_animation_slide_up
                )
                startLayoutAnimation()
            }

            scrim?.let { scrim ->
                if (scrim?.visibility != View.VISIBLE) {
                    scrim?.visible()
                    scrim?.startAnimation(
                        AnimationUtils.loadAnimation(
                            requireActivity(),
                            R.anim.fade_in_long
                        )
                    )
                }
            }
        }

        // now, just expand it
        productBottomSheetBehavior?.apply {
            // The expanded state is set and recorded in homeViewModel even while dragging.
            state = BottomSheetBehavior.STATE_EXPANDED
        }

        homeViewModel?.sbgProductSheetState = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Called only when ESBG light is active and a warning is due. It hides the stepper and both
     * add buttons but leaves the weigh-now button as it was.
     */
    private fun isEsbgLightRestrictedItem() {
        requireView().findViewById<KdsStepper>(
            R.id.sbg_product_stepper
        )?.gone()

        requireView().findViewById<KdsStatefulButton>(
            R.id.sbg_product_add_to_cart_button,
        )?.gone()

        requireView().findViewById<KdsStatefulButton>(
            R.id.sbg_produce_add_to_cart_button,
        )?.gone()
    }

    private fun updateProduceButtonText(sbgEnrichedProduct: SbgEnrichedProduct) {
        // Shows the weigh/scan label only for weigh-required, unweighed, non-WooHoo/Deli products
        // with Toledo scales enabled; everything else reads add to bag.
        requireView().findViewById<KdsStatefulButton>(
            R.id.sbg_produce_add_to_cart_button
        )?.setKdsButtonText(
            if (sbgEnrichedProduct.isWeighRequiredButNotWeighedAndNotWooHooOrDeli &&
                homeViewModel?.hasToledoScalesEnabled() == true
            ){
                getString(R.string.sbg_produce_weigh_scan_message)
            } else  getString(R.string.sbg_add_to_bag)
            )
    }

    /**
     * Picks one message in priority order. ESBG light wins first, as an alert, and also reports
     * the display-alert scenario with its text. Next come weigh-required unweighed items, as an
     * alert. Anything else gets an info message.
     */
    private fun showExceptionalAlertMessageIfAny(
        showExceptionalMessage: Boolean,
        sbgEnrichedProduct: SbgEnrichedProduct,
        productAccessibilityTxt: String = ""
    ) {
        if (showExceptionalMessage) {
            var state: ValidationMessageState
            val messageExceptionText =
                if (isESBGLightActive()) {
                    state = ValidationMessageState.ALERT
                    getString(R.string.sbg_light_restricted_product_message).apply {
                        productViewModel.sendDisplayAlertScenario(this)
                    }
                } else if (sbgEnrichedProduct.isWeighRequiredButNotWeighedAndNotWooHooOrDeli) {
                    state = ValidationMessageState.ALERT
                    // Compared with == false, so a null homeViewModel falls through to the digital
                    // scale text.
                    if (homeViewModel?.hasToledoScalesEnabled() == false) {
                        getString(R.string.sbg_product_weight_warning_message)
                    } else {
                        getString(R.string.sbg_produce_digital_scale_message)
                    }
                } else {
                    // Non-Deli, non-WooHoo, unweighed items get the age-restricted text; the rest
                    // get the special-item text.
                    if (!sbgEnrichedProduct.isDeliOrWoHoo && !sbgEnrichedProduct.isWeighed) {
                        state = ValidationMessageState.INFO
                        getString(R.string.sbg_age_restricted_message)
                    } else {
                        state = ValidationMessageState.INFO
                        getString(R.string.sbg_special_item_info_text)
                    }
                }

            // show the text
            sbgProductWarningMessage?.apply {
                visible()
                configureMessage(state)
                setMessageLabel(messageExceptionText)
            }

            // now some accessibility tweaks.
            requireView()?.findViewById<TextView>(
                R.id.sbg_product_name
            )?.apply {
                contentDescription =getString(
                    R.string.sbg_product_name_with_exceptions,
                    productAccessibilityTxt,
                    messageExceptionText,
                )
            }
        }
    }

    /**
     * The first part is true for items the product view model reports as not normal; the second is
     * true when the price may vary. Both parts also require (!isWooHoo || !isDeli), which is false
     * only when both flags are set. Cached or weighed products never warn; for example, a
     * not-normal item that is cached returns false.
     */
    private fun shouldShowWarningMessage(sbgEnrichedProduct: SbgEnrichedProduct): Boolean {
        val showExceptionalMessage =
            (
                !productViewModel.getNormalItem() &&
                    (!sbgEnrichedProduct.isWooHoo || !sbgEnrichedProduct.isDeli)
                ) ||
                (
                    (
                        !sbgEnrichedProduct.isWooHoo ||
                            !sbgEnrichedProduct.isDeli
                        ) &&
                        priceMayVary(sbgEnrichedProduct)
                    )

        return showExceptionalMessage && !sbgEnrichedProduct.isCached && !sbgEnrichedProduct.isWeighed
    }

    /**
     * True only with ESBG light off, a fixed price, and a WooHoo, Deli, MtQuantity or
     * weight-required item. Weight-required counts only when Zigbee scales are not enabled, and a
     * null homeViewModel counts as not enabled. For example, a plain weight-required item in a
     * Zigbee store gets false here and true from shouldShowWeighNowButton.
     */
    private fun shouldShowProduceButton(sbgEnrichedProduct: SbgEnrichedProduct): Boolean {
        return !isESBGLightActive() &&
            (
                sbgEnrichedProduct.isWooHoo ||
                    sbgEnrichedProduct.isDeli ||
                    (
                        sbgEnrichedProduct.weightRequiredItem &&
                            homeViewModel?.hasZigbeeScaleEnabled() != true
                        ) ||
                    sbgEnrichedProduct.isMtQuantity
                ) &&
            !priceMayVary(sbgEnrichedProduct)
    }

    private fun shouldShowWeighNowButton(sbgEnrichedProduct: SbgEnrichedProduct): Boolean {
        // Needs Zigbee scales reported as enabled, so a null homeViewModel gives false. ESBG light
        // is not checked here.
        return sbgEnrichedProduct.weightRequiredItem &&
            // only for zigbee.
            !sbgEnrichedProduct.isDeli &&
            !sbgEnrichedProduct.isWooHoo &&
            homeViewModel?.hasZigbeeScaleEnabled() == true
    }

    private fun shouldShowQuantityInBag(sbgEnrichedProduct: SbgEnrichedProduct?): Boolean {
        return sbgEnrichedProduct!!.isInBag
    }

    /**
     * Shows the coupon view only when a most relevant coupon exists. It then starts the presenter
     * at position 0 with this fragment as the listener, so coupon actions come back to
     * onCouponAnalyticsAction.
     */
    private fun bindCouponData(
        enrichedProduct: EnrichedProduct? = digitalEnrichedProduct
    ) {
        if (enrichedProduct != null) {
            enrichedProduct!!.getUpc()
            view?.findViewById<ProductCardCouponView>(R.id.sbg_product_coupon_view)?.visibleIf(
                enrichedProduct!!.isMostRelevantCouponAvailable()
            )

            if (enrichedProduct!!.isMostRelevantCouponAvailable()) {
                productCardCouponPresenter!!.init(
                    enrichedProduct,
                    requireView().findViewById<ProductCardCouponView>(R.id.sbg_product_coupon_view),
                    0,
                    this
                )
            }
        }
    }

    /**
     * Setting the collapsed state fires the sheet callback, which fades the scrim and dismisses
     * the dialog. The close button, the Toledo unweighed add path and the delayed collapse all end
     * here.
     */
    fun collapseBottomSheet() {
        productBottomSheetBehavior?.apply {
            state = BottomSheetBehavior.STATE_COLLAPSED
        }
        // Cleared so that homeViewModel no longer holds this sheet's product; onDestroyView clears
        // it again for every other way of dismissal.
        homeViewModel?.sbgProductDetails = null
    }

    /**
     * Turns the sheet into a confirmation view. It hides the close button, stepper area and
     * coupon, shows the new bag quantity, sets a success message and announces it, then schedules
     * the collapse.
     */
    internal fun handleAddToCart(sbgProduct: SbgEnrichedProduct) {
        // adjust the views for the relevant message.
        requireView().findViewById<ImageButton>(
            R.id.sbg_product_close
        )?.gone()

        requireView().findViewById<ConstraintLayout>(
            R.id.sbg_product_stepper_container
        )?.gone()

        requireView().findViewById<ProductCardCouponView>(
            R.id.sbg_product_coupon_view
        )?.gone()

        requireView().findViewById<TextView>(
            R.id.item_quantity_in_bag
        )?.visible()

        requireView().findViewById<TextView>(
            R.id.item_quantity_in_bag
        ).text = getString(
            R.string.sbg_quantity_of_product_in_bag,
            sbgProduct.productQuantityInBag
        )

        // show the message.
        sbgProductWarningMessage?.also {
            it?.visible()

            // The checks run in order, so a restricted item that also needs weighing gets the
            // age-restricted text. Among unweighed weigh-required items, Toledo scales are checked
            // before Zigbee; with neither, a generic produce text is shown.
            val text =
                if (sbgProduct.restrictedItem) {
                    getString(R.string.sbg_age_restricted_added_to_bag_message)
                } else {
                    if (sbgProduct.isWeighRequiredButNotWeighedAndNotWooHooOrDeli &&
                        homeViewModel?.hasToledoScalesEnabled() == true
                    ) {
                        getString(R.string.sbg_produce_with_new_scale_added_to_bag)
                    } else if (sbgProduct.isWeighRequiredButNotWeighedAndNotWooHooOrDeli &&
                        homeViewModel?.hasZigbeeScaleEnabled() == true
                    ) {
                        getString(R.string.sbg_product_added_to_bag_in_zigbee_store)
                    } else if (sbgProduct.isWeighRequiredButNotWeighedAndNotWooHooOrDeli) {
                        getString(R.string.sbg_produce_added_to_bag_message)
                    } else {
                        getString(R.string.sbg_added_to_bag_txt)
                    }
                }

            it.configureMessage(ValidationMessageState.SUCCESS)
            it.setMessageLabel(text)

            val keypadAction = it.findViewById<TextView>(
                R.id.validation_text_link_form_field1
            )
            // The link view inside the message is hidden for the success message.
            keypadAction?.gone()

            // The text is announced right away so screen reader users hear the result before the
            // sheet closes.
            AccessibilityUtil.announcementNow(
                requireContext(),
                it,
                text
            )
        }

        // trigger a collapse
        startTwoSecondToastHandler()
    }

    /**
     * Runs in lifecycleScope, so destroying the fragment within SUCCESS_TOAST_DELAY cancels it.
     * Otherwise it collapses the sheet, and the sheet callback then dismisses it.
     */
    private fun startTwoSecondToastHandler() =
        lifecycleScope.launch {
            delay(SUCCESS_TOAST_DELAY)
            collapseBottomSheet()
        }

    private fun isESBGLightActive(): Boolean {
        return productViewModel.isSbgLiteActive
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the activity's scrim view so it is not kept after this view is
        // gone.
        scrim = null
        homeViewModel?.sbgProductDetails = null
    }

    override fun onCouponAnalyticsAction(
        position: Int,
        action: ProductCouponAnalyticAction
    ) {
        // LOAD and COUPON_VIEW_DETAIL are forwarded with the scanner product coupon page and
        // position 0, whatever position was passed in; other actions are ignored.
        when (action) {
            ProductCouponAnalyticAction.LOAD -> {
                digitalEnrichedProduct?.let {
                    homeViewModel?.sendLoadCouponAnalytics(
                        CouponPage.SbgScannerProductCouponPage,
                        it,
                        0
                    )
                }
            }
            ProductCouponAnalyticAction.COUPON_VIEW_DETAIL -> {
                digitalEnrichedProduct?.let {
                    homeViewModel?.sendViewCouponAnalytics(
                        CouponPage.SbgScannerProductCouponPage,
                        it,
                        0
                    )
                }
            }
            else -> Unit
        }
    }

    override fun onCouponExpandCollapse(position: Int) {
        // do nothing. really.
    }

    override fun onQuantityChange(quantity: Int, stepperAction: KdsStepper.StepperAction) {
      // noop. really.
    }

    companion object {
        /**
         * Milliseconds the success message stays up before the sheet collapses.
         */
        const val SUCCESS_TOAST_DELAY = 2000L

        @JvmStatic
        val TAG: String = SbgProductBottomSheetFragment::class.java.simpleName
        const val FRAGMENT_PRODUCT_TAG = "ProductFragment"
        const val PRODUCT_PARCELABLE = "Product"
        const val PAGE_NAME = "ProductBottomSheet"
        @JvmStatic
        val IN_STORE_MODALITY: ModalityType = ModalityType.IN_STORE
        /**
         * The product, which may be null, is stored under PRODUCT_PARCELABLE, the key
         * onViewCreated reads. The fragment is built with its constructor, so injection has to
         * happen separately before onCreate.
         */
        fun newInstance(sbgEnrichedProduct: SbgEnrichedProduct?): SbgProductBottomSheetFragment {
            val fragment: SbgProductBottomSheetFragment = SbgProductBottomSheetFragment()
            val argument = Bundle()
            argument.putParcelable(
                SbgProductBottomSheetFragment.PRODUCT_PARCELABLE,
                sbgEnrichedProduct
            )
            fragment.setArguments(argument)
            return fragment
        }
    }
}
