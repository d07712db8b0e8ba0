/*
 * Dagger factory that builds StoreRepo from six dependencies: an Android Context, the store
 * locator service, the preferred store API, the store manager component, the configurable banner
 * and the customer profile service. Each dependency is held as a Provider and is only resolved
 * when get runs, which makes a new StoreRepo for each call. The static create method builds the
 * factory itself, and newInstance builds a repository from values the caller already has.
 */
package com.taltelin.mobile.storelocator;

import android.content.Context;

import com.taltelin.mobile.banner.ConfigurableBanner;
import com.taltelin.mobile.customerprofile.service.CustomerProfileService;
import com.taltelin.mobile.preferredstore.service.PreferredStoreApi;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.service.ws.StoreLocatorService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreRepo_Factory implements Factory<StoreRepo> {
  /**
   * One provider per StoreRepo constructor argument, kept in the same order as the constructor.
   */
  private final Provider<Context> contextProvider;

  private final Provider<StoreLocatorService> storeLocatorApiProvider;

  private final Provider<PreferredStoreApi> preferredStoreApiProvider;

  private final Provider<StoreManagerComponent> storeManagerProvider;

  private final Provider<ConfigurableBanner> bannerProvider;

  private final Provider<CustomerProfileService> customerProfileServiceProvider;

  public StoreRepo_Factory(Provider<Context> contextProvider,
      Provider<StoreLocatorService> storeLocatorApiProvider,
      Provider<PreferredStoreApi> preferredStoreApiProvider,
      Provider<StoreManagerComponent> storeManagerProvider,
      Provider<ConfigurableBanner> bannerProvider,
      Provider<CustomerProfileService> customerProfileServiceProvider) {
    this.contextProvider = contextProvider;
    this.storeLocatorApiProvider = storeLocatorApiProvider;
    this.preferredStoreApiProvider = preferredStoreApiProvider;
    this.storeManagerProvider = storeManagerProvider;
    this.bannerProvider = bannerProvider;
    this.customerProfileServiceProvider = customerProfileServiceProvider;
  }

  @Override
  public StoreRepo get() {
    // All six providers are asked for a value each time, so the repository receives whatever each
    // provider returns at that moment.
    return newInstance(contextProvider.get(), storeLocatorApiProvider.get(), preferredStoreApiProvider.get(), storeManagerProvider.get(), bannerProvider.get(), customerProfileServiceProvider.get());
  }

  /**
   * Static entry point that wraps the six providers in a new factory without resolving any of
   * them.
   */
  public static StoreRepo_Factory create(Provider<Context> contextProvider,
      Provider<StoreLocatorService> storeLocatorApiProvider,
      Provider<PreferredStoreApi> preferredStoreApiProvider,
      Provider<StoreManagerComponent> storeManagerProvider,
      Provider<ConfigurableBanner> bannerProvider,
      Provider<CustomerProfileService> customerProfileServiceProvider) {
    return new StoreRepo_Factory(contextProvider, storeLocatorApiProvider, preferredStoreApiProvider, storeManagerProvider, bannerProvider, customerProfileServiceProvider);
  }

  /**
   * Passes the arguments straight to the StoreRepo constructor; their order has to match that
   * constructor's parameter order.
   */
  public static StoreRepo newInstance(Context context, StoreLocatorService storeLocatorApi,
      PreferredStoreApi preferredStoreApi, StoreManagerComponent storeManager,
      ConfigurableBanner banner, CustomerProfileService customerProfileService) {
    return new StoreRepo(context, storeLocatorApi, preferredStoreApi, storeManager, banner, customerProfileService);
  }
}
