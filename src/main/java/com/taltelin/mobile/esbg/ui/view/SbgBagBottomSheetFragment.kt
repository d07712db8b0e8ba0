/*
 * Shows the shopping bag as a bottom sheet that the user can expand and collapse, with bag
 * products listed in a swipeable recycler view. Bag data flows from the activity-scoped view
 * model's LiveData into the adapter. Row events from the adapter and swipe callback, such as
 * quantity changes, deletes and action icons, flow back to the view model. A content observer on
 * the coupon database is registered in onResume and removed in onPause, and it asks the view model
 * to refresh bag items. The observers are set up in onCreate but use requireView, so they depend
 * on LiveData delivering only once the fragment is started, after onViewCreated has built the
 * adapter.
 */
package com.taltelin.mobile.esbg.ui.view

import android.annotation.SuppressLint
import android.database.ContentObserver
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.taltelin.design.components.KdsMessage
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.visible
import com.taltelin.mobile.R
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName
import com.taltelin.mobile.cart.components.CartSwipeTouchCallback
import com.taltelin.mobile.coupon.list.model.CouponPage
import com.taltelin.mobile.digitalcoupons.domain.CouponContentUri
import com.taltelin.mobile.digitalcoupons.utils.ProductCouponAnalyticAction
import com.taltelin.mobile.esbg.model.SbgEnrichedProduct
import com.taltelin.mobile.esbg.model.SbgHomeViewModel
import com.taltelin.mobile.esbg.ui.adapter.BagHostAdapter
import com.taltelin.mobile.esbg.ui.adapter.SbgBagAdapter
import com.taltelin.mobile.esbg.ui.presenter.SbgProductBottomSheetListener
import com.taltelin.mobile.fragments.common.AbstractBottomSheetDialogFragment
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Hosts the adapter's callbacks and the swipe listener, so every row event arrives here and is
 * forwarded to the view model.
 */
class SbgBagBottomSheetFragment :
    AbstractBottomSheetDialogFragment(),
    BagHostAdapter,
    CartSwipeTouchCallback.Listener {

    private lateinit var bagLayoutManager: LinearLayoutManager
    private var bagAdapter: SbgBagAdapter? = null
    private var itemTouchHelper: ItemTouchHelper? = null
    /**
     * Overwritten with the latest item list each time the bag LiveData emits.
     */
    private var sbgAddedProductList: List<SbgEnrichedProduct>? = null
    /**
     * Null until onViewCreated binds it to the bag_bottom_sheet view.
     */
    private var bagBottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Overlay supplied by the host activity when it implements SbgProductBottomSheetListener; it
     * stays null otherwise, so every use is null-safe.
     */
    private var scrim: View? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to the activity, so this state is shared with the host activity; the injected factory
     * must be set before first access.
     */
    private val sbgHomeViewModel: SbgHomeViewModel by activityViewModels {
        viewModelFactory
    }

    /**
     * The no-argument Handler uses the creating thread's looper, so onChange runs on the thread
     * that built the fragment.
     */
    private val contentObserver = object : ContentObserver(Handler()) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            sbgHomeViewModel.refreshBagItems()
        }
    }

    private fun setUpViewModel() {
        // Checkout stays disabled until the first bag list arrives.
        sbgHomeViewModel.sbgCheckoutButtonEnabled = false
        sbgHomeViewModel.bagItemsLiveData.observe(this) { bagProductList ->
            val bagList = bagProductList.allItems
            val allBagProductsPresent = bagList.isNotEmpty()
            sbgAddedProductList = bagList
            val bagContainer = requireView().findViewById<FrameLayout>(R.id.sbg_bag_container)
            bagContainer.isVisible = allBagProductsPresent
            bagIsEmpty(bagList.isEmpty())
            sbgHomeViewModel.sbgCheckoutButtonEnabled = allBagProductsPresent

            // On an empty bag the adapter is not updated; the container is just hidden, so it
            // keeps its previous rows.
            if (allBagProductsPresent) {
                // Passes the current toggle state so the new list is shown with the same filter
                // the user selected.
                bagAdapter?.setBagProductList(
                    bagProductList,
                    requireView().findViewById<SwitchCompat>(R.id.bagActionToggle).isChecked
                )
            }
        }

        // The pair is (layout visible, action item count); for example (true, 3) shows the toggle
        // row with the plural message for 3, and a count of 0 also schedules a toggle reset.
        sbgHomeViewModel.sbgActionTogglePair.observe(this) { liveDataPair ->
            val (toggleCheckVisibility, actionItemCount) = liveDataPair
            if (actionItemCount == 0) {
                resetActionToggleState()
            }
            requireView().findViewById<ConstraintLayout>(R.id.action_toggle_layout)?.apply {
                isVisible = toggleCheckVisibility
            }
            requireView().findViewById<KdsMessage>(R.id.sbg_bag_action_items_warning_message)?.apply {
                setMessageLabel(
                    resources.getQuantityString(R.plurals.sbg_action_needed_products_count, actionItemCount, actionItemCount)
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setUpViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_sbg_bag_bottom_sheet, container, false)

    /**
     * With notifyForDescendants set to true, changes to any URI under the coupon database URI also
     * trigger a refresh.
     */
    private fun registerCouponObserver() {
        activity?.contentResolver
            ?.registerContentObserver(CouponContentUri.CONTENT_URI_COUPON_DATABASE, true, contentObserver)
    }

    private fun unRegisterCouponObserver() {
        activity?.contentResolver
            ?.unregisterContentObserver(contentObserver)
    }

    override fun onResume() {
        super.onResume()
        // Registration here is matched by the unregister in onPause, so refreshes happen only
        // while the fragment is resumed.
        registerCouponObserver()
        sbgHomeViewModel.sendInitApp(AnalyticsPageName.CartAndList.Cart)
    }

    override fun onPause() {
        super.onPause()
        // Unchecks the action toggle after the delay in resetActionToggleState when leaving the
        // screen.
        resetActionToggleState()
        unRegisterCouponObserver()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bagAdapter = SbgBagAdapter(
            this,
            true,
            sbgHomeViewModel.hasToledoScalesEnabled()
        )

        bagLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        itemTouchHelper = ItemTouchHelper(CartSwipeTouchCallback(this))

        requireView().findViewById<RecyclerView>(R.id.sbg_cart_recycler_view)?.apply {
            // Turning off change animations stops in-place row updates, such as quantity edits,
            // from cross-fading.
            itemAnimator = DefaultItemAnimator().apply {
                supportsChangeAnimations = false
            }
            layoutManager = bagLayoutManager
            adapter = bagAdapter
        }
        itemTouchHelper?.attachToRecyclerView(
            requireView().findViewById(R.id.sbg_cart_recycler_view)
        )

        // BottomSheetBehavior.from throws IllegalArgumentException if the view's layout params
        // carry no BottomSheetBehavior.
        bagBottomSheetBehavior = BottomSheetBehavior.from(
            requireView().findViewById(
                R.id.bag_bottom_sheet
            )
        )
        bagBottomSheetBehavior?.addBottomSheetCallback(object :
                BottomSheetBehavior.BottomSheetCallback() {
                @SuppressLint("SwitchIntDef")
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Only the settled states are handled; dragging and settling states change
                    // nothing here.
                    when (newState) {
                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            resetActionToggleState()
                            sbgHomeViewModel.sbgBagBottomSheetState = newState
                            // Hides the scrim, then plays the short fade-out on it.
                            scrim?.gone()
                            scrim?.startAnimation(
                                AnimationUtils.loadAnimation(requireActivity(), R.anim.fade_out_short)
                            )
                        }
                        BottomSheetBehavior.STATE_EXPANDED ->
                            sbgHomeViewModel.sbgBagBottomSheetState = newState
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // slideOffset runs from 0 when collapsed to 1 when expanded, so alpha is 0.6
                    // when fully open and 0.1 halfway.
                    if (slideOffset > 0) {
                        scrim?.alpha = slideOffset - 0.4f
                    }
                    requireView().findViewById<ImageView>(R.id.sbg_bag_chevron_arrow)?.apply {
                        // Rotates the chevron with the drag: 0 when collapsed, -90 halfway, -180
                        // when expanded.
                        rotation = -(180 * slideOffset)
                    }
                }
            })

        requireView().findViewById<ImageView>(R.id.sbg_bag_chevron_arrow)?.apply {
            setOnClickListener { toggleBagView() }
        }
        requireView().findViewById<SwitchCompat>(R.id.bagActionToggle)?.apply {
                // Checking or unchecking sends analytics, switches the adapter's filter and
                // scrolls the list back to the top.
                setOnCheckedChangeListener { _, isChecked ->
                    sbgHomeViewModel.sendBagActionToggleAnalytics(isChecked)
                    bagAdapter?.onToggleChange(isChecked)
                    resetRecyclerViewPosition()
                }
            }

        scrim = (activity as? SbgProductBottomSheetListener)?.bagScrim
    }

    /**
     * Detaching and then reattaching the helper makes ItemTouchHelper tear down and re-create its
     * listeners on the list.
     */
    private fun bagIsEmpty(isEmpty: Boolean) {
        if (isEmpty) {
            itemTouchHelper?.attachToRecyclerView(null)
            itemTouchHelper?.attachToRecyclerView(requireView().findViewById(R.id.sbg_cart_recycler_view))
        }

        requireView().findViewById<ConstraintLayout>(R.id.sbg_no_items_found_layout).isVisible = isEmpty
    }
    /**
     * Refresh is not supported in this sheet.
     */
    override fun setRefreshEnabled(enabled: Boolean) {
        // no-op
    }

    private fun resetRecyclerViewPosition() {
        requireView().findViewById<RecyclerView>(R.id.sbg_cart_recycler_view)
            ?.scrollToPosition(0)
    }

    /**
     * View bag collapsible view
     *
     * Call this method to display the view mode of bag
     * the view is enabled by calling the expand view
     * the view is disabled by calling the collapse method
     *
     * The viewing of the bag is handled using this method
     */
    fun toggleBagView() = bagBottomSheetBehavior?.let {
        // Only the expanded state collapses; any other state, including dragging, expands and
        // scrolls to the top.
        if (it.state == BottomSheetBehavior.STATE_EXPANDED) {
            collapseModality()
        } else {
            expandBagModality()
            resetRecyclerViewPosition()
        }
    }

    /**
     * bag modality expand
     *
     * Call this method to handle the expanding of bag modality
     *
     * The expansion of bag modality is handled using this method
     */
    private fun expandBagModality() {
        requireView().findViewById<ImageView>(R.id.sbg_bag_chevron_arrow)?.apply {
            // Sets the chevron directly to its expanded angle rather than waiting for onSlide.
            rotation = 180f
        }

        scrim?.let {
            // Fades in only when the scrim is not already showing, so the animation is not
            // replayed on an open sheet.
            if (it.visibility != View.VISIBLE) {
                it.visible()
                it.startAnimation(
                    AnimationUtils.loadAnimation(requireActivity(), R.anim.fade_in_long)
                )
            }
        }

        bagBottomSheetBehavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
        }
        // Stored right away as well as by the state callback, so the view model sees the new state
        // before the sheet settles.
        sbgHomeViewModel.sbgBagBottomSheetState = BottomSheetBehavior.STATE_EXPANDED
        sbgHomeViewModel.sendViewBagAnalytics()
    }

    /**
     * bag modality collapse
     *
     * Call this method to handle the collapsing of bag modality
     *
     * The collapse of bag modality is handled using this method
     */
    private fun collapseModality() {
        bagBottomSheetBehavior?.apply {
            // Hiding the scrim and resetting the toggle happen in the STATE_COLLAPSED callback,
            // not here.
            state = BottomSheetBehavior.STATE_COLLAPSED
        }

        requireView().findViewById<ImageView>(R.id.sbg_bag_chevron_arrow)
            ?.apply {
                rotation = 0f
            }
    }

    private fun resetActionToggleState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // The reset waits 500 ms on the view's lifecycle scope and is cancelled if the view is
            // destroyed first.
            delay(500)
            // Unchecking fires the toggle's change listener, which sends analytics, clears the
            // adapter filter and scrolls to the top. The check prevents that from running when the
            // toggle is already off.
            if (requireView().findViewById<SwitchCompat>(R.id.bagActionToggle).isChecked) {
                requireView().findViewById<SwitchCompat>(R.id.bagActionToggle).isChecked = false
            }
        }
    }

    override fun onCouponAnalyticsAction(bagProduct: SbgEnrichedProduct, position: Int, action: ProductCouponAnalyticAction) {
        // Only detail views and loads are reported; every other action is ignored.
        when (action) {
            ProductCouponAnalyticAction.COUPON_VIEW_DETAIL -> {
                sbgHomeViewModel.sendViewCouponAnalytics(CouponPage.SbgBagProductCouponPage, bagProduct, position)
            }
            ProductCouponAnalyticAction.LOAD -> {
                sbgHomeViewModel.sendLoadCouponAnalytics(CouponPage.SbgBagProductCouponPage, bagProduct, position)
            }
            else -> {}
        }
    }

    override fun onItemActionPressed(bagProduct: SbgEnrichedProduct, position: Int, action: ItemAction) {
        // no-op
    }

    override fun onItemQuantityChanged(adapterPosition: Int, itemQuantity: Int, sbgProduct: SbgEnrichedProduct, itemAction: ItemAction) {
        // Only the product and action are forwarded; the position and quantity arguments are not
        // passed on.
        sbgHomeViewModel.onItemQuantityChanged(sbgProduct, true, itemAction)
    }

    override fun onWeightItemRemove(adapterPosition: Int) {
        // Removing a weighed item uses the same path as a swipe delete.
        onItemDeleted(adapterPosition)
    }

    override fun onActionIconClick(absolutePosition: Int, sbgProduct: SbgEnrichedProduct) {
        sbgHomeViewModel.onActionClickReceived(absolutePosition, sbgProduct)
    }

    override fun onItemDeleted(position: Int) {
        // If the adapter has no item at that position, nothing is removed.
        bagAdapter?.getItemByPosition(position)?.let {
            sbgHomeViewModel.removeFromBag(it)
        }
    }

    /**
     * Names used when this sheet is identified or added to the fragment manager.
     */
    companion object {
        const val PAGE_NAME = "SbgBag"
        const val FRAGMENT_BAG_TAG = "SbgBagFragment"
    }
}
