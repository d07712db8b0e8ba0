/*
 * Exposes NetworkModule's Moshi method to Dagger: get() calls that method on the stored module and
 * rejects a null result.
 */
package com.taltelin.mobile.http;

import com.squareup.moshi.Moshi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvideMoshi$http_adapter_releaseFactory implements Factory<Moshi> {
  private final NetworkModule module;

  public NetworkModule_ProvideMoshi$http_adapter_releaseFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Moshi get() {
    return provideMoshi$http_adapter_release(module);
  }

  public static NetworkModule_ProvideMoshi$http_adapter_releaseFactory create(
      NetworkModule module) {
    return new NetworkModule_ProvideMoshi$http_adapter_releaseFactory(module);
  }

  public static Moshi provideMoshi$http_adapter_release(NetworkModule instance) {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // returns null, because the binding is not marked @Nullable.
    return Preconditions.checkNotNull(instance.provideMoshi$http_adapter_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
