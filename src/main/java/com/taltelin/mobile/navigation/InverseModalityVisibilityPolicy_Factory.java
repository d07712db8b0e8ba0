/*
 * Builds an InverseModalityVisibilityPolicy from the user modality manager. The single provider is
 * kept at construction and read only when get() is called. get() hands its value to newInstance,
 * which constructs a new policy each time.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.modality.data.UserModalityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InverseModalityVisibilityPolicy_Factory implements Factory<InverseModalityVisibilityPolicy> {

  private final Provider<UserModalityManager> userModalityManagerProvider;

  public InverseModalityVisibilityPolicy_Factory(
      Provider<UserModalityManager> userModalityManagerProvider) {
    this.userModalityManagerProvider = userModalityManagerProvider;
  }

  @Override
  public InverseModalityVisibilityPolicy get() {
    // One provider read and one construction per call. No instance is reused.
    return newInstance(userModalityManagerProvider.get());
  }

  public static InverseModalityVisibilityPolicy_Factory create(
      Provider<UserModalityManager> userModalityManagerProvider) {
    return new InverseModalityVisibilityPolicy_Factory(userModalityManagerProvider);
  }

  public static InverseModalityVisibilityPolicy newInstance(
      UserModalityManager userModalityManager) {
    return new InverseModalityVisibilityPolicy(userModalityManager);
  }
}
