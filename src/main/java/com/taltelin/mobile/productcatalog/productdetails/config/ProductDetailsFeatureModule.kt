package com.taltelin.mobile.productcatalog.productdetails.config

import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragment
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailToaFragment
import com.taltelin.mobile.ui.dagger.FragmentScope
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Injectors of the product details page and its espot banner.
 */
@Module
abstract class ProductDetailsFeatureModule {
    @ContributesAndroidInjector
    abstract fun contributeProductDetailFragmentActivity(): ProductDetailFragmentActivity

    @ContributesAndroidInjector
    abstract fun contributeProductDetailFragment(): ProductDetailFragment

    @FragmentScope
    @ContributesAndroidInjector(modules = [ProductDetailToaModule::class])
    abstract fun contributeProductDetailToaFragment(): ProductDetailToaFragment
}
