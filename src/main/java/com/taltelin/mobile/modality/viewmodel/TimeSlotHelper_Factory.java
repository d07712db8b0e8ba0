/*
 * Builds a TimeSlotHelper from six dependencies, each obtained through a Dagger provider.
 * Providers are stored by the constructor or by create, and every get() resolves all six in order
 * and passes them to newInstance, which calls the TimeSlotHelper constructor. No instance is kept,
 * so each get() yields a new helper, and newInstance allows building one directly from values
 * already at hand.
 */
package com.taltelin.mobile.modality.viewmodel;

import android.content.Context;

import com.taltelin.mobile.addressbook.util.AddressBookPreferences;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.modality.data.ModalityManager;
import com.taltelin.mobile.modality.data.UserModalityManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimeSlotHelper_Factory implements Factory<TimeSlotHelper> {
  /**
   * First provider resolved by get(); its ConfigurationComponent becomes the helper's first
   * constructor argument.
   */
  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<UserModalityManager> userModalityManagerProvider;

  private final Provider<ModalityManager> modalityManagerProvider;

  private final Provider<AddressBookPreferences> addressBookPreferencesProvider;

  /**
   * Unlike the view model factory above, this factory takes Context as its last dependency, and
   * get() resolves it last.
   */
  private final Provider<Context> contextProvider;

  /**
   * Stores the six providers without calling them, so building the factory triggers no dependency
   * creation.
   */
  public TimeSlotHelper_Factory(Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<ModalityManager> modalityManagerProvider,
      Provider<AddressBookPreferences> addressBookPreferencesProvider,
      Provider<Context> contextProvider) {
    this.configurationComponentProvider = configurationComponentProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.userModalityManagerProvider = userModalityManagerProvider;
    this.modalityManagerProvider = modalityManagerProvider;
    this.addressBookPreferencesProvider = addressBookPreferencesProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Resolves configurationComponent, taltelinContext, userModalityManager, modalityManager,
   * addressBookPreferences and then context; an exception from one provider stops the rest and no
   * helper is created.
   */
  @Override
  public TimeSlotHelper get() {
    return newInstance(configurationComponentProvider.get(), taltelinContextProvider.get(), userModalityManagerProvider.get(), modalityManagerProvider.get(), addressBookPreferencesProvider.get(), contextProvider.get());
  }

  public static TimeSlotHelper_Factory create(
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<ModalityManager> modalityManagerProvider,
      Provider<AddressBookPreferences> addressBookPreferencesProvider,
      Provider<Context> contextProvider) {
    return new TimeSlotHelper_Factory(configurationComponentProvider, taltelinContextProvider, userModalityManagerProvider, modalityManagerProvider, addressBookPreferencesProvider, contextProvider);
  }

  /**
   * Passes the six values in order to the TimeSlotHelper constructor, with no checks or
   * conversion.
   */
  public static TimeSlotHelper newInstance(ConfigurationComponent configurationComponent,
      TaltelinContext taltelinContext, UserModalityManager userModalityManager,
      ModalityManager modalityManager, AddressBookPreferences addressBookPreferences,
      Context context) {
    return new TimeSlotHelper(configurationComponent, taltelinContext, userModalityManager, modalityManager, addressBookPreferences, context);
  }
}
