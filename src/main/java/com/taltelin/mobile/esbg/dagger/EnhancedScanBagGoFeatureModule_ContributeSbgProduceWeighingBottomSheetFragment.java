/*
 * Hooks SbgProduceWeighingBottomSheetFragment into Dagger's Android injection: the module declares
 * a fragment-scoped subcomponent built from EnhancedScanBagGoModule and binds that subcomponent's
 * factory into the class-keyed injector map. On injection, the fragment's class selects the
 * factory, which makes a fresh subcomponent that fills the fragment's fields.
 */
package com.taltelin.mobile.esbg.dagger;

import com.taltelin.mobile.esbg.ui.view.SbgProduceWeighingBottomSheetFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Naming the subcomponent here lets Dagger generate it inside whichever component installs this
 * module; otherwise the bound factory would not exist.
 */
@dagger.Module(
  subcomponents = EnhancedScanBagGoFeatureModule_ContributeSbgProduceWeighingBottomSheetFragment.SbgProduceWeighingBottomSheetFragmentSubcomponent.class
)
public abstract class EnhancedScanBagGoFeatureModule_ContributeSbgProduceWeighingBottomSheetFragment {
  /**
   * The module only declares abstract bindings, so it is never instantiated.
   */
  private EnhancedScanBagGoFeatureModule_ContributeSbgProduceWeighingBottomSheetFragment() {}

  /**
   * Adds the subcomponent factory to the class-keyed map, so a DispatchingAndroidInjector finds it
   * when a SbgProduceWeighingBottomSheetFragment is injected.
   */
  @Binds
  @IntoMap
  @ClassKey(SbgProduceWeighingBottomSheetFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SbgProduceWeighingBottomSheetFragmentSubcomponent.Factory builder);

  /**
   * Each injected fragment gets its own subcomponent with EnhancedScanBagGoModule's bindings.
   */
  @FragmentScope
  @Subcomponent(
    modules = EnhancedScanBagGoModule.class
  )
  public interface SbgProduceWeighingBottomSheetFragmentSubcomponent extends AndroidInjector<SbgProduceWeighingBottomSheetFragment> {
    /**
     * Dagger generates this factory, which takes the fragment instance and builds its
     * subcomponent.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SbgProduceWeighingBottomSheetFragment> {
    }
  }
}
