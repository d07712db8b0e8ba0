/*
 * Gives FaqFragmentActivity a subcomponent of its own: the factory stored under the activity's
 * class builds it when the activity is injected, and it fills the activity's fields.
 */
package com.taltelin.mobile.moreinfo.di;

import com.taltelin.mobile.moreinfo.FaqFragmentActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for FaqFragmentActivity under its class key.
 */
@dagger.Module(
    subcomponents = FaqFeatureModule_ContributeFaqFragmentActivity.FaqFragmentActivitySubcomponent.class
)
public abstract class FaqFeatureModule_ContributeFaqFragmentActivity {
  /**
   * Never instantiated: the module holds only a binding.
   */
  private FaqFeatureModule_ContributeFaqFragmentActivity() {}

  @Binds
  @IntoMap
  @ClassKey(FaqFragmentActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FaqFragmentActivitySubcomponent.Factory builder);

  /**
   * Lists no modules, so only the parent's bindings are available here, plus the activity itself
   * passed to create.
   */
  @ActivityScope
  @Subcomponent
  public interface FaqFragmentActivitySubcomponent extends AndroidInjector<FaqFragmentActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FaqFragmentActivity> {}
  }
}
