package com.taltelin.mobile.modality.di;

import com.taltelin.mobile.modality.api.ModalityApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies the ModalityApi binding, which makes each call through the Gson Retrofit. Written by hand in Dagger's generated
 * style: Dagger makes no factories for a module it reads from compiled classes.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ModalityModule_Companion_ProvideModalityApiFactory implements Factory<ModalityApi> {
  private final Provider<Retrofit> retrofitProvider;

  public ModalityModule_Companion_ProvideModalityApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ModalityApi get() {
    return provideModalityApi(retrofitProvider);
  }

  public static ModalityModule_Companion_ProvideModalityApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new ModalityModule_Companion_ProvideModalityApiFactory(retrofitProvider);
  }

  public static ModalityApi provideModalityApi(Provider<Retrofit> retrofit) {
    return Preconditions.checkNotNull(ModalityModule.Companion.provideModalityApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
