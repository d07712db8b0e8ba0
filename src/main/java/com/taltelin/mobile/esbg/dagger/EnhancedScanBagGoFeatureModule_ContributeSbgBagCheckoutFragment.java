package com.taltelin.mobile.esbg.dagger;

import com.taltelin.mobile.esbg.ui.view.SbgBagCheckoutFragment;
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
  subcomponents = EnhancedScanBagGoFeatureModule_ContributeSbgBagCheckoutFragment.SbgBagCheckoutFragmentSubcomponent.class
)
public abstract class EnhancedScanBagGoFeatureModule_ContributeSbgBagCheckoutFragment {
  private EnhancedScanBagGoFeatureModule_ContributeSbgBagCheckoutFragment() {}

  /**
   * Adds the subcomponent factory to the class-keyed map, so a DispatchingAndroidInjector finds it
   * when a SbgBagCheckoutFragment is injected.
   */
  @Binds
  @IntoMap
  @ClassKey(SbgBagCheckoutFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SbgBagCheckoutFragmentSubcomponent.Factory builder);

  /**
   * Each injected fragment gets its own subcomponent with EnhancedScanBagGoModule's bindings.
   */
  @FragmentScope
  @Subcomponent(
    modules = EnhancedScanBagGoModule.class
  )
  public interface SbgBagCheckoutFragmentSubcomponent extends AndroidInjector<SbgBagCheckoutFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SbgBagCheckoutFragment> {
    }
  }
}
