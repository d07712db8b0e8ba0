/*
 * Makes BootstrapFeaturesIntentService injectable through dagger.android: listing the subcomponent
 * on the module lets Dagger generate its factory, and the @Binds method adds that factory to the
 * multibound map of injector factories.
 */
package com.taltelin.mobile.bootstrap;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Registers the injector factory for BootstrapFeaturesIntentService under its class key; its
 * injector has only the parent's bindings.
 */
@dagger.Module(
    subcomponents = BootstrapFeaturesIntentServiceModule.BootstrapFeaturesIntentServiceSubcomponent.class
)
public abstract class BootstrapFeaturesIntentServiceModule {
  private BootstrapFeaturesIntentServiceModule() {}

  @Binds
  @IntoMap
  @ClassKey(BootstrapFeaturesIntentService.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      BootstrapFeaturesIntentServiceSubcomponent.Factory builder);

  @Subcomponent
  public interface BootstrapFeaturesIntentServiceSubcomponent extends AndroidInjector<BootstrapFeaturesIntentService> {
    /**
     * Dagger implements this factory; its create takes the service instance and returns the
     * subcomponent that injects it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<BootstrapFeaturesIntentService> {}
  }
}
