/*
 * Lets Dagger Android inject BrandsFilterFragment. It declares a subcomponent for that fragment
 * and binds the subcomponent's factory into the class-keyed injector map used when such a fragment
 * requests injection.
 */
package com.taltelin.mobile.home.search.dagger;

import com.taltelin.mobile.home.search.filter.fragments.BrandsFilterFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SearchFilterModule_ContributeBrandsFilterFragment.BrandsFilterFragmentSubcomponent.class)
public abstract class SearchFilterModule_ContributeBrandsFilterFragment {

  private SearchFilterModule_ContributeBrandsFilterFragment() {

  }

  /**
   * The map entry's key is BrandsFilterFragment, and its value is the factory that builds the
   * subcomponent.
   */
  @Binds
  @IntoMap
  @ClassKey(BrandsFilterFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BrandsFilterFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface BrandsFilterFragmentSubcomponent extends AndroidInjector<BrandsFilterFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BrandsFilterFragment> {}
  }
}
