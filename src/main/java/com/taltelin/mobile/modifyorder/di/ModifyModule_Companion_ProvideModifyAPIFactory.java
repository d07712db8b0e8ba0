/*
 * Lets the component build a ModifyAPI on request, with the Retrofit instance resolved at get()
 * time rather than at construction.
 */
package com.taltelin.mobile.modifyorder.di;

import com.taltelin.mobile.modifyorder.network.ModifyAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies ModifyAPI by passing the provided Retrofit to ModifyModule.Companion. It keeps no
 * instance of its own.
 */
public final class ModifyModule_Companion_ProvideModifyAPIFactory implements Factory<ModifyAPI> {
  /**
   * Resolved anew on each get(), not held as an instance.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ModifyModule_Companion_ProvideModifyAPIFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ModifyAPI get() {
    // Each call makes a new ModifyAPI, because the provides method has no scope.
    return provideModifyAPI(retrofitProvider.get());
  }

  public static ModifyModule_Companion_ProvideModifyAPIFactory create(
      Provider<Retrofit> retrofitProvider) {
    // Does the same as calling the constructor.
    return new ModifyModule_Companion_ProvideModifyAPIFactory(retrofitProvider);
  }

  public static ModifyAPI provideModifyAPI(Retrofit retrofit) {
    // If the companion returns null, checkNotNull throws a NullPointerException with this message,
    // so the binding is never null.
    return Preconditions.checkNotNull(ModifyModule.Companion.provideModifyAPI(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
