/*
 * Supplies the Environment through a factory. get() pulls the ApplicationEnvironmentComponent from
 * its provider and passes it to the companion's provideEnvironment, so the production check runs
 * again on each get(). The static provideEnvironment throws a NullPointerException on a null
 * result, because the provider is not marked Nullable.
 */
package com.taltelin.mobile.krogerabacus;

import com.taltelin.mobile.abacus.Environment;
import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the experiments' Environment from the app's current backend environment.
 */
public final class AbacusModule_Companion_ProvideEnvironmentFactory implements Factory<Environment> {
  /**
   * Held as a Provider, so the component is fetched only when an Environment is requested.
   */
  private final Provider<ApplicationEnvironmentComponent> applicationEnvironmentComponentProvider;

  public AbacusModule_Companion_ProvideEnvironmentFactory(
      Provider<ApplicationEnvironmentComponent> applicationEnvironmentComponentProvider) {
    this.applicationEnvironmentComponentProvider = applicationEnvironmentComponentProvider;
  }

  @Override
  public Environment get() {
    return provideEnvironment(applicationEnvironmentComponentProvider.get());
  }

  public static AbacusModule_Companion_ProvideEnvironmentFactory create(
      Provider<ApplicationEnvironmentComponent> applicationEnvironmentComponentProvider) {
    return new AbacusModule_Companion_ProvideEnvironmentFactory(applicationEnvironmentComponentProvider);
  }

  /**
   * Callable without a factory instance, for code that already has the component.
   */
  public static Environment provideEnvironment(
      ApplicationEnvironmentComponent applicationEnvironmentComponent) {
    return Preconditions.checkNotNull(AbacusModule.Companion.provideEnvironment(applicationEnvironmentComponent), "Cannot return null from a non-@Nullable @Provides method");
  }
}
