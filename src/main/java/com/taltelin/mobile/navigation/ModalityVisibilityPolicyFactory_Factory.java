/*
 * Builds a ModalityVisibilityPolicyFactory around the user modality manager. The constructor and
 * create() store the provider. get() reads the provider and passes the manager to newInstance, so
 * each call returns a distinct factory object.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.modality.data.UserModalityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModalityVisibilityPolicyFactory_Factory implements Factory<ModalityVisibilityPolicyFactory> {

  private final Provider<UserModalityManager> userModalityManagerProvider;

  public ModalityVisibilityPolicyFactory_Factory(
      Provider<UserModalityManager> userModalityManagerProvider) {
    this.userModalityManagerProvider = userModalityManagerProvider;
  }

  @Override
  public ModalityVisibilityPolicyFactory get() {
    // The manager is fetched on this call and not remembered between calls.
    return newInstance(userModalityManagerProvider.get());
  }

  public static ModalityVisibilityPolicyFactory_Factory create(
      Provider<UserModalityManager> userModalityManagerProvider) {
    return new ModalityVisibilityPolicyFactory_Factory(userModalityManagerProvider);
  }

  public static ModalityVisibilityPolicyFactory newInstance(
      UserModalityManager userModalityManager) {
    return new ModalityVisibilityPolicyFactory(userModalityManager);
  }
}
