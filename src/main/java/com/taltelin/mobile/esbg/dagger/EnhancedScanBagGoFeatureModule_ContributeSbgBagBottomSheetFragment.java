package com.taltelin.mobile.esbg.dagger;

import com.taltelin.mobile.esbg.ui.view.SbgBagBottomSheetFragment;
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
  subcomponents = EnhancedScanBagGoFeatureModule_ContributeSbgBagBottomSheetFragment.SbgBagBottomSheetFragmentSubcomponent.class
)
public abstract class EnhancedScanBagGoFeatureModule_ContributeSbgBagBottomSheetFragment {
  private EnhancedScanBagGoFeatureModule_ContributeSbgBagBottomSheetFragment() {}

  /**
   * Adds the subcomponent factory to the class-keyed map, so a DispatchingAndroidInjector finds it
   * when a SbgBagBottomSheetFragment is injected.
   */
  @Binds
  @IntoMap
  @ClassKey(SbgBagBottomSheetFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SbgBagBottomSheetFragmentSubcomponent.Factory builder);

  /**
   * Each injected fragment gets its own subcomponent with EnhancedScanBagGoModule's bindings.
   */
  @FragmentScope
  @Subcomponent(
    modules = EnhancedScanBagGoModule.class
  )
  public interface SbgBagBottomSheetFragmentSubcomponent extends AndroidInjector<SbgBagBottomSheetFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SbgBagBottomSheetFragment> {
    }
  }
}
