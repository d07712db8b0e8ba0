package com.taltelin.mobile.productcatalog.productdetails.config;

import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This is a dagger.android module.
 *
 * <p>It contributes Android {@link AndroidInjector}s to the Android injector registry via Binds
 * methods (see {@link Binds}). The {@link AndroidInjector}s work by creating
 * {@link ProductDetailFragmentSubcomponent}s, so we also add those to the module declaration.
 */
@dagger.Module(subcomponents = {
        ProductDetailsFeatureModule_ContributeProductDetailFragment.ProductDetailFragmentSubcomponent.class
})
public abstract class ProductDetailsFeatureModule_ContributeProductDetailFragment {
    private ProductDetailsFeatureModule_ContributeProductDetailFragment() {}

    /**
     * This declares a subcomponent for a class called
     * {@link ProductDetailFragment}.
     */
    @Subcomponent
    public interface ProductDetailFragmentSubcomponent extends AndroidInjector<ProductDetailFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ProductDetailFragment> { }
    }

    @Binds
    @IntoMap
    @ClassKey(ProductDetailFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ProductDetailFragmentSubcomponent.Factory factory);
}
