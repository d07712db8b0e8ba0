/*
 * Shows digital coupons in one RecyclerView, in one of two modes chosen in onCreate by whether the
 * intent carries a coupon id. Without an id, loadCoupons fetches the offered coupons and the ids
 * clipped to the card, filters them by the intent's search text, category and tab, and hands them
 * to the private CouponAdapter, whose button clicks come back through toggleClip. With an id,
 * loadDetails finds that one coupon and fills CouponDetailAdapter, whose clip, product and stepper
 * events arrive through the CouponActionListener overrides. Each service call runs in
 * lifecycleScope, and an ApplicationException becomes text in the coupon_message view.
 */
package com.taltelin.mobile.coupon.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.commons.EnrichedProductFetcher
import com.taltelin.mobile.commons.coupon.domains.QualifyingProductsState
import com.taltelin.mobile.commons.domains.CartProduct
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.coupon.analytics.model.CouponAnalytics
import com.taltelin.mobile.coupon.common.model.CouponState
import com.taltelin.mobile.coupon.common.tab.model.CouponTabType
import com.taltelin.mobile.coupon.details.view.adapter.CouponDetailAdapter
import com.taltelin.mobile.coupon.list.model.QualifyingProductSupport
import com.taltelin.mobile.coupon.list.view.adapter.CouponEspotAdapter
import com.taltelin.mobile.couponsreformation.interactor.CouponAddInteractor
import com.taltelin.mobile.couponsreformation.interactor.CouponRefreshInteractor
import com.taltelin.mobile.couponsreformation.interactor.CouponRemoveInteractor
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.domain.CouponId
import com.taltelin.mobile.digitalcoupons.model.state.CouponList
import com.taltelin.mobile.digitalcoupons.model.state.StatefulCoupon
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.productcatalog.addproduct.usecase.ItemAction
import com.taltelin.mobile.productcatalog.addproduct.usecase.ProductManager
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.util.app.ApplicationException
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_coupons.*
import kotlinx.coroutines.launch

/**
 * The coupons screen: every digital coupon offered, each with a button that clips it to the
 * shopper's card or takes it off again. A search text narrows the list to the coupons whose
 * description holds it, a category to the coupons filed under it; the My Coupons tab shows only
 * the clipped ones. Opened for one coupon (a coupon link), it shows that coupon's details: its
 * terms, its clip button, and the products it applies to at the preferred store, which can be
 * put in the cart from there.
 */
class CouponActivity : DaggerAppCompatActivity(), CouponEspotAdapter.CouponActionListener {

    @Inject
    lateinit var refreshInteractor: CouponRefreshInteractor

    @Inject
    lateinit var addInteractor: CouponAddInteractor

    @Inject
    lateinit var removeInteractor: CouponRemoveInteractor

    @Inject
    lateinit var storeManager: StoreManagerComponent

    @Inject
    lateinit var taltelinContext: TaltelinContext

    @Inject
    lateinit var productFetcher: EnrichedProductFetcher

    @Inject
    lateinit var productManager: ProductManager

    @Inject
    lateinit var userModalityManager: UserModalityManager

    /**
     * Built with the activity; the lambda passes on the clipped flag the row was bound with, so
     * toggleClip acts on the state the shopper saw.
     */
    private val adapter = CouponAdapter { coupon, clipped -> toggleClip(coupon, clipped) }

    /**
     * Lazy because taltelinContext and userModalityManager are field-injected during
     * super.onCreate and cannot be read at construction. The modality lambda is evaluated each
     * time the adapter calls it, so it follows later changes of the active modality.
     */
    private val detailAdapter by lazy {
        CouponDetailAdapter(taltelinContext, this,
            QualifyingProductSupport.Supported { userModalityManager.getActiveModality()?.modalityType })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coupons)
        // The title follows only whether the coupon-id extra is present, the same test that picks
        // the adapter below.
        setTitle(if (intent.hasExtra(EXTRA_COUPON_ID)) R.string.coupon_title_details else R.string.coupons_title)
        coupon_list.layoutManager = LinearLayoutManager(this)
        // The cast gives null when the extra is absent, which selects the list mode.
        val couponId = intent.getSerializableExtra(EXTRA_COUPON_ID) as CouponId?
        if (couponId != null) {
            coupon_list.adapter = detailAdapter
            loadDetails(couponId)
        } else {
            coupon_list.adapter = adapter
            loadCoupons()
        }
    }

    /** The coupon [couponId] with its state on the card, then its qualifying products. */
    private fun loadDetails(couponId: CouponId) {
        lifecycleScope.launch {
            try {
                // The offered coupons are matched on the id's value; a coupon no longer offered
                // ends in the not-found message with an empty list.
                val coupon = refreshInteractor.execute().coupons.firstOrNull { it.id == couponId.value }
                if (coupon == null) {
                    detailAdapter.couponList = CouponList.Content(emptyList())
                    showMessage(getString(R.string.coupon_not_found))
                    return@launch
                }
                // clippedIds makes a second service call, for the card of the preferred store.
                val state = if (coupon.id in clippedIds()) CouponState.Clipped else CouponState.Unclipped
                // The row is shown first with Loading (or NoUpcs when the coupon lists no UPCs),
                // so the coupon appears before any product lookup finishes.
                detailAdapter.couponList = CouponList.Content(listOf(StatefulCoupon(coupon, state,
                    if (coupon.upcs.isNullOrEmpty()) QualifyingProductsState.Closed.NoUpcs else QualifyingProductsState.Loading)))
                if (!coupon.upcs.isNullOrEmpty()) {
                    // Replaces the loading row once the products are fetched; a coupon without
                    // UPCs skips the lookup and keeps its NoUpcs state.
                    detailAdapter.couponList = CouponList.Content(listOf(StatefulCoupon(coupon, state, qualifyingProducts(coupon))))
                }
            } catch (e: ApplicationException) {
                detailAdapter.couponList = CouponList.Content(emptyList())
                showMessage(e.userFacingMessage ?: getString(R.string.coupons_error))
            }
        }
    }

    /** The coupon's products as the preferred store sells them; without a store, a word to choose one. */
    private suspend fun qualifyingProducts(coupon: Coupon): QualifyingProductsState {
        // Without a preferred store nothing is fetched, and the expanded section holds only the
        // prompt to choose a store.
        val store = storeManager.preferredStore
            ?: return QualifyingProductsState.Expanded(emptyList(), getString(R.string.coupon_qfp_choose_store))
        return QualifyingProductsState.Expanded(
            productFetcher.getProductsForUpcs(taltelinContext, store.divisionNumber, store.storeNumber,
                taltelinContext.banner.bannerKey, coupon.upcs.orEmpty(), emptyList(), true)
                .map { CartProduct(it) }
        )
    }

    override fun onCouponActionPressed(coupon: Coupon, state: CouponState, position: Int) {
        // Taken before the call so the copy below keeps the row's qualifying products and changes
        // only its state.
        val current = detailAdapter.couponList.firstOrNull() ?: return
        lifecycleScope.launch {
            try {
                // The new state is the opposite of the one pressed: Unclipped leads to an add and
                // Clipped, any other state to a remove.
                val clipped = if (state == CouponState.Unclipped) {
                    addInteractor.execute(coupon)
                    CouponState.Clipped
                } else {
                    removeInteractor.execute(coupon)
                    CouponState.Unclipped
                }
                // The row changes only after the service call returns; on failure it keeps its old
                // state and only the message appears.
                detailAdapter.couponList = CouponList.Content(listOf(current.copy(state = clipped)))
            } catch (e: ApplicationException) {
                showMessage(e.userFacingMessage ?: getString(R.string.coupons_error))
            }
        }
    }

    /** A qualifying product's row opens the product's details. */
    override fun onCouponQualifyingProductClick(
        coupon: Coupon,
        couponPosition: Int,
        product: CartProduct,
        productPosition: Int,
        isViewOptions: Boolean
    ) {
        startActivity(ProductDetailFragmentActivity.launchForProduct(this, product.upc, null, productPosition, null))
    }

    /** A product's stepper changes its quantity in the cart (or list) for the way of shopping. */
    override fun onCouponQualifyingProductAction(
        coupon: Coupon,
        couponPosition: Int,
        product: CartProduct,
        productPosition: Int,
        itemAction: ItemAction,
        cartQty: Int
    ) {
        // The quantity is adjusted and the rows redrawn before the suspending add, so the stepper
        // responds at once; the second redraw shows the result after addProduct returns.
        productManager.adjustQuantityOnAction(cartQty, itemAction, product)
        detailAdapter.notifyDataSetChanged()
        lifecycleScope.launch {
            productManager.addProduct(product, itemAction)
            detailAdapter.notifyDataSetChanged()
        }
    }

    override fun onCouponQualifyingProductSubcomLimitAction(product: CartProduct, productPosition: Int) = Unit

    private fun loadCoupons() {
        val searchText = intent.getStringExtra(EXTRA_SEARCH_TEXT)
        val category = intent.getStringExtra(EXTRA_CATEGORY)
        val couponId = intent.getSerializableExtra(EXTRA_COUPON_ID) as CouponId?
        val myCoupons = intent.getSerializableExtra(EXTRA_TAB_TYPE) == CouponTabType.MyCoupons
        // Shown before the fetch and hidden in the finally block, so the spinner goes away on
        // success and on any thrown exception.
        coupon_loading.visibility = View.VISIBLE
        lifecycleScope.launch {
            try {
                val offered = refreshInteractor.execute().coupons
                // Set before the coupons because the My Coupons test in the filter reads
                // adapter.clippedIds; each setter redraws the list.
                adapter.clippedIds = clippedIds()
                // All given conditions must hold, with case ignored: search "milk" and category
                // "Dairy" keep a coupon described "2% Milk Gallon" in category "dairy", and drop
                // it if either test fails.
                adapter.coupons = offered.filter {
                    (searchText.isNullOrBlank() || it.description.contains(searchText, ignoreCase = true)) &&
                        (category.isNullOrBlank() || category.equals(it.category, ignoreCase = true)) &&
                        (couponId == null || couponId.value == it.id) &&
                        (!myCoupons || it.id in adapter.clippedIds)
                }
                // An empty result after filtering shows a message instead of a blank list; the
                // not-found text is chosen only when a coupon id was asked for.
                if (adapter.coupons.isEmpty()) {
                    showMessage(getString(if (couponId != null) R.string.coupon_not_found else R.string.coupons_none))
                }
            } catch (e: ApplicationException) {
                showMessage(e.userFacingMessage ?: getString(R.string.coupons_error))
            } finally {
                coupon_loading.visibility = View.GONE
            }
        }
    }

    /**
     * The ids on the shopper's card. The card is read for the preferred store; without one
     * nothing counts as clipped.
     */
    private suspend fun clippedIds(): Set<String> {
        val store = storeManager.preferredStore ?: return emptySet()
        // The card lookup passes the store's number and division; only the ids are kept, for
        // membership tests.
        return refreshInteractor.execute(true, store.storeNumber, store.divisionNumber)
            .coupons.map { it.id }.toSet()
    }

    private fun toggleClip(coupon: Coupon, clipped: Boolean) {
        lifecycleScope.launch {
            try {
                if (clipped) {
                    removeInteractor.execute(coupon)
                    // A new set is assigned, not changed in place, so the setter fires and the
                    // button text redraws.
                    adapter.clippedIds = adapter.clippedIds - coupon.id
                    // On the My Coupons tab an unclipped coupon no longer belongs, so its row is
                    // dropped as well.
                    if (intent.getSerializableExtra(EXTRA_TAB_TYPE) == CouponTabType.MyCoupons) {
                        adapter.coupons = adapter.coupons.filter { it.id != coupon.id }
                    }
                } else {
                    // The clipped ids change only after the service call succeeds; a failure
                    // leaves the button as it was.
                    addInteractor.execute(coupon)
                    adapter.clippedIds = adapter.clippedIds + coupon.id
                }
            } catch (e: ApplicationException) {
                showMessage(e.userFacingMessage ?: getString(R.string.coupons_error))
            }
        }
    }

    private fun showMessage(message: String) {
        coupon_message.text = message
        coupon_message.visibility = View.VISIBLE
    }

    /**
     * Rows of coupons: the description and a Clip or Unclip button.
     */
    private class CouponAdapter(
        private val onClipClicked: (Coupon, Boolean) -> Unit
    ) : RecyclerView.Adapter<CouponAdapter.ViewHolder>() {
        /**
         * Every assignment redraws the whole list through notifyDataSetChanged.
         */
        var coupons: List<Coupon> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        var clippedIds: Set<String> = emptySet()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount(): Int = coupons.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.coupon_item, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val coupon = coupons[position]
            // Computed at bind time and captured by the click listener; a later change to
            // clippedIds redraws the row and rebinds a new listener.
            val clipped = coupon.id in clippedIds
            holder.description.text = coupon.description
            holder.clip.setText(if (clipped) R.string.coupon_unclip else R.string.coupon_clip)
            holder.clip.setOnClickListener { onClipClicked(coupon, clipped) }
        }

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val description: TextView = view.findViewById(R.id.coupon_item_description)
            val clip: Button = view.findViewById(R.id.coupon_item_clip)
        }
    }

    companion object {
        /**
         * Keys shared by build, buildForDetails and the reads in onCreate and loadCoupons.
         */
        private const val EXTRA_SEARCH_TEXT = "EXTRA_SEARCH_TEXT"
        private const val EXTRA_CATEGORY = "EXTRA_CATEGORY"
        private const val EXTRA_TAB_TYPE = "EXTRA_TAB_TYPE"
        private const val EXTRA_COUPON_ID = "EXTRA_COUPON_ID"

        /**
         * The coupons screen; with a search text, only the coupons whose description holds it;
         * with a category, only the coupons filed under it; on the My Coupons tab, only the
         * clipped ones. This screen shows no prompts and no barcode, so [suppressPromptPreference]
         * and [barcodeData] change nothing.
         */
        @JvmStatic
        @JvmOverloads
        fun build(
            applicationContext: Context,
            searchText: String? = null,
            category: String? = null,
            suppressPromptPreference: Boolean = false,
            barcodeData: Boolean = false,
            couponTabtype: CouponTabType? = null
        ): Intent =
            Intent(applicationContext, CouponActivity::class.java)
                .putExtra(EXTRA_SEARCH_TEXT, searchText)
                .putExtra(EXTRA_CATEGORY, category)
                .putExtra(EXTRA_TAB_TYPE, couponTabtype)

        /**
         * The details of the coupon [couponId] (a coupon link), with its clip button. The screen
         * always shows whether the coupon is clipped and sends no coupon analytics, so the other
         * values change nothing.
         */
        @JvmStatic
        fun buildForDetails(
            applicationContext: Context,
            couponId: CouponId?,
            isFromDeeplink: Boolean,
            shouldShowClipRedeemStatus: Boolean,
            couponsAnalyticsData: CouponAnalytics?
        ): Intent =
            Intent(applicationContext, CouponActivity::class.java)
                .putExtra(EXTRA_COUPON_ID, couponId)
    }
}
