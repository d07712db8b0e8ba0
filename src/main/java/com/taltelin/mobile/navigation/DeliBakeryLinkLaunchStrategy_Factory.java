/*
 * Builds a DeliBakeryLinkLaunchStrategy from four inputs: an Android Context, a TaltelinContext,
 * the user-manager component and the store-manager component. The constructor and create() store
 * the four providers without reading them. Each get() pulls one value from every provider and
 * forwards all four to newInstance, which calls the strategy constructor. A provider that throws
 * makes get() fail before any strategy exists.
 */
package com.taltelin.mobile.navigation;

import android.content.Context;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DeliBakeryLinkLaunchStrategy_Factory implements Factory<DeliBakeryLinkLaunchStrategy> {

  private final Provider<Context> contextProvider;

  private final Provider<TaltelinContext> kontextProvider;

  /**
   * Yields the user-manager component, which becomes the strategy's third constructor argument.
   */
  private final Provider<TaltelinUserManagerComponent> userManagerComponentProvider;

  /**
   * Yields the store-manager component, which becomes the fourth and last constructor argument.
   */
  private final Provider<StoreManagerComponent> storeManagerComponentProvider;

  public DeliBakeryLinkLaunchStrategy_Factory(Provider<Context> contextProvider,
      Provider<TaltelinContext> kontextProvider,
      Provider<TaltelinUserManagerComponent> userManagerComponentProvider,
      Provider<StoreManagerComponent> storeManagerComponentProvider) {
    this.contextProvider = contextProvider;
    this.kontextProvider = kontextProvider;
    this.userManagerComponentProvider = userManagerComponentProvider;
    this.storeManagerComponentProvider = storeManagerComponentProvider;
  }

  @Override
  public DeliBakeryLinkLaunchStrategy get() {
    // The providers are read in argument order and each call yields a new strategy. Nothing is
    // cached between calls.
    return newInstance(contextProvider.get(), kontextProvider.get(), userManagerComponentProvider.get(), storeManagerComponentProvider.get());
  }

  public static DeliBakeryLinkLaunchStrategy_Factory create(Provider<Context> contextProvider,
      Provider<TaltelinContext> kontextProvider,
      Provider<TaltelinUserManagerComponent> userManagerComponentProvider,
      Provider<StoreManagerComponent> storeManagerComponentProvider) {
    return new DeliBakeryLinkLaunchStrategy_Factory(contextProvider, kontextProvider, userManagerComponentProvider, storeManagerComponentProvider);
  }

  public static DeliBakeryLinkLaunchStrategy newInstance(Context context, TaltelinContext kontext,
      TaltelinUserManagerComponent userManagerComponent,
      StoreManagerComponent storeManagerComponent) {
    return new DeliBakeryLinkLaunchStrategy(context, kontext, userManagerComponent, storeManagerComponent);
  }
}
