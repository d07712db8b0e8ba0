/*
 * Lets Dagger Android inject FilterSearchItemsActivity. It declares a subcomponent for that
 * activity and binds the subcomponent's factory into the class-keyed injector map, which is read
 * when the activity asks to be injected.
 */
package com.taltelin.mobile.home.search.dagger;

import com.taltelin.mobile.home.search.filter.FilterSearchItemsActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = SearchFilterModule_ContributeFilterSearchItemsActivity.FilterSearchItemsActivitySubcomponent.class)
public abstract class SearchFilterModule_ContributeFilterSearchItemsActivity {

  private SearchFilterModule_ContributeFilterSearchItemsActivity() {

  }

  /**
   * Adds the factory to the map under FilterSearchItemsActivity, and a second entry with this key
   * would not be allowed.
   */
  @Binds
  @IntoMap
  @ClassKey(FilterSearchItemsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(FilterSearchItemsActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface FilterSearchItemsActivitySubcomponent extends AndroidInjector<FilterSearchItemsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FilterSearchItemsActivity> {}
  }
}
