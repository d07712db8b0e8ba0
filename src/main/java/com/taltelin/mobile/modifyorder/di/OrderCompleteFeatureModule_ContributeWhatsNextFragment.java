package com.taltelin.mobile.modifyorder.di;

import com.taltelin.mobile.modifyorder.view.completesubpages.WhatsNextFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for WhatsNextFragment under its class key.
 */
@dagger.Module(
    subcomponents = OrderCompleteFeatureModule_ContributeWhatsNextFragment.WhatsNextFragmentSubcomponent.class
)
public abstract class OrderCompleteFeatureModule_ContributeWhatsNextFragment {
  private OrderCompleteFeatureModule_ContributeWhatsNextFragment() {}

  @Binds
  @IntoMap
  @ClassKey(WhatsNextFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WhatsNextFragmentSubcomponent.Factory builder);

  /**
   * Installs no modules: the activity's bindings all come from the parent component.
   */
  @Subcomponent
  public interface WhatsNextFragmentSubcomponent extends AndroidInjector<WhatsNextFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WhatsNextFragment> {}
  }
}
