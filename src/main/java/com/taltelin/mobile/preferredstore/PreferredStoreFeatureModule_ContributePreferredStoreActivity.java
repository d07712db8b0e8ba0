package com.taltelin.mobile.preferredstore;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for PreferredStoreActivity under its class key.
 */
@dagger.Module(
    subcomponents = PreferredStoreFeatureModule_ContributePreferredStoreActivity.PreferredStoreActivitySubcomponent.class
)
public abstract class PreferredStoreFeatureModule_ContributePreferredStoreActivity {
  private PreferredStoreFeatureModule_ContributePreferredStoreActivity() {}

  @Binds
  @IntoMap
  @ClassKey(PreferredStoreActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PreferredStoreActivitySubcomponent.Factory builder);

  /**
   * Installs no modules: the activity's bindings, StoreManagerComponent among them, all come from
   * the parent component.
   */
  @Subcomponent
  public interface PreferredStoreActivitySubcomponent extends AndroidInjector<PreferredStoreActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PreferredStoreActivity> {}
  }
}
