package com.taltelin.mobile.esbg.dagger;

import com.taltelin.mobile.esbg.ui.view.SbgCheckoutActivity;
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
  subcomponents = EnhancedScanBagGoFeatureModule_ContributeSbgCheckoutActivity.SbgCheckoutActivitySubcomponent.class
)
public abstract class EnhancedScanBagGoFeatureModule_ContributeSbgCheckoutActivity {
  private EnhancedScanBagGoFeatureModule_ContributeSbgCheckoutActivity() {}

  /**
   * Adds the subcomponent factory to the class-keyed map, so a DispatchingAndroidInjector finds it
   * when a SbgCheckoutActivity is injected.
   */
  @Binds
  @IntoMap
  @ClassKey(SbgCheckoutActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SbgCheckoutActivitySubcomponent.Factory builder);

  /**
   * Each injected activity gets its own subcomponent with EnhancedScanBagGoModule's bindings.
   */
  @ActivityScope
  @Subcomponent(
    modules = EnhancedScanBagGoModule.class
  )
  public interface SbgCheckoutActivitySubcomponent extends AndroidInjector<SbgCheckoutActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SbgCheckoutActivity> {
    }
  }
}
