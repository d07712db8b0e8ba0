/*
 * Fills three fields of an existing SbgWelcomeFragment from stored providers:
 * ConfigurationComponent, InStoreComponentUtils and the view model factory. injectMembers calls
 * the three static setters in constructor order. It calls no parent injector, so only fields
 * declared on this fragment are set. Each provider is queried once per injectMembers call.
 */
package com.taltelin.mobile.esbg.ui.view;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.instore.utils.InStoreComponentUtils;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SbgWelcomeFragment_MembersInjector implements MembersInjector<SbgWelcomeFragment> {
  /**
   * Source for the configurationComponent field. It is the only injector in this package that
   * supplies this type.
   */
  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<InStoreComponentUtils> inStoreComponentUtilsProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public SbgWelcomeFragment_MembersInjector(
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.configurationComponentProvider = configurationComponentProvider;
    this.inStoreComponentUtilsProvider = inStoreComponentUtilsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SbgWelcomeFragment> create(
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new SbgWelcomeFragment_MembersInjector(configurationComponentProvider, inStoreComponentUtilsProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SbgWelcomeFragment instance) {
    // The three setters write separate fields, so their order matters only if a provider's get()
    // has side effects.
    injectConfigurationComponent(instance, configurationComponentProvider.get());
    injectInStoreComponentUtils(instance, inStoreComponentUtilsProvider.get());
    // A repeated injectMembers call re-reads all three providers and overwrites every field.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns the field directly with no null check.
   */
  @InjectedFieldSignature("com.taltelin.mobile.esbg.ui.view.SbgWelcomeFragment.configurationComponent")
  public static void injectConfigurationComponent(SbgWelcomeFragment instance,
      ConfigurationComponent configurationComponent) {
    instance.configurationComponent = configurationComponent;
  }

  /**
   * Replaces any earlier reference each time it is called.
   */
  @InjectedFieldSignature("com.taltelin.mobile.esbg.ui.view.SbgWelcomeFragment.inStoreComponentUtils")
  public static void injectInStoreComponentUtils(SbgWelcomeFragment instance,
      InStoreComponentUtils inStoreComponentUtils) {
    instance.inStoreComponentUtils = inStoreComponentUtils;
  }

  /**
   * Stores the factory as given; a null value is kept unchanged.
   */
  @InjectedFieldSignature("com.taltelin.mobile.esbg.ui.view.SbgWelcomeFragment.viewModelFactory")
  public static void injectViewModelFactory(SbgWelcomeFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
