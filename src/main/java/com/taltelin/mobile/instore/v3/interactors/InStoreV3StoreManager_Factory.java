/*
 * Builds an InStoreV3StoreManager each time get() runs. It fetches a StoreProductSearchManager
 * from the provider passed to create and hands it to the constructor through newInstance. Nothing
 * is cached here, so whether the search manager is shared depends on the provider's binding.
 */
package com.taltelin.mobile.instore.v3.interactors;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InStoreV3StoreManager_Factory implements Factory<InStoreV3StoreManager> {
  private final Provider<StoreProductSearchManager> storeProductSearchManagerProvider;

  public InStoreV3StoreManager_Factory(
      Provider<StoreProductSearchManager> storeProductSearchManagerProvider) {
    this.storeProductSearchManagerProvider = storeProductSearchManagerProvider;
  }

  @Override
  public InStoreV3StoreManager get() {
    // The provider is asked again on every call, so two get() calls may receive the same or
    // different search managers.
    return newInstance(storeProductSearchManagerProvider.get());
  }

  public static InStoreV3StoreManager_Factory create(
      Provider<StoreProductSearchManager> storeProductSearchManagerProvider) {
    return new InStoreV3StoreManager_Factory(storeProductSearchManagerProvider);
  }

  public static InStoreV3StoreManager newInstance(
      StoreProductSearchManager storeProductSearchManager) {
    return new InStoreV3StoreManager(storeProductSearchManager);
  }
}
