/*
 * Lets Dagger Android inject DepartmentsFilterFragment. It declares a subcomponent for that
 * fragment and binds the subcomponent's factory into the class-keyed injector map, so a request
 * for that fragment uses this factory.
 */
package com.taltelin.mobile.home.search.dagger;

import com.taltelin.mobile.home.search.filter.fragments.DepartmentsFilterFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SearchFilterModule_ContributeDepartmentsFilterFragment.DepartmentsFilterFragmentSubcomponent.class)
public abstract class SearchFilterModule_ContributeDepartmentsFilterFragment {

  private SearchFilterModule_ContributeDepartmentsFilterFragment() {

  }

  /**
   * The key is the fragment class, not DepartmentsFilterActivity, so each of the two has its own
   * entry.
   */
  @Binds
  @IntoMap
  @ClassKey(DepartmentsFilterFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DepartmentsFilterFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface DepartmentsFilterFragmentSubcomponent extends AndroidInjector<DepartmentsFilterFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DepartmentsFilterFragment> {}
  }
}
