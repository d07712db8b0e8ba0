/*
 * Registers SubstitutionsActivity with the dagger.android injector map, so that injecting the
 * activity builds an activity-scoped subcomponent configured by SubstitutionsModule. The map entry
 * keyed by the activity class is how injection finds this subcomponent's factory.
 */
package com.taltelin.mobile.substitutions.di.modules;

import com.taltelin.mobile.substitutions.SubstitutionsActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = {
        SubstitutionsActivityModule_ContributeSubstitutionActivityInjector.SubstitutionsActivitySubcomponent.class
    }
)
public abstract class SubstitutionsActivityModule_ContributeSubstitutionActivityInjector {
  // The private constructor keeps this abstract module from being instantiated or subclassed;
  // Dagger only reads its annotations.
  private SubstitutionsActivityModule_ContributeSubstitutionActivityInjector() {}

  // A lookup by SubstitutionsActivity.class returns this factory, and each injection calls create
  // on it, giving a new subcomponent per activity instance.
  @Binds
  @IntoMap
  @ClassKey(SubstitutionsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SubstitutionsActivitySubcomponent.Factory builder);

  /**
   * @see SubstitutionsModule
   */
  @Subcomponent(modules = SubstitutionsModule.class)
  @ActivityScope
  public interface SubstitutionsActivitySubcomponent extends AndroidInjector<SubstitutionsActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SubstitutionsActivity> {}
  }
}
