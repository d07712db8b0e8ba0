/*
 * Builds a new CheckInViewModel from a check-in API and check-in preferences, each resolved from
 * its provider only when get() is called. newInstance holds the constructor call so it can also be
 * used without providers.
 */
package com.taltelin.mobile.checkin;

import com.taltelin.mobile.checkin.network.CheckInApi;
import com.taltelin.mobile.checkin.utils.CheckInPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckInViewModel_Factory implements Factory<CheckInViewModel> {
  private final Provider<CheckInApi> apiProvider;

  private final Provider<CheckInPreferences> prefsProvider;

  public CheckInViewModel_Factory(Provider<CheckInApi> apiProvider,
      Provider<CheckInPreferences> prefsProvider) {
    this.apiProvider = apiProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public CheckInViewModel get() {
    // Each call yields a separate view model, so keeping one per screen is left to whatever calls
    // get().
    return newInstance(apiProvider.get(), prefsProvider.get());
  }

  public static CheckInViewModel_Factory create(Provider<CheckInApi> apiProvider,
      Provider<CheckInPreferences> prefsProvider) {
    return new CheckInViewModel_Factory(apiProvider, prefsProvider);
  }

  public static CheckInViewModel newInstance(CheckInApi api, CheckInPreferences prefs) {
    return new CheckInViewModel(api, prefs);
  }
}
