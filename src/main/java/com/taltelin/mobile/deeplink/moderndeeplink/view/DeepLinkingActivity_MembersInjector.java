/*
 * Dagger members injector that fills the deepLinkHandler field of a DeepLinkingActivity after the
 * activity already exists, instead of through its constructor.
 */
package com.taltelin.mobile.deeplink.moderndeeplink.view;

import com.taltelin.mobile.deeplink.DeepLinkHandler;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class DeepLinkingActivity_MembersInjector implements MembersInjector<DeepLinkingActivity> {
  private final Provider<DeepLinkHandler> deepLinkHandlerProvider;

  public DeepLinkingActivity_MembersInjector(
      Provider<DeepLinkHandler> deepLinkHandlerProvider) {
    this.deepLinkHandlerProvider = deepLinkHandlerProvider;
  }

  public static MembersInjector<DeepLinkingActivity> create(
      Provider<DeepLinkHandler> deepLinkHandlerProvider) {
    return new DeepLinkingActivity_MembersInjector(deepLinkHandlerProvider);
  }

  @Override
  public void injectMembers(DeepLinkingActivity instance) {
    // Takes a fresh handler from the provider for every activity injected.
    injectDeepLinkHandler(instance, deepLinkHandlerProvider.get());
  }

  /**
   * Writes the field directly, so deepLinkHandler must not be private in DeepLinkingActivity. The
   * annotation records which field this method fills.
   */
  @InjectedFieldSignature("com.taltelin.mobile.deeplink.moderndeeplink.view.DeepLinkingActivity.deepLinkHandler")
  public static void injectDeepLinkHandler(DeepLinkingActivity instance,
      DeepLinkHandler deepLinkHandler) {
    instance.deepLinkHandler = deepLinkHandler;
  }
}
