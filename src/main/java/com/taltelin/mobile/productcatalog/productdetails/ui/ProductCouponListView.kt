/*
 * Coupon loads and clips run as coroutines on the scope given to setUp, which must be called first
 * because its lateinit services are read there; initCouponAdapter must likewise run before
 * updateCouponsIfPresent uses rows. The first successful load creates the presenter and attaches
 * this view, later loads pass it the new list, and CouponRepo holds which coupons are clipped.
 * Every launched job is kept so onViewDestroy can cancel it.
 */
package com.taltelin.mobile.productcatalog.productdetails.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.taltelin.mobile.R
import com.taltelin.mobile.common.util.response.ResultProcessor
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.context.TaltelinContext
import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.digitalcoupons.repo.CouponRepo
import com.taltelin.mobile.digitalcoupons.service.ws.CouponWebServiceAdapter
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.productcatalog.productdetails.config.ProductCouponListModule
import com.taltelin.mobile.productcatalog.productdetails.contract.ProductCouponListContract
import com.taltelin.mobile.util.app.ApplicationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The product page's coupons: each coupon that applies to the product, with a Clip button that
 * clips it to the shopper's card. Hidden while the product has none.
 */
class ProductCouponListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), ProductCouponListContract.View {

    private lateinit var couponService: CouponWebServiceAdapter
    private lateinit var couponRepo: CouponRepo
    private lateinit var taltelinContext: TaltelinContext
    private lateinit var scope: CoroutineScope
    /**
     * Null until the first successful load and again after onViewDestroy, so the next load then
     * builds a fresh presenter.
     */
    private var presenter: ProductCouponListContract.Presenter? = null
    private val jobs = mutableListOf<Job>()
    private lateinit var rows: LinearLayout

    /**
     * Gives the view what it loads and clips coupons with, and the [scope] its calls run in.
     */
    fun setUp(
        couponService: CouponWebServiceAdapter,
        couponRepo: CouponRepo,
        taltelinContext: TaltelinContext,
        scope: CoroutineScope
    ) {
        this.couponService = couponService
        this.couponRepo = couponRepo
        this.taltelinContext = taltelinContext
        this.scope = scope
    }

    /**
     * Loads the coupons offered for [upc] (only those of [couponIds], when given) and which of them
     * are on the card at the [modality]'s store, then shows them through the presenter; a failed
     * load shows the error.
     */
    override fun loadCouponsFor(
        upc: String,
        couponIds: List<String>,
        enrichedProduct: ResultProcessor<EnrichedProduct>?,
        modality: Modality
    ) {
        jobs += scope.launch {
            val coupons = try {
                withContext(Dispatchers.IO) {
                    // Ids of the coupons already on the card at the modality's store and division.
                    val onCard = couponService.getCouponsForPlusCard(
                        taltelinContext, modality.storeNumber, modality.divisionNumber
                    ).coupons.map { it.id }
                    // Marked clipped in the repo before the rows are drawn, so their buttons read
                    // as clipped; ids not on the card keep whatever the repo holds.
                    onCard.forEach { couponRepo.setAddedToCard(it, true) }
                    // Keeps coupons whose UPC list holds upc and, when couponIds is not empty,
                    // whose id is listed: with upc A and couponIds [1], coupon 1 for A stays and
                    // coupon 2 for A goes; with no ids both stay. Null upcs never match.
                    couponService.getCoupons(taltelinContext).coupons.filter {
                        it.upcs.orEmpty().contains(upc) && (couponIds.isEmpty() || it.id in couponIds)
                    }
                }
            } catch (e: ApplicationException) {
                // Only ApplicationException is caught; the presenter and any drawn rows stay as
                // they were.
                showError()
                return@launch
            }
            val current = presenter
            if (current == null) {
                ProductCouponListModule(coupons.toMutableList()).getProductCouponListPresenter().also {
                    presenter = it
                    it.attachView(this@ProductCouponListView)
                }
            } else {
                current.onCouponRetrievalSuccess(coupons)
            }
        }
    }

    override fun initCouponAdapter() {
        rows = findViewById(R.id.product_coupon_list_rows)
    }

    override fun registerServiceHandlerAndContentResolver() {
        findViewById<TextView>(R.id.product_coupon_list_error).visibility = View.GONE
    }

    override fun setPersonalizedCouponData(personalizedCoupons: List<Coupon>) {
        updateCouponsIfPresent(personalizedCoupons)
    }

    /**
     * Rebuilds from scratch, removing old rows first so repeated calls never duplicate them; an
     * empty list hides the whole view.
     */
    override fun updateCouponsIfPresent(personalizedCoupons: List<Coupon>) {
        rows.removeAllViews()
        visibility = if (personalizedCoupons.isEmpty()) View.GONE else View.VISIBLE
        personalizedCoupons.forEach { coupon ->
            val row = LayoutInflater.from(context).inflate(R.layout.product_coupon_list_item, rows, false)
            row.findViewById<TextView>(R.id.product_coupon_description).text = coupon.description
            row.findViewById<TextView>(R.id.product_coupon_expiration).text =
                coupon.expirationDate?.let { context.getString(R.string.product_detail_coupon_expires, it) }
            val clip = row.findViewById<Button>(R.id.product_coupon_clip)
            val clipped = couponRepo.isAddedToCard(coupon.id)
            // Processing wins over clipped, so a coupon mid-clip shows the clipping label even if
            // the repo already has it.
            clip.setText(
                when {
                    coupon.processing -> R.string.product_detail_coupon_clipping
                    clipped -> R.string.product_detail_coupon_clipped
                    else -> R.string.product_detail_coupon_clip
                }
            )
            // Only a coupon neither being clipped nor already clipped gets a working button, which
            // blocks a second clip once rows are redrawn.
            clip.isEnabled = !coupon.processing && !clipped
            clip.setOnClickListener { clipCoupon(coupon) }
            rows.addView(row)
        }
    }

    private fun clipCoupon(coupon: Coupon) {
        // Set before the call and followed by a refresh, so a redraw shows the clipping label with
        // the button disabled.
        coupon.processing = true
        presenter?.refreshCoupons()
        jobs += scope.launch {
            try {
                withContext(Dispatchers.IO) { couponService.addCouponsToCard(taltelinContext, coupon.id) }
            } catch (e: ApplicationException) {
                // On failure the presenter is told which coupon failed, the rows are refreshed and
                // the error is shown.
                presenter?.onErrorAddingCoupon(coupon)
                presenter?.refreshCoupons()
                showError()
                return@launch
            }
            // Success clears processing and records the clip in the repo before the refresh, so
            // the row then reads clipped and disabled.
            coupon.processing = false
            couponRepo.setAddedToCard(coupon.id, true)
            presenter?.refreshCoupons()
        }
    }

    override fun showError() {
        // The whole view is made visible too, since an empty list may have hidden it.
        visibility = View.VISIBLE
        findViewById<TextView>(R.id.product_coupon_list_error).visibility = View.VISIBLE
    }

    override fun onViewDestroy() {
        // Cancelling stops pending loads and clips, so their results are not applied after the
        // view goes.
        jobs.forEach { it.cancel() }
        jobs.clear()
        presenter?.detachView()
        presenter = null
    }

    /**
     * Called by the page when its view goes: the presenter lets go of this view.
     */
    fun destroy() {
        presenter?.destroyView()
    }
}
