/*
 * Builds a LAFObjectsInterceptor from a ModalityRepository and a Gson. Both are fetched from their
 * providers on each get and passed to newInstance, which calls the constructor.
 */
package com.taltelin.mobile.modality;

import com.google.gson.Gson;
import com.taltelin.mobile.modality.room.ModalityRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LAFObjectsInterceptor_Factory implements Factory<LAFObjectsInterceptor> {
  private final Provider<ModalityRepository> repositoryProvider;

  private final Provider<Gson> gsonProvider;

  public LAFObjectsInterceptor_Factory(Provider<ModalityRepository> repositoryProvider,
      Provider<Gson> gsonProvider) {
    this.repositoryProvider = repositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public LAFObjectsInterceptor get() {
    // The repository is fetched before the Gson, matching the constructor's parameter order.
    return newInstance(repositoryProvider.get(), gsonProvider.get());
  }

  public static LAFObjectsInterceptor_Factory create(
      Provider<ModalityRepository> repositoryProvider, Provider<Gson> gsonProvider) {
    return new LAFObjectsInterceptor_Factory(repositoryProvider, gsonProvider);
  }

  public static LAFObjectsInterceptor newInstance(ModalityRepository repository, Gson gson) {
    return new LAFObjectsInterceptor(repository, gson);
  }
}
