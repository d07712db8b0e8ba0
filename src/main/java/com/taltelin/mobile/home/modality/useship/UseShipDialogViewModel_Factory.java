/*
 * Makes UseShipDialogViewModel instances for Dagger from a Context provider and a
 * UserModalityManager provider. get() resolves both and passes them to newInstance().
 */
package com.taltelin.mobile.home.modality.useship;

import android.content.Context;

import com.taltelin.mobile.modality.data.UserModalityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UseShipDialogViewModel_Factory implements Factory<UseShipDialogViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<UserModalityManager> userModalityManagerProvider;

  public UseShipDialogViewModel_Factory(Provider<Context> contextProvider,
      Provider<UserModalityManager> userModalityManagerProvider) {
    this.contextProvider = contextProvider;
    this.userModalityManagerProvider = userModalityManagerProvider;
  }

  @Override
  public UseShipDialogViewModel get() {
    // Both providers are read on every call, and no view model is kept between calls.
    return newInstance(contextProvider.get(), userModalityManagerProvider.get());
  }

  public static UseShipDialogViewModel_Factory create(Provider<Context> contextProvider,
      Provider<UserModalityManager> userModalityManagerProvider) {
    return new UseShipDialogViewModel_Factory(contextProvider, userModalityManagerProvider);
  }

  /**
   * Builds the view model directly from dependencies the caller already holds, in the same order
   * the constructor takes them.
   */
  public static UseShipDialogViewModel newInstance(Context context,
      UserModalityManager userModalityManager) {
    return new UseShipDialogViewModel(context, userModalityManager);
  }
}
