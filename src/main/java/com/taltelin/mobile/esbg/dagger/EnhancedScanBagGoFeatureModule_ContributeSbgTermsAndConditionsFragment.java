package com.taltelin.mobile.esbg.dagger;

import com.taltelin.mobile.esbg.ui.view.SbgTermsAndConditionsFragment;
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
  subcomponents = EnhancedScanBagGoFeatureModule_ContributeSbgTermsAndConditionsFragment.SbgTermsAndConditionsFragmentSubcomponent.class
)
public abstract class EnhancedScanBagGoFeatureModule_ContributeSbgTermsAndConditionsFragment {
  private EnhancedScanBagGoFeatureModule_ContributeSbgTermsAndConditionsFragment() {}

  /**
   * Adds the subcomponent factory to the class-keyed map, so a DispatchingAndroidInjector finds it
   * when a SbgTermsAndConditionsFragment is injected.
   */
  @Binds
  @IntoMap
  @ClassKey(SbgTermsAndConditionsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SbgTermsAndConditionsFragmentSubcomponent.Factory builder);

  /**
   * Each injected fragment gets its own subcomponent with EnhancedScanBagGoModule's bindings.
   */
  @FragmentScope
  @Subcomponent(
    modules = EnhancedScanBagGoModule.class
  )
  public interface SbgTermsAndConditionsFragmentSubcomponent extends AndroidInjector<SbgTermsAndConditionsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SbgTermsAndConditionsFragment> {
    }
  }
}
