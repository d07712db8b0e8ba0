/*
 * Lets Dagger Android inject FilterSelectionActivity. It declares a subcomponent for that activity
 * and binds the subcomponent's factory into the class-keyed injector map consulted when that
 * activity requests injection.
 */
package com.taltelin.mobile.home.search.dagger;

import com.taltelin.mobile.home.search.filter.FilterSelectionActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SearchFilterModule_ContributeFilterSelectionActivity.FilterSelectionActivitySubcomponent.class)
public abstract class SearchFilterModule_ContributeFilterSelectionActivity {

  private SearchFilterModule_ContributeFilterSelectionActivity() {

  }

  /**
   * Adds the factory to the map under FilterSelectionActivity, so it is found by that class at
   * injection time.
   */
  @Binds
  @IntoMap
  @ClassKey(FilterSelectionActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FilterSelectionActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface FilterSelectionActivitySubcomponent extends AndroidInjector<FilterSelectionActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FilterSelectionActivity> {}
  }
}
