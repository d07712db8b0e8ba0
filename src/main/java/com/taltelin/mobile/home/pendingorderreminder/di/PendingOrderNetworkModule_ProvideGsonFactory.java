/*
 * A Dagger factory for Gson: get() and the static provideGson() both call
 * PendingOrderNetworkModule.provideGson() and refuse a null result, and create() returns one
 * shared factory.
 */
package com.taltelin.mobile.home.pendingorderreminder.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Binds Gson by delegating to PendingOrderNetworkModule; each get() makes a new one.
 */
public final class PendingOrderNetworkModule_ProvideGsonFactory implements Factory<Gson> {
  @Override
  public Gson get() {
    return provideGson();
  }

  public static PendingOrderNetworkModule_ProvideGsonFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Gson provideGson() {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(PendingOrderNetworkModule.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The JVM creates INSTANCE once, on the first create() call, even across threads.
   */
  private static final class InstanceHolder {
    private static final PendingOrderNetworkModule_ProvideGsonFactory INSTANCE = new PendingOrderNetworkModule_ProvideGsonFactory();
  }
}
