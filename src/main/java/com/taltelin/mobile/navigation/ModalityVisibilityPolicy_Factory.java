/*
 * Builds a ModalityVisibilityPolicy from the user modality manager. The provider is stored at
 * construction and read in get(), which forwards the manager to newInstance to construct a new
 * policy on each call.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.modality.data.UserModalityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModalityVisibilityPolicy_Factory implements Factory<ModalityVisibilityPolicy> {

  private final Provider<UserModalityManager> userModalityManagerProvider;

  public ModalityVisibilityPolicy_Factory(
      Provider<UserModalityManager> userModalityManagerProvider) {
    this.userModalityManagerProvider = userModalityManagerProvider;
  }

  @Override
  public ModalityVisibilityPolicy get() {
    // If the provider throws, no policy is built and the exception reaches the caller.
    return newInstance(userModalityManagerProvider.get());
  }

  public static ModalityVisibilityPolicy_Factory create(
      Provider<UserModalityManager> userModalityManagerProvider) {
    return new ModalityVisibilityPolicy_Factory(userModalityManagerProvider);
  }

  public static ModalityVisibilityPolicy newInstance(UserModalityManager userModalityManager) {
    return new ModalityVisibilityPolicy(userModalityManager);
  }
}
