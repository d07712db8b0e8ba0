/*
 * Builds WalletLoginPresenter objects from five providers: banner, OAuth service manager, customer
 * profile repository, preferences manager and store manager component. create wraps the providers
 * once. Each get pulls one value from every provider and passes them to newInstance, which calls
 * the presenter constructor with the arguments in the same order. The factory keeps no instance,
 * so every get constructs a new presenter.
 */
package com.taltelin.mobile.user.ui;

import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository;
import com.taltelin.mobile.oauth.service.OAuthServiceManager;
import com.taltelin.mobile.store.StoreManagerComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WalletLoginPresenter_Factory implements Factory<WalletLoginPresenter> {
  private final Provider<TaltelinBanner> taltelinBannerProvider;

  private final Provider<OAuthServiceManager> oAuthServiceManagerProvider;

  private final Provider<CustomerProfileRepository> customerProfileRepositoryProvider;

  /**
   * Although its name differs from its type, this field supplies the TaltelinPreferencesManager
   * that becomes the fourth constructor argument.
   */
  private final Provider<TaltelinPreferencesManager> preferencesProvider;

  private final Provider<StoreManagerComponent> storeManagerComponentProvider;

  public WalletLoginPresenter_Factory(Provider<TaltelinBanner> taltelinBannerProvider,
      Provider<OAuthServiceManager> oAuthServiceManagerProvider,
      Provider<CustomerProfileRepository> customerProfileRepositoryProvider,
      Provider<TaltelinPreferencesManager> preferencesProvider,
      Provider<StoreManagerComponent> storeManagerComponentProvider) {
    this.taltelinBannerProvider = taltelinBannerProvider;
    this.oAuthServiceManagerProvider = oAuthServiceManagerProvider;
    this.customerProfileRepositoryProvider = customerProfileRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.storeManagerComponentProvider = storeManagerComponentProvider;
  }

  @Override
  public WalletLoginPresenter get() {
    // Providers are asked in argument order. If one throws, the providers after it are not called
    // and no presenter is created.
    return newInstance(taltelinBannerProvider.get(), oAuthServiceManagerProvider.get(), customerProfileRepositoryProvider.get(), preferencesProvider.get(), storeManagerComponentProvider.get());
  }

  /**
   * The providers must be passed in the same order as the constructor parameters. They are stored
   * unchanged, and none of them is called until get runs.
   */
  public static WalletLoginPresenter_Factory create(Provider<TaltelinBanner> taltelinBannerProvider,
      Provider<OAuthServiceManager> oAuthServiceManagerProvider,
      Provider<CustomerProfileRepository> customerProfileRepositoryProvider,
      Provider<TaltelinPreferencesManager> preferencesProvider,
      Provider<StoreManagerComponent> storeManagerComponentProvider) {
    return new WalletLoginPresenter_Factory(taltelinBannerProvider, oAuthServiceManagerProvider, customerProfileRepositoryProvider, preferencesProvider, storeManagerComponentProvider);
  }

  public static WalletLoginPresenter newInstance(TaltelinBanner taltelinBanner,
      OAuthServiceManager oAuthServiceManager,
      CustomerProfileRepository customerProfileRepository,
      TaltelinPreferencesManager preferences, StoreManagerComponent storeManagerComponent) {
    // Callers that already hold all five dependencies can build a presenter this way without going
    // through providers.
    return new WalletLoginPresenter(taltelinBanner, oAuthServiceManager, customerProfileRepository, preferences, storeManagerComponent);
  }
}
