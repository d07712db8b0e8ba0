/*
 * Builds an AddAllResultViewModel around a UserModalityManager. Each get call asks the provider
 * again and constructs a new view model, while newInstance lets a caller pass the manager in
 * directly without any provider.
 */
package com.taltelin.mobile.mypurchases.addallresult;

import com.taltelin.mobile.modality.data.UserModalityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddAllResultViewModel_Factory implements Factory<AddAllResultViewModel> {
  private final Provider<UserModalityManager> modalityManagerProvider;

  public AddAllResultViewModel_Factory(Provider<UserModalityManager> modalityManagerProvider) {
    this.modalityManagerProvider = modalityManagerProvider;
  }

  @Override
  public AddAllResultViewModel get() {
    // Nothing is cached here, so two get calls give two separate view models.
    return newInstance(modalityManagerProvider.get());
  }

  public static AddAllResultViewModel_Factory create(
      Provider<UserModalityManager> modalityManagerProvider) {
    return new AddAllResultViewModel_Factory(modalityManagerProvider);
  }

  public static AddAllResultViewModel newInstance(UserModalityManager modalityManager) {
    return new AddAllResultViewModel(modalityManager);
  }
}
