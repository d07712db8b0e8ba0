package com.taltelin.mobile.esbg.dagger;

import com.taltelin.mobile.esbg.ui.view.SbgPaymentConfirmFragment;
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
  subcomponents = EnhancedScanBagGoFeatureModule_ContributeSbgPaymentConfirmFragment.SbgPaymentConfirmFragmentSubcomponent.class
)
public abstract class EnhancedScanBagGoFeatureModule_ContributeSbgPaymentConfirmFragment {
  private EnhancedScanBagGoFeatureModule_ContributeSbgPaymentConfirmFragment() {}

  /**
   * Adds the subcomponent factory to the class-keyed map, so a DispatchingAndroidInjector finds it
   * when a SbgPaymentConfirmFragment is injected.
   */
  @Binds
  @IntoMap
  @ClassKey(SbgPaymentConfirmFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SbgPaymentConfirmFragmentSubcomponent.Factory builder);

  /**
   * Each injected fragment gets its own subcomponent with EnhancedScanBagGoModule's bindings.
   */
  @FragmentScope
  @Subcomponent(
    modules = EnhancedScanBagGoModule.class
  )
  public interface SbgPaymentConfirmFragmentSubcomponent extends AndroidInjector<SbgPaymentConfirmFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SbgPaymentConfirmFragment> {
    }
  }
}
