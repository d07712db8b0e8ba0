/*
 * Builds VerifyPhoneViewModel objects from six providers: a Context, user, accounts and
 * customer-profile services, a customer-profile repository and an analytics manager. The
 * constructor and create only store the providers. get takes one value from each provider and
 * passes them to newInstance, which calls the view model's constructor in the same argument order.
 * Nothing is cached here, so each get call returns a new view model. Whether its dependencies are
 * shared depends on how their providers are bound.
 */
package com.taltelin.mobile.verify.phone.ui;

import android.content.Context;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository;
import com.taltelin.mobile.customerprofile.service.CustomerProfileService;
import com.taltelin.mobile.myaccount.service.AccountsService;
import com.taltelin.mobile.user.service.UserService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VerifyPhoneViewModel_Factory implements Factory<VerifyPhoneViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<AccountsService> accountsServiceProvider;

  private final Provider<CustomerProfileService> customerProfileServiceProvider;

  private final Provider<CustomerProfileRepository> customerProfileRepositoryProvider;

  private final Provider<AnalyticsManager> analyticManagerProvider;

  /**
   * Stores the providers without calling them, so building the factory creates no dependencies.
   */
  public VerifyPhoneViewModel_Factory(Provider<Context> contextProvider,
      Provider<UserService> userServiceProvider,
      Provider<AccountsService> accountsServiceProvider,
      Provider<CustomerProfileService> customerProfileServiceProvider,
      Provider<CustomerProfileRepository> customerProfileRepositoryProvider,
      Provider<AnalyticsManager> analyticManagerProvider) {
    this.contextProvider = contextProvider;
    this.userServiceProvider = userServiceProvider;
    this.accountsServiceProvider = accountsServiceProvider;
    this.customerProfileServiceProvider = customerProfileServiceProvider;
    this.customerProfileRepositoryProvider = customerProfileRepositoryProvider;
    this.analyticManagerProvider = analyticManagerProvider;
  }

  @Override
  public VerifyPhoneViewModel get() {
    // Providers are read left to right in parameter order. If one throws, the view model is never
    // constructed.
    return newInstance(contextProvider.get(), userServiceProvider.get(), accountsServiceProvider.get(), customerProfileServiceProvider.get(), customerProfileRepositoryProvider.get(), analyticManagerProvider.get());
  }

  public static VerifyPhoneViewModel_Factory create(Provider<Context> contextProvider,
      Provider<UserService> userServiceProvider,
      Provider<AccountsService> accountsServiceProvider,
      Provider<CustomerProfileService> customerProfileServiceProvider,
      Provider<CustomerProfileRepository> customerProfileRepositoryProvider,
      Provider<AnalyticsManager> analyticManagerProvider) {
    return new VerifyPhoneViewModel_Factory(contextProvider, userServiceProvider, accountsServiceProvider, customerProfileServiceProvider, customerProfileRepositoryProvider, analyticManagerProvider);
  }

  /**
   * Lets callers that already hold the six dependencies build the view model without providers.
   * The argument order here must match the VerifyPhoneViewModel constructor.
   */
  public static VerifyPhoneViewModel newInstance(Context context, UserService userService,
      AccountsService accountsService, CustomerProfileService customerProfileService,
      CustomerProfileRepository customerProfileRepository, AnalyticsManager analyticManager) {
    return new VerifyPhoneViewModel(context, userService, accountsService, customerProfileService, customerProfileRepository, analyticManager);
  }
}
