package com.taltelin.mobile.productcatalog.productdetails.config;

import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity;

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
 * {@link ProductDetailFragmentActivitySubcomponent}s, so we also add those to the module declaration.
 */
@dagger.Module(subcomponents = {
        ProductDetailsFeatureModule_ContributeProductDetailFragmentActivity.ProductDetailFragmentActivitySubcomponent.class
})
public abstract class ProductDetailsFeatureModule_ContributeProductDetailFragmentActivity {
    private ProductDetailsFeatureModule_ContributeProductDetailFragmentActivity() {}

    /**
     * This declares a subcomponent for a class called
     * {@link ProductDetailFragmentActivity}.
     */
    @Subcomponent
    public interface ProductDetailFragmentActivitySubcomponent extends AndroidInjector<ProductDetailFragmentActivity> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ProductDetailFragmentActivity> { }
    }

    @Binds
    @IntoMap
    @ClassKey(ProductDetailFragmentActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ProductDetailFragmentActivitySubcomponent.Factory factory);
}
