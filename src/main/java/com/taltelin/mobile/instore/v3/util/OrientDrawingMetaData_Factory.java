/*
 * Builds OrientDrawingMetaData from a Context that is fetched from the provider on every get()
 * call. Which Context arrives is decided by the binding behind the provider, not here.
 */
package com.taltelin.mobile.instore.v3.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrientDrawingMetaData_Factory implements Factory<OrientDrawingMetaData> {
  private final Provider<Context> contextProvider;

  public OrientDrawingMetaData_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OrientDrawingMetaData get() {
    return newInstance(contextProvider.get());
  }

  public static OrientDrawingMetaData_Factory create(Provider<Context> contextProvider) {
    return new OrientDrawingMetaData_Factory(contextProvider);
  }

  /**
   * This skips the provider, so the caller chooses the Context it passes.
   */
  public static OrientDrawingMetaData newInstance(Context context) {
    return new OrientDrawingMetaData(context);
  }
}
