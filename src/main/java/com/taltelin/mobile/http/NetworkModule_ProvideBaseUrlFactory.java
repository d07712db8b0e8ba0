package com.taltelin.mobile.http;

import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;

/**
 * Supplies the base HttpUrl by asking NetworkModule with the current application environment.
 * Written by hand in Dagger's generated style: Dagger makes no factories for a module it reads
 * from compiled classes.
 */
public final class NetworkModule_ProvideBaseUrlFactory implements Factory<HttpUrl> {
  private final NetworkModule module;

  private final Provider<ApplicationEnvironmentComponent> applicationEnvironmentComponentProvider;

  public NetworkModule_ProvideBaseUrlFactory(NetworkModule module,
      Provider<ApplicationEnvironmentComponent> applicationEnvironmentComponentProvider) {
    this.module = module;
    this.applicationEnvironmentComponentProvider = applicationEnvironmentComponentProvider;
  }

  @Override
  public HttpUrl get() {
    return provideBaseUrl(module, applicationEnvironmentComponentProvider.get());
  }

  public static NetworkModule_ProvideBaseUrlFactory create(NetworkModule module,
      Provider<ApplicationEnvironmentComponent> applicationEnvironmentComponentProvider) {
    return new NetworkModule_ProvideBaseUrlFactory(module, applicationEnvironmentComponentProvider);
  }

  public static HttpUrl provideBaseUrl(NetworkModule instance,
      ApplicationEnvironmentComponent applicationEnvironmentComponent) {
    return Preconditions.checkNotNull(instance.provideBaseUrl(applicationEnvironmentComponent), "Cannot return null from a non-@Nullable @Provides method");
  }
}
