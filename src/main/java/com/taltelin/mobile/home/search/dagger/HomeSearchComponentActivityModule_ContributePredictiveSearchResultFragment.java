/*
 * Lets Dagger Android inject PredictiveSearchResultFragment. It declares a subcomponent for that
 * fragment and binds the subcomponent's factory into the class-keyed injector map, which is
 * consulted when such a fragment asks to be injected.
 */
package com.taltelin.mobile.home.search.dagger;

import com.taltelin.mobile.home.search.products.PredictiveSearchResultFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = HomeSearchComponentActivityModule_ContributePredictiveSearchResultFragment.PredictiveSearchResultFragmentSubcomponent.class)
public abstract class HomeSearchComponentActivityModule_ContributePredictiveSearchResultFragment {

  private HomeSearchComponentActivityModule_ContributePredictiveSearchResultFragment() {

  }

  /**
   * Places the factory in the map under the fragment's class; a second binding under the same
   * class key would be a duplicate-key error.
   */
  @Binds
  @IntoMap
  @ClassKey(PredictiveSearchResultFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(PredictiveSearchResultFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface PredictiveSearchResultFragmentSubcomponent extends AndroidInjector<PredictiveSearchResultFragment> {
    /**
     * Dagger supplies the implementation; each call creates a fresh subcomponent for one fragment
     * instance.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PredictiveSearchResultFragment> {}
  }
}
