/*
 * Builds RefundViewModel instances for injection. The constructor and create only store the three
 * providers, so nothing is resolved until get() runs. get() then reads each provider and hands the
 * results to newInstance, which calls the RefundViewModel constructor directly.
 */
package com.taltelin.mobile.refund;

import com.taltelin.bedrock.telemetry.Telemeter;
import com.taltelin.mobile.customer.profile.repo.CustomerProfileRepository;
import com.taltelin.mobile.returns.network.ReturnsApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RefundViewModel_Factory implements Factory<RefundViewModel> {
  private final Provider<ReturnsApi> apiProvider;

  private final Provider<Telemeter> telemeterProvider;

  private final Provider<CustomerProfileRepository> customerProfileRepositoryProvider;

  public RefundViewModel_Factory(Provider<ReturnsApi> apiProvider,
      Provider<Telemeter> telemeterProvider,
      Provider<CustomerProfileRepository> customerProfileRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.telemeterProvider = telemeterProvider;
    this.customerProfileRepositoryProvider = customerProfileRepositoryProvider;
  }

  @Override
  public RefundViewModel get() {
    // Every call asks all three providers again and builds a new view model. Whether the api,
    // telemeter and profile repository are shared between calls depends on how each provider is
    // scoped.
    return newInstance(apiProvider.get(), telemeterProvider.get(), customerProfileRepositoryProvider.get());
  }

  public static RefundViewModel_Factory create(Provider<ReturnsApi> apiProvider,
      Provider<Telemeter> telemeterProvider,
      Provider<CustomerProfileRepository> customerProfileRepositoryProvider) {
    return new RefundViewModel_Factory(apiProvider, telemeterProvider, customerProfileRepositoryProvider);
  }

  public static RefundViewModel newInstance(ReturnsApi api, Telemeter telemeter,
      CustomerProfileRepository customerProfileRepository) {
    return new RefundViewModel(api, telemeter, customerProfileRepository);
  }
}
