/*
 * Supplies the StoreLocatorService to the Dagger graph. get() takes a Retrofit from its provider
 * and passes it to the module companion's provideStoreLocatorService, which builds the service
 * with retrofit.create. A null result is refused with NullPointerException.
 */
package com.taltelin.mobile.storelocator;

import com.taltelin.mobile.store.service.ws.StoreLocatorService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Delegates to StoreLocatorFeatureModule for the StoreLocatorService. Written by hand in Dagger's
 * style: Dagger makes no factories for modules it finds on the class path.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StoreLocatorFeatureModule_Companion_ProvideStoreLocatorServiceFactory implements Factory<StoreLocatorService> {
  private final Provider<Retrofit> retrofitProvider;

  public StoreLocatorFeatureModule_Companion_ProvideStoreLocatorServiceFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public StoreLocatorService get() {
    return provideStoreLocatorService(retrofitProvider.get());
  }

  // Unlike a module-instance factory, this one needs only the Retrofit provider, because the
  // method lives on the companion object.
  public static StoreLocatorFeatureModule_Companion_ProvideStoreLocatorServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new StoreLocatorFeatureModule_Companion_ProvideStoreLocatorServiceFactory(retrofitProvider);
  }

  public static StoreLocatorService provideStoreLocatorService(Retrofit retrofit) {
    // This call goes through Companion because the Kotlin method is not marked JvmStatic.
    return Preconditions.checkNotNull(StoreLocatorFeatureModule.Companion.provideStoreLocatorService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
