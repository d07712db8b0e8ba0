/*
 * Provides the preferences manager by resolving an Android Context and passing it to a static
 * method on PreferencesManagerProviderModule.Companion. Unlike the HomeSearchRepositoryModule
 * factories, it holds no module instance, only the context provider.
 */
package com.taltelin.mobile.home.search.repository;

import android.content.Context;

import com.taltelin.mobile.context.TaltelinPreferencesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesManagerProviderModule_Companion_ProvidePreferencesManager$app_fredmeyerReleaseFactory implements Factory<TaltelinPreferencesManager> {
  private final Provider<Context> contextProvider;

  public PreferencesManagerProviderModule_Companion_ProvidePreferencesManager$app_fredmeyerReleaseFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TaltelinPreferencesManager get() {
    // Resolves the context on each call and delegates, so each get runs the companion method
    // again.
    return providePreferencesManager$app_fredmeyerRelease(contextProvider.get());
  }

  public static PreferencesManagerProviderModule_Companion_ProvidePreferencesManager$app_fredmeyerReleaseFactory create(
      Provider<Context> contextProvider) {
    return new PreferencesManagerProviderModule_Companion_ProvidePreferencesManager$app_fredmeyerReleaseFactory(contextProvider);
  }

  public static TaltelinPreferencesManager providePreferencesManager$app_fredmeyerRelease(
      Context context) {
    // Calls the companion method through the Companion field with no module instance. A null
    // result throws a NullPointerException with this message.
    return Preconditions.checkNotNull(PreferencesManagerProviderModule.Companion.providePreferencesManager$app_fredmeyerRelease(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
