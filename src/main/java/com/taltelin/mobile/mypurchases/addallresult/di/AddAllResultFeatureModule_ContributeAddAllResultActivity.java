/*
 * Registers how AddAllResultActivity is injected: a map entry keyed by the activity's class points
 * to the factory of a per-activity subcomponent that installs AddAllResultModule.
 */
package com.taltelin.mobile.mypurchases.addallresult.di;

import com.taltelin.mobile.mypurchases.addallresult.AddAllResultActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module is used by Dagger's generated code to seed the injection graph for the
 * {@link AddAllResultActivity}.
 */
@dagger.Module(subcomponents = AddAllResultFeatureModule_ContributeAddAllResultActivity.AddAllResultActivitySubcomponent.class)
public abstract class AddAllResultFeatureModule_ContributeAddAllResultActivity {
  private AddAllResultFeatureModule_ContributeAddAllResultActivity() {}

  /**
   * Binding into the class-keyed map lets a DispatchingAndroidInjector find this factory from the
   * activity's runtime class.
   */
  @Binds
  @IntoMap
  @ClassKey(AddAllResultActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AddAllResultActivitySubcomponent.Factory builder);

  /**
   * ActivityScope bindings from AddAllResultModule are shared within one subcomponent, that is,
   * within one injected activity.
   */
  @ActivityScope
  @Subcomponent(modules = AddAllResultModule.class)
  public interface AddAllResultActivitySubcomponent extends AndroidInjector<AddAllResultActivity> {
    @Subcomponent.Factory
    public interface Factory extends AndroidInjector.Factory<AddAllResultActivity> {}
  }
}
