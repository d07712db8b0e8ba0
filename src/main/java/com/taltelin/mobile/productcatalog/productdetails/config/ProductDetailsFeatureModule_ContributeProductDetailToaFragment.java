/*
 * Declares a subcomponent, scoped with FragmentScope and built from ProductDetailToaModule, that
 * injects ProductDetailToaFragment. Its factory is bound into a map keyed by the fragment class,
 * so AndroidInjector lookups for that fragment find this subcomponent's factory.
 */
package com.taltelin.mobile.productcatalog.productdetails.config;

import com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailToaFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = ProductDetailsFeatureModule_ContributeProductDetailToaFragment.ProductDetailToaFragmentSubcomponent.class
)
public abstract class ProductDetailsFeatureModule_ContributeProductDetailToaFragment {
  /**
   * The constructor is private and the class is abstract, so it is never instantiated and only its
   * annotations and abstract binding matter.
   */
  private ProductDetailsFeatureModule_ContributeProductDetailToaFragment() {}

  /**
   * Exposes the subcomponent factory under the fragment's class key as a generic
   * AndroidInjector.Factory in the multibound map.
   */
  @Binds
  @IntoMap
  @ClassKey(ProductDetailToaFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ProductDetailToaFragmentSubcomponent.Factory builder);

  @FragmentScope
  @Subcomponent(
      modules = {
      ProductDetailToaModule.class
    }
  )
  public interface ProductDetailToaFragmentSubcomponent extends AndroidInjector<ProductDetailToaFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProductDetailToaFragment> {}
  }
}
