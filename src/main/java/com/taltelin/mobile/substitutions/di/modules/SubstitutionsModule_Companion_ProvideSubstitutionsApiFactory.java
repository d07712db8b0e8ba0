/*
 * Supplies the SubstitutionsApi binding by passing a Retrofit, a Context and a
 * ConfigurationComponent to SubstitutionsModule.Companion.provideSubstitutionsApi. Each get()
 * pulls one value from every provider and calls the module method again; nothing in this class
 * caches the result.
 */
package com.taltelin.mobile.substitutions.di.modules;

import android.content.Context;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.substitutions.network.SubstitutionsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SubstitutionsModule_Companion_ProvideSubstitutionsApiFactory implements Factory<SubstitutionsApi> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ConfigurationComponent> configProvider;

  public SubstitutionsModule_Companion_ProvideSubstitutionsApiFactory(
      Provider<Retrofit> retrofitProvider, Provider<Context> contextProvider,
      Provider<ConfigurationComponent> configProvider) {
    this.retrofitProvider = retrofitProvider;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  @Override
  public SubstitutionsApi get() {
    // Providers are resolved in argument order: Retrofit first, then Context, then the
    // configuration.
    return provideSubstitutionsApi(retrofitProvider.get(), contextProvider.get(), configProvider.get());
  }

  /**
   * Only stores the three providers; none of them is resolved until get() runs.
   */
  public static SubstitutionsModule_Companion_ProvideSubstitutionsApiFactory create(
      Provider<Retrofit> retrofitProvider, Provider<Context> contextProvider,
      Provider<ConfigurationComponent> configProvider) {
    return new SubstitutionsModule_Companion_ProvideSubstitutionsApiFactory(retrofitProvider, contextProvider, configProvider);
  }

  public static SubstitutionsApi provideSubstitutionsApi(Retrofit retrofit, Context context,
      ConfigurationComponent config) {
    // The binding is not marked @Nullable, so a null from the module method is turned into a
    // NullPointerException carrying this message instead of being injected.
    return Preconditions.checkNotNull(SubstitutionsModule.Companion.provideSubstitutionsApi(retrofit, context, config), "Cannot return null from a non-@Nullable @Provides method");
  }
}
