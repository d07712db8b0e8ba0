package com.taltelin.mobile.esbg.dagger;

import com.taltelin.mobile.esbg.ui.view.SbgTransferToScoConfirmationActivity;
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
  subcomponents = EnhancedScanBagGoFeatureModule_ContributeSbgTransferToScoConfirmationActivity.SbgTransferToScoConfirmationActivitySubcomponent.class
)
public abstract class EnhancedScanBagGoFeatureModule_ContributeSbgTransferToScoConfirmationActivity {
  private EnhancedScanBagGoFeatureModule_ContributeSbgTransferToScoConfirmationActivity() {}

  /**
   * Adds the subcomponent factory to the class-keyed map, so a DispatchingAndroidInjector finds it
   * when a SbgTransferToScoConfirmationActivity is injected.
   */
  @Binds
  @IntoMap
  @ClassKey(SbgTransferToScoConfirmationActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SbgTransferToScoConfirmationActivitySubcomponent.Factory builder);

  /**
   * Each injected activity gets its own subcomponent with EnhancedScanBagGoModule's bindings.
   */
  @ActivityScope
  @Subcomponent(
    modules = EnhancedScanBagGoModule.class
  )
  public interface SbgTransferToScoConfirmationActivitySubcomponent extends AndroidInjector<SbgTransferToScoConfirmationActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SbgTransferToScoConfirmationActivity> {
    }
  }
}
