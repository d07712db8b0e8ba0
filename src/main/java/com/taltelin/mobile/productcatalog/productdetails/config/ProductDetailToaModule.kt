package com.taltelin.mobile.productcatalog.productdetails.config

import androidx.lifecycle.ViewModel

import com.taltelin.mobile.productcatalog.productdetails.viewmodel.ProductDetailToaViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * Module for the ProductDetailToa ViewModel.
 */
@Module
internal abstract class ProductDetailToaModule {

    /**
     * Binds the ProductDetailToaViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ProductDetailToaViewModel::class)
    internal abstract fun bindProductdetailToaViewModel(
        viewModel: ProductDetailToaViewModel
    ): ViewModel
}
