/*
 * Lets Dagger supply a CartIntentServiceHelper by handing the context from its provider to
 * ModifyModule.Companion.providesCartIntentServiceHelper. The static method can also be called
 * directly when a context is already in hand.
 */
package com.taltelin.mobile.modifyorder.di;

import com.taltelin.mobile.cart.service.CartIntentServiceHelper;
import com.taltelin.mobile.context.TaltelinContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Nothing is cached. Each get() takes a TaltelinContext from the provider and builds a new helper.
 */
public final class ModifyModule_Companion_ProvidesCartIntentServiceHelperFactory implements Factory<CartIntentServiceHelper> {
  private final Provider<TaltelinContext> kontextProvider;

  /**
   * The provider is only stored here and is first queried when get() runs.
   */
  public ModifyModule_Companion_ProvidesCartIntentServiceHelperFactory(
      Provider<TaltelinContext> kontextProvider) {
    this.kontextProvider = kontextProvider;
  }

  @Override
  public CartIntentServiceHelper get() {
    return providesCartIntentServiceHelper(kontextProvider.get());
  }

  public static ModifyModule_Companion_ProvidesCartIntentServiceHelperFactory create(
      Provider<TaltelinContext> kontextProvider) {
    return new ModifyModule_Companion_ProvidesCartIntentServiceHelperFactory(kontextProvider);
  }

  public static CartIntentServiceHelper providesCartIntentServiceHelper(TaltelinContext kontext) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message, because that provides method is not marked @Nullable.
    return Preconditions.checkNotNull(ModifyModule.Companion.providesCartIntentServiceHelper(kontext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
