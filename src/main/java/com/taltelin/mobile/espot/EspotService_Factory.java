/*
 * Builds EspotService instances for dependency injection from three providers: an ESpotApi, a
 * UserModalityManager and a Context. get pulls one value from each provider and passes them, in
 * that order, to the EspotService constructor through newInstance, while create and newInstance
 * build the factory or the service without an existing factory.
 */
package com.taltelin.mobile.espot;

import android.content.Context;

import com.taltelin.mobile.modality.data.UserModalityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EspotService_Factory implements Factory<EspotService> {
  private final Provider<ESpotApi> eSpotApiProvider;

  private final Provider<UserModalityManager> userModalityManagerProvider;

  private final Provider<Context> contextProvider;

  public EspotService_Factory(Provider<ESpotApi> eSpotApiProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<Context> contextProvider) {
    this.eSpotApiProvider = eSpotApiProvider;
    this.userModalityManagerProvider = userModalityManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public EspotService get() {
    // Each call draws values from all three providers and returns a new EspotService; nothing is
    // cached here.
    return newInstance(eSpotApiProvider.get(), userModalityManagerProvider.get(), contextProvider.get());
  }

  public static EspotService_Factory create(Provider<ESpotApi> eSpotApiProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<Context> contextProvider) {
    return new EspotService_Factory(eSpotApiProvider, userModalityManagerProvider, contextProvider);
  }

  public static EspotService newInstance(ESpotApi eSpotApi,
      UserModalityManager userModalityManager, Context context) {
    return new EspotService(eSpotApi, userModalityManager, context);
  }
}
