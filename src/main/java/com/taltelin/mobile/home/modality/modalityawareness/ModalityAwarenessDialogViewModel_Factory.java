/*
 * Builds ModalityAwarenessDialogViewModel instances for Dagger from four providers: an Android
 * Context, a UserModalityManager, AddressBookPreferences and an AnalyticsManager. get() resolves
 * all four in the order of the constructor's parameters and then calls newInstance().
 * newInstance() is the only place in this class that calls the view model's constructor. Nothing
 * is cached, so each get() makes a new view model.
 */
package com.taltelin.mobile.home.modality.modalityawareness;

import android.content.Context;

import com.taltelin.mobile.addressbook.util.AddressBookPreferences;
import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.modality.data.UserModalityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ModalityAwarenessDialogViewModel_Factory implements Factory<ModalityAwarenessDialogViewModel> {
  /**
   * The binding in the graph decides which Context arrives here, and the factory passes it through
   * unchanged.
   */
  private final Provider<Context> contextProvider;

  private final Provider<UserModalityManager> userModalityManagerProvider;

  private final Provider<AddressBookPreferences> addressBookPreferencesProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public ModalityAwarenessDialogViewModel_Factory(Provider<Context> contextProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<AddressBookPreferences> addressBookPreferencesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.contextProvider = contextProvider;
    this.userModalityManagerProvider = userModalityManagerProvider;
    this.addressBookPreferencesProvider = addressBookPreferencesProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public ModalityAwarenessDialogViewModel get() {
    // If any provider throws, the providers after it are not read and no view model is built.
    return newInstance(contextProvider.get(), userModalityManagerProvider.get(), addressBookPreferencesProvider.get(), analyticsManagerProvider.get());
  }

  public static ModalityAwarenessDialogViewModel_Factory create(
      Provider<Context> contextProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<AddressBookPreferences> addressBookPreferencesProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ModalityAwarenessDialogViewModel_Factory(contextProvider, userModalityManagerProvider, addressBookPreferencesProvider, analyticsManagerProvider);
  }

  /**
   * Static route for callers that already have all four dependencies. The arguments go to the
   * constructor in the same order.
   */
  public static ModalityAwarenessDialogViewModel newInstance(Context context,
      UserModalityManager userModalityManager, AddressBookPreferences addressBookPreferences,
      AnalyticsManager analyticsManager) {
    return new ModalityAwarenessDialogViewModel(context, userModalityManager, addressBookPreferences, analyticsManager);
  }
}
