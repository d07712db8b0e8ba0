/*
 * Builds the TimeSlotHelper for dependency injection from six dependencies: the configuration
 * component, TaltelinContext, ModalityManager, UserModalityManager, AddressBookPreferences and an
 * Android Context. It holds one Provider per dependency. On each get() it resolves all six and
 * hands them, in that order, to UserModalityModule.Companion.provideTimeSlotUtil. create wires the
 * providers into a new factory, and provideTimeSlotUtil can also be called directly with instances
 * already in hand.
 */
package com.taltelin.mobile.modality.di;

import android.content.Context;

import com.taltelin.mobile.addressbook.util.AddressBookPreferences;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.modality.data.ModalityManager;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.modality.viewmodel.TimeSlotHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserModalityModule_Companion_ProvideTimeSlotUtilFactory implements Factory<TimeSlotHelper> {
  // There is one provider per argument of the module method. They are stored unchanged and are
  // read only in get().
  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<ModalityManager> modalityManagerProvider;

  private final Provider<UserModalityManager> userModalityManagerProvider;

  private final Provider<AddressBookPreferences> addressBookPreferencesProvider;

  private final Provider<Context> contextProvider;

  public UserModalityModule_Companion_ProvideTimeSlotUtilFactory(
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ModalityManager> modalityManagerProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<AddressBookPreferences> addressBookPreferencesProvider,
      Provider<Context> contextProvider) {
    this.configurationComponentProvider = configurationComponentProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.modalityManagerProvider = modalityManagerProvider;
    this.userModalityManagerProvider = userModalityManagerProvider;
    this.addressBookPreferencesProvider = addressBookPreferencesProvider;
    this.contextProvider = contextProvider;
  }

  // Every provider is resolved on every call, in argument order, with nothing cached. Any reuse of
  // the resulting TimeSlotHelper therefore depends on the providers and on the module method, not
  // on this class.
  @Override
  public TimeSlotHelper get() {
    return provideTimeSlotUtil(configurationComponentProvider.get(), taltelinContextProvider.get(), modalityManagerProvider.get(), userModalityManagerProvider.get(), addressBookPreferencesProvider.get(), contextProvider.get());
  }

  public static UserModalityModule_Companion_ProvideTimeSlotUtilFactory create(
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<ModalityManager> modalityManagerProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<AddressBookPreferences> addressBookPreferencesProvider,
      Provider<Context> contextProvider) {
    return new UserModalityModule_Companion_ProvideTimeSlotUtilFactory(configurationComponentProvider, taltelinContextProvider, modalityManagerProvider, userModalityManagerProvider, addressBookPreferencesProvider, contextProvider);
  }

  // This static path skips the providers entirely, so the caller must supply all six objects
  // itself, including the Android Context.
  public static TimeSlotHelper provideTimeSlotUtil(
      ConfigurationComponent configurationComponent, TaltelinContext taltelinContext,
      ModalityManager modalityManager, UserModalityManager userModalityManager,
      AddressBookPreferences addressBookPreferences, Context context) {
    // A null from the module method turns into a NullPointerException with this message instead of
    // reaching the injection site.
    return Preconditions.checkNotNull(UserModalityModule.Companion.provideTimeSlotUtil(configurationComponent, taltelinContext, modalityManager, userModalityManager, addressBookPreferences, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
