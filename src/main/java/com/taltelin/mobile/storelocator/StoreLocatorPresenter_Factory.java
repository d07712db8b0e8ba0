/*
 * Dagger factory that builds StoreLocatorPresenter from three providers, one per constructor
 * argument. get asks each provider for a value and passes them to newInstance, so each get call
 * creates a new presenter. create and newInstance are static entry points that injection code can
 * call without an existing factory.
 */
package com.taltelin.mobile.storelocator;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.storelocator.service.ws.FindSimilar;
import com.taltelin.mobile.storelocator.service.ws.FindStoresNearLocation;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreLocatorPresenter_Factory implements Factory<StoreLocatorPresenter> {
  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<FindSimilar> findSimilarProvider;

  private final Provider<FindStoresNearLocation> findStoresNearLocationProvider;

  public StoreLocatorPresenter_Factory(Provider<TaltelinContext> taltelinContextProvider,
      Provider<FindSimilar> findSimilarProvider,
      Provider<FindStoresNearLocation> findStoresNearLocationProvider) {
    this.taltelinContextProvider = taltelinContextProvider;
    this.findSimilarProvider = findSimilarProvider;
    this.findStoresNearLocationProvider = findStoresNearLocationProvider;
  }

  @Override
  public StoreLocatorPresenter get() {
    // Provider values are fetched in constructor argument order on every call.
    return newInstance(taltelinContextProvider.get(), findSimilarProvider.get(), findStoresNearLocationProvider.get());
  }

  public static StoreLocatorPresenter_Factory create(
      Provider<TaltelinContext> taltelinContextProvider, Provider<FindSimilar> findSimilarProvider,
      Provider<FindStoresNearLocation> findStoresNearLocationProvider) {
    return new StoreLocatorPresenter_Factory(taltelinContextProvider, findSimilarProvider, findStoresNearLocationProvider);
  }

  /**
   * Calls the injected constructor directly, skipping the providers, so the caller supplies every
   * dependency.
   */
  public static StoreLocatorPresenter newInstance(TaltelinContext taltelinContext,
      FindSimilar findSimilar, FindStoresNearLocation findStoresNearLocation) {
    return new StoreLocatorPresenter(taltelinContext, findSimilar, findStoresNearLocation);
  }
}
