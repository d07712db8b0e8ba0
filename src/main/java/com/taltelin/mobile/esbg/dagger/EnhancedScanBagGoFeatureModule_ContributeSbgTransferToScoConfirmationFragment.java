package com.taltelin.mobile.esbg.dagger;

import com.taltelin.mobile.esbg.ui.view.SbgTransferToScoConfirmationFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * The subcomponent listed here is the one the map binding below hands out.
 */
@dagger.Module(
  subcomponents = EnhancedScanBagGoFeatureModule_ContributeSbgTransferToScoConfirmationFragment.SbgTransferToScoConfirmationFragmentSubcomponent.class
)
public abstract class EnhancedScanBagGoFeatureModule_ContributeSbgTransferToScoConfirmationFragment {
  private EnhancedScanBagGoFeatureModule_ContributeSbgTransferToScoConfirmationFragment() {}

  /**
   * Adds the subcomponent factory to the class-keyed map, so a DispatchingAndroidInjector finds it
   * when a SbgTransferToScoConfirmationFragment is injected.
   */
  @Binds
  @IntoMap
  @ClassKey(SbgTransferToScoConfirmationFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SbgTransferToScoConfirmationFragmentSubcomponent.Factory builder);

  /**
   * Each injected fragment gets its own subcomponent with EnhancedScanBagGoModule's bindings.
   */
  @FragmentScope
  @Subcomponent(
    modules = EnhancedScanBagGoModule.class
  )
  public interface SbgTransferToScoConfirmationFragmentSubcomponent extends AndroidInjector<SbgTransferToScoConfirmationFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SbgTransferToScoConfirmationFragment> {
    }
  }
}
