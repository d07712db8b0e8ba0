/*
 * Each @ContributesAndroidInjector method makes Dagger build a subcomponent for that class, which
 * AndroidSupportInjection.inject then uses to fill its @Inject fields, as
 * ProductDetailFragment.onAttach does. The companion's @Provides method lets this abstract module
 * still build ProductDetailsCarouselService from the shared Retrofit, unscoped, so each request
 * creates a new one.
 */
package com.taltelin.mobile.productcatalog.productdetails.config

import com.taltelin.mobile.productcatalog.productdetails.pdpcarousals.service.ProductDetailsCarouselService
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragment
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity
import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailToaFragment
import com.taltelin.mobile.ui.dagger.FragmentScope
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import retrofit2.Retrofit

/**
 * Injectors of the product details page and its espot banner, and the recommendations service
 * (the page's similar items).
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

    companion object {
        @Provides
        fun provideProductDetailsCarouselService(retrofit: Retrofit): ProductDetailsCarouselService =
            retrofit.create(ProductDetailsCarouselService::class.java)
    }
}
