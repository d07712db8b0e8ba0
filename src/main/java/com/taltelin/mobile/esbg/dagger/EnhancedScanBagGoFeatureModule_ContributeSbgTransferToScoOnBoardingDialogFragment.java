/*
 * Sets up dependency injection for the transfer-to-self-checkout onboarding dialog fragment. The
 * module declares that fragment's subcomponent and binds the subcomponent's factory. Android
 * injection later uses that factory to build the subcomponent and fill the fragment's injected
 * fields.
 */
package com.taltelin.mobile.esbg.dagger;

import com.taltelin.mobile.esbg.ui.view.SbgTransferToScoOnBoardingDialogFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Listing the subcomponent here makes its Factory available to this module's graph, which the
 * binding below takes as its parameter.
 */
@dagger.Module(
  subcomponents = EnhancedScanBagGoFeatureModule_ContributeSbgTransferToScoOnBoardingDialogFragment.SbgTransferToScoOnBoardingDialogFragmentSubcomponent.class
)
public abstract class EnhancedScanBagGoFeatureModule_ContributeSbgTransferToScoOnBoardingDialogFragment {
  /**
   * The module holds only abstract bindings, so the private constructor keeps it from ever being
   * instantiated.
   */
  private EnhancedScanBagGoFeatureModule_ContributeSbgTransferToScoOnBoardingDialogFragment() {}

  /**
   * Adds the subcomponent factory to the class-keyed map, so a DispatchingAndroidInjector finds it
   * when a SbgTransferToScoOnBoardingDialogFragment is injected.
   */
  @Binds
  @IntoMap
  @ClassKey(SbgTransferToScoOnBoardingDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SbgTransferToScoOnBoardingDialogFragmentSubcomponent.Factory builder);

  /**
   * Each injected fragment gets its own subcomponent with EnhancedScanBagGoModule's bindings.
   */
  @FragmentScope
  @Subcomponent(
    modules = EnhancedScanBagGoModule.class
  )
  public interface SbgTransferToScoOnBoardingDialogFragmentSubcomponent extends AndroidInjector<SbgTransferToScoOnBoardingDialogFragment> {
    /**
     * Dagger generates this factory; its create call takes the fragment instance and returns the
     * subcomponent that injects it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SbgTransferToScoOnBoardingDialogFragment> {
    }
  }
}
