/*
 * Fills the two injected fields of ShoppingListActionService, the repository and the configuration
 * component. The providers are stored once, through create or the constructor. Each injectMembers
 * call then pulls one value from each provider and assigns it through the static inject methods.
 * The service's onCreate calls AndroidInjection.inject after super.onCreate, so both fields are
 * unset before that point.
 */
package com.taltelin.mobile.shoppinglist.data.remote;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepository;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ShoppingListActionService_MembersInjector implements
    MembersInjector<ShoppingListActionService> {
  private final Provider<ShoppingListRepository> repositoryProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public ShoppingListActionService_MembersInjector(
      Provider<ShoppingListRepository> repositoryProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.repositoryProvider = repositoryProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  public static MembersInjector<ShoppingListActionService> create(
      Provider<ShoppingListRepository> repositoryProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new ShoppingListActionService_MembersInjector(repositoryProvider, configurationComponentProvider);
  }

  @Override
  public void injectMembers(ShoppingListActionService instance) {
    // Each call asks the providers again, so whether the service gets a shared or a new instance
    // depends on the provider, not on this class; the repository is assigned before the
    // configuration component.
    injectRepository(instance, repositoryProvider.get());
    injectConfigurationComponent(instance, configurationComponentProvider.get());
  }

  /**
   * Writes the field directly, so the annotation must keep naming that exact field and the field
   * must stay visible from this package; being static, it can be used with a ready value and no
   * provider.
   */
  @InjectedFieldSignature("com.taltelin.mobile.shoppinglist.data.remote.ShoppingListActionService.repository")
  public static void injectRepository(ShoppingListActionService instance,
      ShoppingListRepository repository) {
    instance.repository = repository;
  }

  @InjectedFieldSignature("com.taltelin.mobile.shoppinglist.data.remote.ShoppingListActionService.configurationComponent")
  public static void injectConfigurationComponent(ShoppingListActionService instance,
      ConfigurationComponent configurationComponent) {
    instance.configurationComponent = configurationComponent;
  }
}
