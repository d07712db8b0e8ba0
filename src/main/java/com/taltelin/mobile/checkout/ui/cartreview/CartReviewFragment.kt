/*
 * Shows the cart's items so the user can review them before checkout, and switches the screen
 * between a spinner, a Lottie loading animation, an empty state, an error view and the item list.
 * The view model publishes `CartReviewDataWrapper` states through LiveData, and
 * `handleCartReviewDataWrapper` turns each state into exactly one visible view. Between `onStart`
 * and `onStop` a content observer watches the fulfillable basket rows and passes the adapter's
 * current list back to the view model for comparison. Adapter host callbacks forward item actions
 * to the view model, which posts product details back to this fragment for navigation.
 */
package com.taltelin.mobile.checkout.ui.cartreview

import android.animation.Animator
import android.content.Context
import android.database.ContentObserver
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.accessibility.AccessibilityEventCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.taltelin.design.extensions.resolveColorAttribute
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.events.transforms.viewProductAnalyticProduct
import com.taltelin.mobile.analyticsmanager.AnalyticsManager
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductMegaEvent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.base.ProductRecipe
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewCartComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewProductComponent
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.ViewProductScenario
import com.taltelin.mobile.cart.BasketType
import com.taltelin.mobile.cart.domain.CartItem
import com.taltelin.mobile.cart.sql.CartItemSQLSchema
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.newcart.ui.CartActivity
import com.taltelin.mobile.orderprocessing.adapter.BasketReviewAdapter
import com.taltelin.mobile.orderprocessing.adapter.BasketReviewAdapterHost
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity
import com.taltelin.mobile.ui.dialog.AlertDialogFragment
import javax.inject.Inject
import org.apache.commons.lang3.StringUtils

/**
 * Fragment to show cart items for User to review his/her items before they proceed to CartCheckout
 */
class CartReviewFragment : AbstractFragment(), BasketReviewAdapterHost {

    /**
     * Used by the `viewModels` delegate, so it must be injected before `viewModel` is first read
     * in `onViewCreated`.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Copied from the view model in `onViewCreated` and read later by `onStop` and `pageName`;
     * while it is still null, `pageName` throws.
     */
    private var modalityType: ModalityType? = null

    private val viewModel: CartReviewViewModel by viewModels { viewModelFactory }

    /**
     * Keeps the last error dialog so `handleCreateOrderErrorData` does not stack a second dialog
     * on top of a visible one.
     */
    private var alertDialogFragment: AlertDialogFragment? = null

    /**
     * Resolved on first use; if `activity` is null at that moment, the lazy delegate caches null
     * and accessibility announcements stay off for this instance.
     */
    private val accessibilityManager: AccessibilityManager? by lazy {
        activity?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?
    }

    /**
     * The `Handler` binds callbacks to the creating thread's looper; each change sends the
     * adapter's current list to `compareAndPostCartItems`, which may post a new cart state.
     */
    private val cartObserver = object : ContentObserver(Handler()) {
        override fun onChange(selfChange: Boolean) {
            viewModel.compareAndPostCartItems(cartItems = adapter.cartItemList)
        }
    }

    /**
     * Assigned in `onViewCreated`; `onStart`, `onStop`, the observer and `showCartItems` all read
     * it afterwards.
     */
    private lateinit var adapter: BasketReviewAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LiveData observed with `viewLifecycleOwner` delivers values only once the view lifecycle
        // is at least STARTED, so states posted by the init calls below reach the handlers after
        // `adapter` has been assigned.
        setupObservers()
        modalityType = viewModel.modalityType
        viewModel.initViewModel()
        viewModel.getViewConfig() // it's init call
        adapter = BasketReviewAdapter(taltelinContext, this)
        val linearLayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.cart_review_recycler_view).apply {
            layoutManager = linearLayoutManager
            this.adapter = this@CartReviewFragment.adapter
        }
    }

    private fun setupObservers() {
        viewModel.cartReviewLiveData.observe(viewLifecycleOwner, ::handleCartReviewDataWrapper)

        viewModel.productDetailsLiveData.observe(viewLifecycleOwner, ::navigateToProductDetails)
    }

    /**
     * The observer is unregistered while stopped, so the explicit compare after registering
     * catches cart changes made in that window.
     */
    override fun onStart() {
        super.onStart()
        registerContentObserver()
        viewModel.compareAndPostCartItems(cartItems = adapter.cartItemList)
        // Clears any item fallout left from an earlier visit each time the screen becomes visible.
        viewModel.clearItemFallout()
    }

    /**
     * Cart edits are saved for every modality except SHIP; unregistering after that keeps
     * `onChange` from firing once the fragment is stopped.
     */
    override fun onStop() {
        super.onStop()
        if (modalityType != ModalityType.SHIP)
            viewModel.saveCartChanges(adapter.cartItemList)
        unRegisterContentObserver()
    }

    override fun getLayoutId() = R.layout.new_cart_review_fragment

    override fun onSpecialInstructionsAdded(cartItem: CartItem) {
        viewModel.fireSpecialInstructionsAnalytics(cartItem)
    }

    /**
     * Informational dialog with no listener, shown through the child fragment manager so it is
     * tied to this fragment.
     */
    override fun showAllowSubsInstructions() {
        AlertDialogFragment.alertDialogFragment(
            getString(R.string.common_ok_got_it),
            getString(R.string.allow_subs_instructions)
        )
            .build()
            .show(childFragmentManager, "AlertDialogNoListener")
    }

    override fun showProductDetails(item: CartItem?, adapterPos: Int) {
        viewModel.buildProductDetailsData(item, adapterPos)
    }

    /**
     * Besides the analytics event, the allow-substitutes label is announced to accessibility
     * services when they are enabled.
     */
    override fun allowAllSubsClicked(checked: Boolean) {
        viewModel.fireAllowSubsAnalytics(checked)
        val string = getString(R.string.allow_substitutes)
        readAccessibilityEvent(string)
    }

    private fun registerContentObserver() {
        context?.let {
            // Passing `true` also reports changes to URIs below the fulfillable basket URI.
            it.contentResolver.registerContentObserver(
                CartItemSQLSchema.buildBasketItemsUriByType(BasketType.FULFILLABLE),
                true,
                cartObserver
            )
        }
    }

    private fun unRegisterContentObserver() {
        context?.let {
            it.contentResolver.unregisterContentObserver(cartObserver)
        }
    }

    /**
     * Each wrapper state maps to one handler; `CollectCartItems` means the view model is asking
     * for the adapter's list to start order creation.
     */
    private fun handleCartReviewDataWrapper(cartReviewDataWrapper: CartReviewViewModel.CartReviewDataWrapper) {
        when (cartReviewDataWrapper) {
            CartReviewViewModel.CartReviewDataWrapper.Loading -> showLoadingIndicator()
            CartReviewViewModel.CartReviewDataWrapper.Empty -> showEmptyState()
            is CartReviewViewModel.CartReviewDataWrapper.ShowAnimationLoading -> showAnimationLoading(
                cartReviewDataWrapper
            )
            is CartReviewViewModel.CartReviewDataWrapper.CartItems -> showCartItems(cartReviewDataWrapper.cartItems)
            is CartReviewViewModel.CartReviewDataWrapper.Error -> showErrorState(
                cartReviewDataWrapper
            )
            CartReviewViewModel.CartReviewDataWrapper.CollectCartItems -> sendCartItemsToCheckout()
        }
    }

    /**
     * Every show method hides the other state views and makes one visible, so exactly one state
     * view appears at a time.
     */
    private fun showLoadingIndicator() {
        requireView().findViewById<Group>(R.id.emptyView).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.cart_review_recycler_view).visibility =
            View.GONE
        requireView().findViewById<FrameLayout>(R.id.loading_animation_view).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.error_view).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.default_loading).visibility = View.VISIBLE
    }

    private fun showEmptyState() {
        requireView().findViewById<RecyclerView>(R.id.cart_review_recycler_view).visibility =
            View.GONE
        requireView().findViewById<FrameLayout>(R.id.loading_animation_view).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.error_view).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.default_loading).visibility = View.GONE
        requireView().findViewById<Group>(R.id.emptyView).visibility = View.VISIBLE
    }

    /**
     * Shows the order-creation animation with the file, title and spoken title from the state, and
     * switches the container background to the surface color attribute.
     */
    private fun showAnimationLoading(animationData: CartReviewViewModel.CartReviewDataWrapper.ShowAnimationLoading) {
        requireView().findViewById<RecyclerView>(R.id.cart_review_recycler_view).visibility =
            View.GONE
        requireView().findViewById<FrameLayout>(R.id.error_view).visibility = View.GONE
        requireView().findViewById<Group>(R.id.emptyView).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.default_loading).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.main_container)
            .setBackgroundColor(
                requireView().findViewById<ConstraintLayout>(R.id.main_container).context.resolveColorAttribute(
                    com.taltelin.mobile.checkout.R.attr.surfaceContentBackground
                )
            )
        requireView().findViewById<LottieAnimationView>(R.id.create_order_loading_logo)
            .setAnimation(animationData.fileName)
        requireView().findViewById<TextView>(R.id.creating_order_loading_title).text =
            animationData.title
        // Announced before the animation view becomes visible; skipped when accessibility is off
        // or the text is empty.
        readAccessibilityEvent(animationData.adaTitle)
        // Plays at 80% of normal speed.
        requireView().findViewById<LottieAnimationView>(R.id.create_order_loading_logo).speed = 0.8f
        requireView().findViewById<FrameLayout>(R.id.loading_animation_view).visibility =
            View.VISIBLE
        // A listener is added on every call; `onDestroyView` removes them all. Only a repeat,
        // meaning one full cycle finished and looped, tells the view model the animation
        // completed; end, cancel and start are ignored.
        requireView().findViewById<LottieAnimationView>(R.id.create_order_loading_logo)
            .addAnimatorListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(p0: Animator?) {
                    viewModel.setAnimationCompleted()
                }

                override fun onAnimationCancel(p0: Animator?) { /* no-op */
                }

                override fun onAnimationEnd(p0: Animator?) { /* no-op */
                }

                override fun onAnimationStart(p0: Animator?) { /* no-op */
                }
            })
        requireView().findViewById<LottieAnimationView>(R.id.create_order_loading_logo)
            .playAnimation()
    }

    /**
     * The adapter gets the new list before the list view is made visible.
     */
    private fun showCartItems(cartItems: List<CartItem>) {
        adapter.updateBasketItems(cartItems)
        requireView().findViewById<FrameLayout>(R.id.loading_animation_view).visibility = View.GONE
        requireView().findViewById<FrameLayout>(R.id.error_view).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.default_loading).visibility = View.GONE
        requireView().findViewById<Group>(R.id.emptyView).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.cart_review_recycler_view).visibility =
            View.VISIBLE
    }

    /**
     * Shows the error dialog and the error view together; tapping the error view asks the view
     * model to retry.
     */
    private fun showErrorState(errorData: CartReviewViewModel.CartReviewDataWrapper.Error) {
        requireView().findViewById<FrameLayout>(R.id.loading_animation_view).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.default_loading).visibility = View.GONE
        requireView().findViewById<Group>(R.id.emptyView).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.cart_review_recycler_view).visibility =
            View.GONE
        handleCreateOrderErrorData(errorData.error)

        requireView().findViewById<FrameLayout>(R.id.error_view).visibility = View.VISIBLE
        requireView().findViewById<FrameLayout>(R.id.error_view).setOnClickListener {
            viewModel.retry()
        }
    }

    /**
     * Shows the spinner first, then hands the adapter's current items to order creation.
     */
    private fun sendCartItemsToCheckout() {
        showLoadingIndicator()
        viewModel.sendCartItemsToCreateOrder(adapter.cartItemList)
    }

    /**
     * Priority is address error, then network error, then server-supplied text with defaults. For
     * example, `errorTitle` null with `errorBody` "X" gives the generic title, body "X" and the OK
     * button.
     */
    private fun handleCreateOrderErrorData(errorData: CartReviewViewModel.CreateOrderErrorData) {
        val errorTitle: String
        val errorBody: String
        val buttonText: String

        when {
            errorData.addressError -> {
                buttonText = getString(R.string.back_to_cart)
                errorTitle = getString(R.string.can_not_deliver_dialog_title)
                errorBody =
                    getString(R.string.delivery_not_available_store_not_available_pickup_not_available)
            }
            errorData.networkError -> {
                errorTitle = getString(R.string.instacart_network_error_title)
                errorBody = getString(R.string.instacart_network_error_body)
                buttonText = getString(R.string.common_ok_got_it)
            }
            else -> {
                errorTitle = errorData.errorTitle ?: getString(R.string.instacart_error_title)
                errorBody = errorData.errorBody ?: getString(R.string.common_error_without_details)
                buttonText = getString(R.string.common_ok_got_it)
            }
        }
        // A new dialog is created only when none exists or the previous one is not visible.
        if (alertDialogFragment == null || alertDialogFragment?.isVisible == false) {
            createDialogAndShow(buttonText, errorBody, errorTitle, errorData)
        }
    }

    private fun createDialogAndShow(
        buttonText: String,
        errorBody: String,
        errorTitle: String,
        errorData: CartReviewViewModel.CreateOrderErrorData
    ) {
        // Not cancelable, so the button listener below is the only exit.
        alertDialogFragment =
            AlertDialogFragment.alertDialogFragment(buttonText, errorBody)
                .withTitle(errorTitle)
                .withCancelable(false)
                .build()

        // Fires the navigate-back analytics and then branches: an address error returns to the
        // cart, a ship order steps back in the flow, and anything else just dismisses the dialog.
        alertDialogFragment?.setOnClickListener(object : AlertDialogFragment.AlertDialogClickListener {
            override fun onClick(which: Int, position: Int) {
                // fire analytic event
                viewModel.fireNavigateBackAfterError()

                if (errorData.addressError) {
                    navigateBackToCart()
                } else if (errorData.isShipOrder) {
                    viewModel.backStep()
                } else {
                    alertDialogFragment?.dismiss()
                }
            }
        })
        // Uses the fragment's parent manager, unlike the child manager in
        // `showAllowSubsInstructions`.
        alertDialogFragment?.show(requireFragmentManager(), "AlertDialogWithListener")
    }

    /**
     * Opens the cart tagged with the order-error component and finishes the hosting activity, so
     * this checkout screen leaves the back stack.
     */
    private fun navigateBackToCart() {
        startActivity(CartActivity.buildIntent(requireContext(), ViewCartComponent.OrderError, pageName))
        activity?.finish()
    }

    /**
     * Maps PICKUP, DELIVERY and SHIP to their review page names; any other type, or a null
     * `modalityType`, throws `IllegalStateException`.
     */
    val pageName: AnalyticsPageName
        get() = modalityType?.let {
            when (it) {
                ModalityType.PICKUP -> AnalyticsPageName.Checkout.ReviewPickupOrder
                ModalityType.DELIVERY -> AnalyticsPageName.Checkout.ReviewDeliveryOrder
                ModalityType.SHIP -> AnalyticsPageName.Checkout.ReviewShipOrder
                else -> null
            }
        }
            ?: throw IllegalStateException("Not Supported Modality Type $modalityType")

    /**
     * Listeners are removed before `super.onDestroyView()` while `requireView()` still returns the
     * view, so an unfinished animation cannot call into the view model afterwards.
     */
    override fun onDestroyView() {
        requireView().findViewById<LottieAnimationView>(R.id.create_order_loading_logo)
            .removeAllAnimatorListeners()
        super.onDestroyView()
    }

    /**
     * Runs only while attached to an activity; it sends the view-product analytics with the item's
     * adapter position and then opens product details in checkout mode.
     */
    private fun navigateToProductDetails(productDetailsData: CartReviewViewModel.ProductDetailsData) {
        activity?.let {
            analyticsManager.sendScenarioAnalytics(
                ViewProductScenario(
                    pageName = pageName,
                    component = ViewProductComponent.CheckoutStep2(productDetailsData.productAnalytic.adapterPosition),
                    products = listOf(
                        productDetailsData.item.viewProductAnalyticProduct(
                            megaEventInfo = ProductMegaEvent.IsNotFromMegaEvent,
                            recipeInfo = ProductRecipe.IsNotRecipe
                        )
                    )
                )
            )

            ProductDetailFragmentActivity.launchFromCheckoutFlow(
                it, productDetailsData.item.upc, productDetailsData.item.itemFulfillment, productDetailsData.productAnalytic
            )
        }
    }

    /**
     * Sends an announcement event only when accessibility is enabled and the text is non-empty
     * (`StringUtils.isEmpty` is true for null or ""); the fragment's view, if present, becomes the
     * event source.
     */
    private fun readAccessibilityEvent(adaString: String) {
        if (isAccessibilityModeEnabled() && !StringUtils.isEmpty(adaString)) {
            val eventInstance = AccessibilityEvent.obtain(
                AccessibilityEvent.TYPE_ANNOUNCEMENT
            )
            eventInstance.text.add(adaString)
            eventInstance.isEnabled = true
            eventInstance.className = CartReviewFragment::class.java.name
            eventInstance.packageName = activity?.packageName
            view?.let { AccessibilityEventCompat.asRecord(eventInstance).setSource(it) }
            accessibilityManager?.sendAccessibilityEvent(eventInstance)
        }
    }

    /**
     * Reports false when no accessibility manager could be obtained.
     */
    private fun isAccessibilityModeEnabled() = accessibilityManager?.isEnabled ?: false

    companion object {
        const val TAG = "CartReviewFragment"
        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun build() = CartReviewFragment().run {
            arguments = Bundle().apply { }
            this
        }
    }
}
