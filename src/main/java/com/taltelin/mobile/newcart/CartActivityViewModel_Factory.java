/*
 * Builds CartActivityViewModel objects by reading one value from each of five providers and
 * passing them, in order, to the view model's constructor. The providers are stored when the
 * factory is made and only read when get() runs, so every call to get() asks all five providers
 * again. Callers that already hold the values can use newInstance directly, and create is a static
 * form of the constructor.
 */
package com.taltelin.mobile.newcart;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.modality.data.UserModalityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CartActivityViewModel_Factory implements Factory<CartActivityViewModel> {
  /**
   * The providers are stored, not read, so no dependency is fetched until get() is called.
   */
  private final Provider<CartState> cartStateProvider;

  private final Provider<UserModalityManager> userModalityManagerProvider;

  private final Provider<TaltelinPreferencesManager> preferencesManagerProvider;

  private final Provider<CartAnalyticManager> cartAnalyticManagerProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  public CartActivityViewModel_Factory(Provider<CartState> cartStateProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<TaltelinPreferencesManager> preferencesManagerProvider,
      Provider<CartAnalyticManager> cartAnalyticManagerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    this.cartStateProvider = cartStateProvider;
    this.userModalityManagerProvider = userModalityManagerProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.cartAnalyticManagerProvider = cartAnalyticManagerProvider;
    this.configurationComponentProvider = configurationComponentProvider;
  }

  @Override
  public CartActivityViewModel get() {
    // Arguments are evaluated left to right before newInstance runs, so a provider that throws
    // stops creation and the providers after it are never read.
    return newInstance(cartStateProvider.get(), userModalityManagerProvider.get(), preferencesManagerProvider.get(), cartAnalyticManagerProvider.get(), configurationComponentProvider.get());
  }

  /**
   * Has the same effect as the constructor: it neither checks nor reads the providers it is given.
   */
  public static CartActivityViewModel_Factory create(Provider<CartState> cartStateProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<TaltelinPreferencesManager> preferencesManagerProvider,
      Provider<CartAnalyticManager> cartAnalyticManagerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider) {
    return new CartActivityViewModel_Factory(cartStateProvider, userModalityManagerProvider, preferencesManagerProvider, cartAnalyticManagerProvider, configurationComponentProvider);
  }

  /**
   * Runs no checks of its own and passes each argument to CartActivityViewModel's constructor as
   * is, nulls included, so callers without providers can still build the view model.
   */
  public static CartActivityViewModel newInstance(CartState cartState,
      UserModalityManager userModalityManager, TaltelinPreferencesManager preferencesManager,
      CartAnalyticManager cartAnalyticManager, ConfigurationComponent configurationComponent) {
    return new CartActivityViewModel(cartState, userModalityManager, preferencesManager, cartAnalyticManager, configurationComponent);
  }
}
