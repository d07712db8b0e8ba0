/*
 * Supplies a TaltelinVersion to a Dagger graph. Each get() call reads a TaltelinContext from the
 * injected provider and passes it to AppModule.Companion.provideVersion$core_release. The static
 * create() wraps a given provider in a new factory. Nothing is cached here, so every get() asks
 * the module again and may return a different instance.
 */
package com.taltelin.mobile.dagger;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinVersion;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_Companion_ProvideVersion$core_releaseFactory implements Factory<TaltelinVersion> {
  private final Provider<TaltelinContext> kontextProvider;

  public AppModule_Companion_ProvideVersion$core_releaseFactory(
      Provider<TaltelinContext> kontextProvider) {
    this.kontextProvider = kontextProvider;
  }

  @Override
  public TaltelinVersion get() {
    return provideVersion$core_release(kontextProvider.get());
  }

  public static AppModule_Companion_ProvideVersion$core_releaseFactory create(
      Provider<TaltelinContext> kontextProvider) {
    return new AppModule_Companion_ProvideVersion$core_releaseFactory(kontextProvider);
  }

  public static TaltelinVersion provideVersion$core_release(TaltelinContext kontext) {
    // If the module method returns null, Preconditions.checkNotNull throws a NullPointerException
    // with this message, so callers never receive a null version.
    return Preconditions.checkNotNull(AppModule.Companion.provideVersion$core_release(kontext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
