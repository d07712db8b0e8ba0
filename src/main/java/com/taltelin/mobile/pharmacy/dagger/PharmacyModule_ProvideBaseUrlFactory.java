/*
 * Supplies the pharmacy base HttpUrl to the object graph by passing the current
 * ApplicationEnvironmentComponent into PharmacyModule.provideBaseUrl. get() looks the environment
 * up on every call and delegates to the static provideBaseUrl, which rejects a null result.
 */
package com.taltelin.mobile.pharmacy.dagger;

import com.taltelin.mobile.util.app.ApplicationEnvironmentComponent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.HttpUrl;

public final class PharmacyModule_ProvideBaseUrlFactory implements Factory<HttpUrl> {
  private final PharmacyModule module;

  private final Provider<ApplicationEnvironmentComponent> appEnvironmentProvider;

  public PharmacyModule_ProvideBaseUrlFactory(PharmacyModule module,
      Provider<ApplicationEnvironmentComponent> appEnvironmentProvider) {
    this.module = module;
    this.appEnvironmentProvider = appEnvironmentProvider;
  }

  @Override
  public HttpUrl get() {
    // Nothing is cached here, so each call recomputes the URL; any reuse depends on how the
    // component wraps this factory.
    return provideBaseUrl(module, appEnvironmentProvider.get());
  }

  public static PharmacyModule_ProvideBaseUrlFactory create(PharmacyModule module,
      Provider<ApplicationEnvironmentComponent> appEnvironmentProvider) {
    return new PharmacyModule_ProvideBaseUrlFactory(module, appEnvironmentProvider);
  }

  public static HttpUrl provideBaseUrl(PharmacyModule instance,
      ApplicationEnvironmentComponent appEnvironment) {
    // A null from the module throws NullPointerException with this message instead of entering the
    // graph.
    return Preconditions.checkNotNull(instance.provideBaseUrl(appEnvironment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
