/*
 * Assembles a GetCardServiceManager for Dagger from a WalletService, a ClickListCheckout and a
 * CustomerProfileRepository. get resolves the three providers in field order and forwards them to
 * newInstance, which calls the constructor, so each get yields a new manager. create only wraps
 * providers, while newInstance accepts already-resolved values for direct construction.
 */
package com.taltelin.mobile.checkout.interactors;

import com.taltelin.mobile.checkout.domain.ClickListCheckout;
import com.taltelin.mobile.checkout.payment.WalletService;
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetCardServiceManager_Factory implements Factory<GetCardServiceManager> {
  private final Provider<WalletService> walletServiceProvider;

  private final Provider<ClickListCheckout> clickListCheckoutProvider;

  private final Provider<CustomerProfileRepository> customerProfileRepositoryProvider;

  /**
   * Holding providers rather than values defers resolving all three dependencies until get runs
   * and lets each get fetch them again.
   */
  public GetCardServiceManager_Factory(Provider<WalletService> walletServiceProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<CustomerProfileRepository> customerProfileRepositoryProvider) {
    this.walletServiceProvider = walletServiceProvider;
    this.clickListCheckoutProvider = clickListCheckoutProvider;
    this.customerProfileRepositoryProvider = customerProfileRepositoryProvider;
  }

  @Override
  public GetCardServiceManager get() {
    return newInstance(walletServiceProvider.get(), clickListCheckoutProvider.get(), customerProfileRepositoryProvider.get());
  }

  public static GetCardServiceManager_Factory create(
      Provider<WalletService> walletServiceProvider,
      Provider<ClickListCheckout> clickListCheckoutProvider,
      Provider<CustomerProfileRepository> customerProfileRepositoryProvider) {
    return new GetCardServiceManager_Factory(walletServiceProvider, clickListCheckoutProvider, customerProfileRepositoryProvider);
  }

  /**
   * Values reach the constructor unchecked, in the same order as the provider fields.
   */
  public static GetCardServiceManager newInstance(WalletService walletService,
      ClickListCheckout clickListCheckout, CustomerProfileRepository customerProfileRepository) {
    return new GetCardServiceManager(walletService, clickListCheckout, customerProfileRepository);
  }
}
