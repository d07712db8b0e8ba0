/*
 * Keeps the product page's coupon list and passes it to the attached view. Attaching registers the
 * view's handlers and builds its adapter, then hands over the coupons, and a refresh sends them
 * again. A successful retrieval replaces the stored list before the view gets it, so later
 * refreshes and error updates work on the new list.
 */
package com.taltelin.mobile.productcatalog.productdetails.presenter

import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.productcatalog.productdetails.contract.ProductCouponListContract

/**
 * Coupon List Presenter for PDP
 */
internal open class ProductCouponListPresenter(private var coupons: MutableList<Coupon>) :
    ProductCouponListContract.Presenter() {

    override fun onViewAttached() {
        initView()
        requireView().updateCouponsIfPresent(coupons)
    }

    override fun destroyView() {
        requireView().onViewDestroy()
    }

    protected fun initView() {
        val view: ProductCouponListContract.View = requireView()
        view.registerServiceHandlerAndContentResolver()
        view.initCouponAdapter()
    }

    override fun refreshCoupons() {
        requireView().updateCouponsIfPresent(coupons)
    }

    /**
     * Resets the processing state of a coupon that could not be added.
     *
     * @param coupon coupon to update
     */
    override fun onErrorAddingCoupon(coupon: Coupon) {
        coupon.processing = false
        updateCoupon(coupon)
    }

    override fun onCouponRetrievalSuccess(refreshedCoupons: MutableList<Coupon>) {
        coupons = refreshedCoupons
        requireView().setPersonalizedCouponData(refreshedCoupons)
    }

    protected fun setCouponDetails(coupons: MutableList<Coupon>) {
        this.coupons = coupons
    }

    private fun updateCoupon(coupon: Coupon) {
        // Coupons are matched by id, not by reference, and the first match wins if ids repeat. A
        // coupon that is not in the stored list (index -1) is dropped, so this never grows the
        // list.
        val couponIndex = coupons.indexOfFirst { existingCoupon -> existingCoupon.id == coupon.id }

        if (couponIndex != -1) {
            coupons[couponIndex] = coupon
        }
    }
}
