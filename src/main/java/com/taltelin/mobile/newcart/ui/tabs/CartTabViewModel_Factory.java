/*
 * Builds CartTabViewModel instances on demand. The constructor, or the static create, stores nine
 * Provider handles. Each get() call pulls one value from every provider and hands them to
 * newInstance, which calls the view model constructor. The provider references are set once and
 * never replaced, and no other state is kept.
 */
package com.taltelin.mobile.newcart.ui.tabs;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.newcart.CartAnalyticManager;
import com.taltelin.mobile.newcart.CartState;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.util.BootstrapNotifier;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger's Factory extends Provider, so this can be passed wherever a Provider<CartTabViewModel>
 * is expected.
 */
public final class CartTabViewModel_Factory implements Factory<CartTabViewModel> {
  /**
   * There is one provider per constructor argument of the view model. Providers are read only
   * inside get(), so each dependency is fetched when a view model is built, not when the factory
   * is built.
   */
  private final Provider<CartLiveData> cartLiveDataProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<UserModalityManager> userModalityManagerProvider;

  private final Provider<CartHelper> cartHelperProvider;

  private final Provider<CartState> cartStateProvider;

  private final Provider<TaltelinUserManagerComponent> userManagerComponentProvider;

  private final Provider<CustomerProfileRepository> customerProfileRepositoryProvider;

  private final Provider<CartAnalyticManager> cartAnalyticManagerProvider;

  private final Provider<BootstrapNotifier> bootstrapNotifierProvider;

  /**
   * The parameter order matches newInstance and the view model constructor. All nine types differ,
   * so swapping two arguments fails to compile instead of wiring the wrong dependency.
   */
  public CartTabViewModel_Factory(Provider<CartLiveData> cartLiveDataProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<CartHelper> cartHelperProvider, Provider<CartState> cartStateProvider,
      Provider<TaltelinUserManagerComponent> userManagerComponentProvider,
      Provider<CustomerProfileRepository> customerProfileRepositoryProvider,
      Provider<CartAnalyticManager> cartAnalyticManagerProvider,
      Provider<BootstrapNotifier> bootstrapNotifierProvider) {
    this.cartLiveDataProvider = cartLiveDataProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.userModalityManagerProvider = userModalityManagerProvider;
    this.cartHelperProvider = cartHelperProvider;
    this.cartStateProvider = cartStateProvider;
    this.userManagerComponentProvider = userManagerComponentProvider;
    this.customerProfileRepositoryProvider = customerProfileRepositoryProvider;
    this.cartAnalyticManagerProvider = cartAnalyticManagerProvider;
    this.bootstrapNotifierProvider = bootstrapNotifierProvider;
  }

  /**
   * Each call builds a new CartTabViewModel. Java evaluates arguments left to right, so the
   * providers are asked in order from cartLiveData to bootstrapNotifier. If one throws, the later
   * ones are never asked and no view model is created. Whether two calls share dependency objects
   * depends on each provider's binding.
   */
  @Override
  public CartTabViewModel get() {
    return newInstance(cartLiveDataProvider.get(), configurationComponentProvider.get(), userModalityManagerProvider.get(), cartHelperProvider.get(), cartStateProvider.get(), userManagerComponentProvider.get(), customerProfileRepositoryProvider.get(), cartAnalyticManagerProvider.get(), bootstrapNotifierProvider.get());
  }

  /**
   * This static entry point does the same as the public constructor.
   */
  public static CartTabViewModel_Factory create(Provider<CartLiveData> cartLiveDataProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<CartHelper> cartHelperProvider, Provider<CartState> cartStateProvider,
      Provider<TaltelinUserManagerComponent> userManagerComponentProvider,
      Provider<CustomerProfileRepository> customerProfileRepositoryProvider,
      Provider<CartAnalyticManager> cartAnalyticManagerProvider,
      Provider<BootstrapNotifier> bootstrapNotifierProvider) {
    return new CartTabViewModel_Factory(cartLiveDataProvider, configurationComponentProvider, userModalityManagerProvider, cartHelperProvider, cartStateProvider, userManagerComponentProvider, customerProfileRepositoryProvider, cartAnalyticManagerProvider, bootstrapNotifierProvider);
  }

  /**
   * Takes values that are already resolved, so a caller can build the view model without Provider
   * wrappers. get() goes through here too, so both paths share one constructor call.
   */
  public static CartTabViewModel newInstance(CartLiveData cartLiveData,
      ConfigurationComponent configurationComponent, UserModalityManager userModalityManager,
      CartHelper cartHelper, CartState cartState,
      TaltelinUserManagerComponent userManagerComponent,
      CustomerProfileRepository customerProfileRepository,
      CartAnalyticManager cartAnalyticManager, BootstrapNotifier bootstrapNotifier) {
    return new CartTabViewModel(cartLiveData, configurationComponent, userModalityManager, cartHelper, cartState, userManagerComponent, customerProfileRepository, cartAnalyticManager, bootstrapNotifier);
  }
}
