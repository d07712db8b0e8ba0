package com.taltelin.mobile.esbg.dagger;

import com.taltelin.mobile.esbg.ui.view.SbgTransferToScoActivity;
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
  subcomponents = EnhancedScanBagGoFeatureModule_ContributeSbgTransferToScoActivity.SbgTransferToScoActivitySubcomponent.class
)
public abstract class EnhancedScanBagGoFeatureModule_ContributeSbgTransferToScoActivity {
  private EnhancedScanBagGoFeatureModule_ContributeSbgTransferToScoActivity() {}

  /**
   * Adds the subcomponent factory to the class-keyed map, so a DispatchingAndroidInjector finds it
   * when a SbgTransferToScoActivity is injected.
   */
  @Binds
  @IntoMap
  @ClassKey(SbgTransferToScoActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SbgTransferToScoActivitySubcomponent.Factory builder);

  /**
   * Each injected activity gets its own subcomponent with EnhancedScanBagGoModule's bindings.
   */
  @ActivityScope
  @Subcomponent(
    modules = EnhancedScanBagGoModule.class
  )
  public interface SbgTransferToScoActivitySubcomponent extends AndroidInjector<SbgTransferToScoActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SbgTransferToScoActivity> {
    }
  }
}
