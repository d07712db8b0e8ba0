/*
 * Builds UserUnAuthorized objects for a Dagger graph from four providers: application context,
 * authorization interruption responder, user manager component and sign-out manager. The graph
 * calls create once to wrap the providers and then calls get on each request. get pulls one value
 * from every provider and hands them to newInstance, which calls the constructor with the
 * arguments in the same order.
 */
package com.taltelin.mobile.user.service.ws;

import android.content.Context;

import com.taltelin.mobile.home.logout.SignOutManager;
import com.taltelin.mobile.service.AuthorizationInterruptionResponder;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserUnAuthorized_Factory implements Factory<UserUnAuthorized> {
  /**
   * Providers are stored and not resolved here, so no dependency is looked up until get runs.
   */
  private final Provider<Context> applicationContextProvider;

  private final Provider<AuthorizationInterruptionResponder> authResponderProvider;

  private final Provider<TaltelinUserManagerComponent> taltelinUserManagerComponentProvider;

  private final Provider<SignOutManager> signOutManagerProvider;

  public UserUnAuthorized_Factory(Provider<Context> applicationContextProvider,
      Provider<AuthorizationInterruptionResponder> authResponderProvider,
      Provider<TaltelinUserManagerComponent> taltelinUserManagerComponentProvider,
      Provider<SignOutManager> signOutManagerProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.authResponderProvider = authResponderProvider;
    this.taltelinUserManagerComponentProvider = taltelinUserManagerComponentProvider;
    this.signOutManagerProvider = signOutManagerProvider;
  }

  @Override
  public UserUnAuthorized get() {
    // Every call asks each provider again, so whether dependencies are shared between instances
    // depends only on the providers. The providers are evaluated left to right, and if one throws,
    // the later ones are never called.
    return newInstance(applicationContextProvider.get(), authResponderProvider.get(), taltelinUserManagerComponentProvider.get(), signOutManagerProvider.get());
  }

  public static UserUnAuthorized_Factory create(
      Provider<Context> applicationContextProvider,
      Provider<AuthorizationInterruptionResponder> authResponderProvider,
      Provider<TaltelinUserManagerComponent> taltelinUserManagerComponentProvider,
      Provider<SignOutManager> signOutManagerProvider) {
    return new UserUnAuthorized_Factory(applicationContextProvider, authResponderProvider, taltelinUserManagerComponentProvider, signOutManagerProvider);
  }

  public static UserUnAuthorized newInstance(Context applicationContext,
      AuthorizationInterruptionResponder authResponder,
      TaltelinUserManagerComponent taltelinUserManagerComponent, SignOutManager signOutManager) {
    // Callers that already hold the four dependencies can use this directly, without any
    // providers.
    return new UserUnAuthorized(applicationContext, authResponder, taltelinUserManagerComponent, signOutManager);
  }
}
