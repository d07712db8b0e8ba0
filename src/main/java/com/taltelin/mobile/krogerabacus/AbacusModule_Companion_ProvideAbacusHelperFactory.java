/*
 * Supplies an AbacusHelper by forwarding the context, banner and environment to
 * provideAbacusHelper on AbacusModule's companion object. Each of the three is read once per get
 * from its provider. The static provideAbacusHelper can also be called with values already in
 * hand, and like get it returns whatever the module method returns.
 */
package com.taltelin.mobile.krogerabacus;

import android.content.Context;

import com.taltelin.mobile.abacus.AbacusHelper;
import com.taltelin.mobile.abacus.Environment;
import com.taltelin.mobile.context.TaltelinBanner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AbacusModule_Companion_ProvideAbacusHelperFactory implements Factory<AbacusHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<TaltelinBanner> bannerProvider;

  private final Provider<Environment> environmentProvider;

  public AbacusModule_Companion_ProvideAbacusHelperFactory(Provider<Context> contextProvider,
      Provider<TaltelinBanner> bannerProvider, Provider<Environment> environmentProvider) {
    this.contextProvider = contextProvider;
    this.bannerProvider = bannerProvider;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public AbacusHelper get() {
    return provideAbacusHelper(contextProvider.get(), bannerProvider.get(), environmentProvider.get());
  }

  public static AbacusModule_Companion_ProvideAbacusHelperFactory create(
      Provider<Context> contextProvider, Provider<TaltelinBanner> bannerProvider,
      Provider<Environment> environmentProvider) {
    return new AbacusModule_Companion_ProvideAbacusHelperFactory(contextProvider, bannerProvider, environmentProvider);
  }

  /**
   * If the module method returns null, this throws a NullPointerException with the given message,
   * so this factory never hands out null.
   */
  public static AbacusHelper provideAbacusHelper(Context context, TaltelinBanner banner,
      Environment environment) {
    return Preconditions.checkNotNull(AbacusModule.Companion.provideAbacusHelper(context, banner, environment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
