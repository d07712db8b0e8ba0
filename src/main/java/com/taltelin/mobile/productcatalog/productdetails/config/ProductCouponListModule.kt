package com.taltelin.mobile.productcatalog.productdetails.config

import com.taltelin.mobile.digitalcoupons.domain.Coupon
import com.taltelin.mobile.productcatalog.productdetails.contract.ProductCouponListContract
import com.taltelin.mobile.productcatalog.productdetails.presenter.ProductCouponListPresenter
import dagger.Module
import dagger.Provides

/**
 * Gives the product page's coupon list its presenter, over the product's [coupons].
 */
@Module
class ProductCouponListModule(private val coupons: MutableList<Coupon>) {

    @Provides
    fun getProductCouponListPresenter(): ProductCouponListContract.Presenter = ProductCouponListPresenter(coupons)
}
