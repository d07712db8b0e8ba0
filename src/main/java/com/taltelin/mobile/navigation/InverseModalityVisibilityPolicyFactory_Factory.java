/*
 * Builds an InverseModalityVisibilityPolicyFactory around the user modality manager. The only
 * provider is read inside get(), not at construction. Every get() therefore builds a new factory
 * object around the manager the provider supplies at that time.
 */
package com.taltelin.mobile.navigation;

import com.taltelin.mobile.modality.data.UserModalityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InverseModalityVisibilityPolicyFactory_Factory implements Factory<InverseModalityVisibilityPolicyFactory> {

  private final Provider<UserModalityManager> userModalityManagerProvider;

  public InverseModalityVisibilityPolicyFactory_Factory(
      Provider<UserModalityManager> userModalityManagerProvider) {
    this.userModalityManagerProvider = userModalityManagerProvider;
  }

  @Override
  public InverseModalityVisibilityPolicyFactory get() {
    // The manager is resolved at this point. newInstance just forwards it to the constructor.
    return newInstance(userModalityManagerProvider.get());
  }

  public static InverseModalityVisibilityPolicyFactory_Factory create(
      Provider<UserModalityManager> userModalityManagerProvider) {
    return new InverseModalityVisibilityPolicyFactory_Factory(userModalityManagerProvider);
  }

  public static InverseModalityVisibilityPolicyFactory newInstance(
      UserModalityManager userModalityManager) {
    return new InverseModalityVisibilityPolicyFactory(userModalityManager);
  }
}
