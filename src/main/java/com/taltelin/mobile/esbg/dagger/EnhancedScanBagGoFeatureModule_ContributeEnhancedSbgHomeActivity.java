package com.taltelin.mobile.esbg.dagger;

import com.taltelin.mobile.esbg.ui.EnhancedSbgHomeActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent listed here is the one the map binding below hands out.
 */
@dagger.Module(
  subcomponents = EnhancedScanBagGoFeatureModule_ContributeEnhancedSbgHomeActivity.EnhancedSbgHomeActivitySubcomponent.class
)
public abstract class EnhancedScanBagGoFeatureModule_ContributeEnhancedSbgHomeActivity {
  private EnhancedScanBagGoFeatureModule_ContributeEnhancedSbgHomeActivity() {}

  /**
   * Adds the subcomponent factory to the class-keyed map, so a DispatchingAndroidInjector finds it
   * when a EnhancedSbgHomeActivity is injected.
   */
  @Binds
  @IntoMap
  @ClassKey(EnhancedSbgHomeActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      EnhancedSbgHomeActivitySubcomponent.Factory builder);

  /**
   * Each injected activity gets its own subcomponent with the EnhancedScanBagGoModule and EsbgEntranceViewModelModule bindings.
   */
  @ActivityScope
  @Subcomponent(
    modules = {EnhancedScanBagGoModule.class, EsbgEntranceViewModelModule.class}
  )
  public interface EnhancedSbgHomeActivitySubcomponent extends AndroidInjector<EnhancedSbgHomeActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<EnhancedSbgHomeActivity> {
    }
  }
}
