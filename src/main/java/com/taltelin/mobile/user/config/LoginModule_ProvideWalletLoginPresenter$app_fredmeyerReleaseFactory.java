/*
 * Supplies the wallet login presenter to Dagger by delegating to a LoginModule instance. The
 * constructor stores the module and five providers. get() resolves each provider in argument order
 * and hands the values to the static provision method, which calls the module and rejects a null
 * result. The static create and provision methods let other wiring build the factory, or the
 * presenter, without going through get().
 */
package com.taltelin.mobile.user.config;

import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository;
import com.taltelin.mobile.oauth.service.OAuthServiceManager;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.user.ui.WalletLoginContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModule_ProvideWalletLoginPresenter$app_fredmeyerReleaseFactory implements Factory<WalletLoginContract.Presenter> {
  /**
   * The module instance is kept because the presenter method being called is an instance method on
   * LoginModule.
   */
  private final LoginModule module;

  private final Provider<TaltelinBanner> bannerProvider;

  private final Provider<OAuthServiceManager> oAuthServiceManagerProvider;

  private final Provider<CustomerProfileRepository> customerProfileRepositoryProvider;

  private final Provider<TaltelinPreferencesManager> preferencesProvider;

  private final Provider<StoreManagerComponent> storeManagerComponentProvider;

  /**
   * The constructor only stores the providers; nothing is resolved until get() runs.
   */
  public LoginModule_ProvideWalletLoginPresenter$app_fredmeyerReleaseFactory(LoginModule module,
      Provider<TaltelinBanner> bannerProvider,
      Provider<OAuthServiceManager> oAuthServiceManagerProvider,
      Provider<CustomerProfileRepository> customerProfileRepositoryProvider,
      Provider<TaltelinPreferencesManager> preferencesProvider,
      Provider<StoreManagerComponent> storeManagerComponentProvider) {
    this.module = module;
    this.bannerProvider = bannerProvider;
    this.oAuthServiceManagerProvider = oAuthServiceManagerProvider;
    this.customerProfileRepositoryProvider = customerProfileRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.storeManagerComponentProvider = storeManagerComponentProvider;
  }

  @Override
  public WalletLoginContract.Presenter get() {
    // Every get() asks all five providers again, so unscoped dependencies and the presenter itself
    // are new on each call. An exception from any provider propagates before the module is called.
    return provideWalletLoginPresenter$app_fredmeyerRelease(module, bannerProvider.get(), oAuthServiceManagerProvider.get(), customerProfileRepositoryProvider.get(), preferencesProvider.get(), storeManagerComponentProvider.get());
  }

  public static LoginModule_ProvideWalletLoginPresenter$app_fredmeyerReleaseFactory create(
      LoginModule module, Provider<TaltelinBanner> bannerProvider,
      Provider<OAuthServiceManager> oAuthServiceManagerProvider,
      Provider<CustomerProfileRepository> customerProfileRepositoryProvider,
      Provider<TaltelinPreferencesManager> preferencesProvider,
      Provider<StoreManagerComponent> storeManagerComponentProvider) {
    return new LoginModule_ProvideWalletLoginPresenter$app_fredmeyerReleaseFactory(module, bannerProvider, oAuthServiceManagerProvider, customerProfileRepositoryProvider, preferencesProvider, storeManagerComponentProvider);
  }

  /**
   * The module is passed explicitly as the first argument so this method can be called without a
   * factory instance.
   */
  public static WalletLoginContract.Presenter provideWalletLoginPresenter$app_fredmeyerRelease(
      LoginModule instance, TaltelinBanner banner, OAuthServiceManager oAuthServiceManager,
      CustomerProfileRepository customerProfileRepository,
      TaltelinPreferencesManager preferencesManager, StoreManagerComponent storeManagerComponent) {
    // checkNotNull throws a NullPointerException with this message if the module returns null,
    // because the module method is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideWalletLoginPresenter$app_fredmeyerRelease(banner, oAuthServiceManager, customerProfileRepository, preferencesManager, storeManagerComponent), "Cannot return null from a non-@Nullable @Provides method");
  }
}
