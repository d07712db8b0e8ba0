/*
 * Lets Dagger Android inject DepartmentsFilterActivity. It declares a subcomponent for that
 * activity and binds the subcomponent's factory into the class-keyed injector map, so an injection
 * request for the activity finds the right factory.
 */
package com.taltelin.mobile.home.search.dagger;

import com.taltelin.mobile.home.search.filter.DepartmentsFilterActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SearchFilterModule_ContributeDepartmentsFilterActivity.DepartmentsFilterActivitySubcomponent.class)
public abstract class SearchFilterModule_ContributeDepartmentsFilterActivity {

  private SearchFilterModule_ContributeDepartmentsFilterActivity() {

  }

  /**
   * Keyed by the activity class rather than a fragment class, but it feeds the same kind of map of
   * injector factories.
   */
  @Binds
  @IntoMap
  @ClassKey(DepartmentsFilterActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DepartmentsFilterActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface DepartmentsFilterActivitySubcomponent extends AndroidInjector<DepartmentsFilterActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DepartmentsFilterActivity> {}
  }
}
