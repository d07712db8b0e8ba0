package com.taltelin.mobile.vendorinbox.di;

import com.taltelin.mobile.vendorinbox.ui.VendorInboxActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for VendorInboxActivity under its class key.
 */
@dagger.Module(
    subcomponents = VendorInboxModule_ContributeVendorInboxActivity.VendorInboxActivitySubcomponent.class
)
public abstract class VendorInboxModule_ContributeVendorInboxActivity {
  private VendorInboxModule_ContributeVendorInboxActivity() {}

  @Binds
  @IntoMap
  @ClassKey(VendorInboxActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      VendorInboxActivitySubcomponent.Factory builder);

  /**
   * Installs no modules: the activity's bindings, the view model factory among them, all come from
   * the parent component.
   */
  @Subcomponent
  public interface VendorInboxActivitySubcomponent extends AndroidInjector<VendorInboxActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<VendorInboxActivity> {}
  }
}
