/*
 * A Dagger factory for BootstrapModule's set contribution: each get() takes a BootstrapNotifier
 * from the provider and passes it to the module method, which returns that same notifier typed as
 * TaltelinComponent. The static create and provide methods let a component either build this
 * factory or call the module directly.
 */
package com.taltelin.mobile.bootstrap;

import com.taltelin.mobile.context.TaltelinComponent;
import com.taltelin.mobile.util.BootstrapNotifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the bootstrap notifier as one of the app's TaltelinComponents.
 */
public final class BootstrapModule_ProvideBootstrapNotifierIntoComponentsFactory implements Factory<TaltelinComponent> {
  private final BootstrapModule module;

  private final Provider<BootstrapNotifier> notifierProvider;

  public BootstrapModule_ProvideBootstrapNotifierIntoComponentsFactory(BootstrapModule module,
      Provider<BootstrapNotifier> notifierProvider) {
    this.module = module;
    this.notifierProvider = notifierProvider;
  }

  @Override
  public TaltelinComponent get() {
    // The provider is asked on every call, so whether callers share one notifier depends on that
    // provider's scope.
    return provideBootstrapNotifierIntoComponents(module, notifierProvider.get());
  }

  public static BootstrapModule_ProvideBootstrapNotifierIntoComponentsFactory create(
      BootstrapModule module, Provider<BootstrapNotifier> notifierProvider) {
    return new BootstrapModule_ProvideBootstrapNotifierIntoComponentsFactory(module, notifierProvider);
  }

  public static TaltelinComponent provideBootstrapNotifierIntoComponents(BootstrapModule instance,
      BootstrapNotifier notifier) {
    // A null from the module method fails here with this message.
    return Preconditions.checkNotNull(instance.provideBootstrapNotifierIntoComponents(notifier), "Cannot return null from a non-@Nullable @Provides method");
  }
}
