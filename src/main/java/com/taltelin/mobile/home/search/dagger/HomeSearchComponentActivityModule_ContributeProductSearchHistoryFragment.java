/*
 * Lets Dagger Android inject ProductSearchHistoryFragment. It declares a subcomponent for that
 * fragment and binds the subcomponent's factory into the injector map, keyed by the fragment's
 * class, so an injection request for that class finds it.
 */
package com.taltelin.mobile.home.search.dagger;

import com.taltelin.mobile.searchhistory.view.ProductSearchHistoryFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = HomeSearchComponentActivityModule_ContributeProductSearchHistoryFragment.ProductSearchHistoryFragmentSubcomponent.class)
public abstract class HomeSearchComponentActivityModule_ContributeProductSearchHistoryFragment {

  /**
   * The private constructor means the module is never instantiated; Dagger reads only its
   * annotations.
   */
  private HomeSearchComponentActivityModule_ContributeProductSearchHistoryFragment() {

  }

  /**
   * Each ClassKey may appear once in the map, and this entry is the one used for
   * ProductSearchHistoryFragment.
   */
  @Binds
  @IntoMap
  @ClassKey(ProductSearchHistoryFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ProductSearchHistoryFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ProductSearchHistoryFragmentSubcomponent extends AndroidInjector<ProductSearchHistoryFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ProductSearchHistoryFragment> {}
  }
}
