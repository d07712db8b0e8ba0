package com.taltelin.mobile.esbg.dagger;

import com.taltelin.mobile.esbg.ui.view.SbgCheckoutFragment;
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
  subcomponents = EnhancedScanBagGoFeatureModule_ContributeSbgCheckoutFragment.SbgCheckoutFragmentSubcomponent.class
)
public abstract class EnhancedScanBagGoFeatureModule_ContributeSbgCheckoutFragment {
  private EnhancedScanBagGoFeatureModule_ContributeSbgCheckoutFragment() {}

  /**
   * Adds the subcomponent factory to the class-keyed map, so a DispatchingAndroidInjector finds it
   * when a SbgCheckoutFragment is injected.
   */
  @Binds
  @IntoMap
  @ClassKey(SbgCheckoutFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SbgCheckoutFragmentSubcomponent.Factory builder);

  /**
   * Each injected fragment gets its own subcomponent with EnhancedScanBagGoModule's bindings.
   */
  @FragmentScope
  @Subcomponent(
    modules = EnhancedScanBagGoModule.class
  )
  public interface SbgCheckoutFragmentSubcomponent extends AndroidInjector<SbgCheckoutFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SbgCheckoutFragment> {
    }
  }
}
