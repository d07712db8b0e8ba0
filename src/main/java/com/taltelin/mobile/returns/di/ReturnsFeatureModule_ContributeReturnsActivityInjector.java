/*
 * Declares an activity-scoped subcomponent for ReturnsActivity that installs ReturnsModule. Its
 * factory is bound into the class-keyed map of Android injector factories, so a dispatching
 * injector can look it up by ReturnsActivity.class.
 */
package com.taltelin.mobile.returns.di;

import com.taltelin.mobile.returns.view.ReturnsActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = ReturnsFeatureModule_ContributeReturnsActivityInjector.ReturnsActivitySubcomponent.class
)
public abstract class ReturnsFeatureModule_ContributeReturnsActivityInjector {
  /**
   * The private constructor keeps this declaration-only module from being instantiated.
   */
  private ReturnsFeatureModule_ContributeReturnsActivityInjector() {}

  @Binds
  @IntoMap
  @ClassKey(ReturnsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ReturnsActivitySubcomponent.Factory builder);

  /**
   * Bindings in ReturnsModule that carry ActivityScope live once per subcomponent instance.
   */
  @ActivityScope
  @Subcomponent(
      modules = {
          ReturnsModule.class,
      }
  )
  public interface ReturnsActivitySubcomponent extends AndroidInjector<ReturnsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ReturnsActivity> {}
  }
}
