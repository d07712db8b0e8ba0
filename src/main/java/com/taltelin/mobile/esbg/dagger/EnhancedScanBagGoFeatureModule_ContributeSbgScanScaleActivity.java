package com.taltelin.mobile.esbg.dagger;

import com.taltelin.mobile.esbg.ui.view.SbgScanScaleActivity;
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
  subcomponents = EnhancedScanBagGoFeatureModule_ContributeSbgScanScaleActivity.SbgScanScaleActivitySubcomponent.class
)
public abstract class EnhancedScanBagGoFeatureModule_ContributeSbgScanScaleActivity {
  private EnhancedScanBagGoFeatureModule_ContributeSbgScanScaleActivity() {}

  /**
   * Adds the subcomponent factory to the class-keyed map, so a DispatchingAndroidInjector finds it
   * when a SbgScanScaleActivity is injected.
   */
  @Binds
  @IntoMap
  @ClassKey(SbgScanScaleActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SbgScanScaleActivitySubcomponent.Factory builder);

  /**
   * Each injected activity gets its own subcomponent with EnhancedScanBagGoModule's bindings.
   */
  @ActivityScope
  @Subcomponent(
    modules = EnhancedScanBagGoModule.class
  )
  public interface SbgScanScaleActivitySubcomponent extends AndroidInjector<SbgScanScaleActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SbgScanScaleActivity> {
    }
  }
}
