/*
 * Fills the injectable fields of a PendingOrderReminderFragment that Dagger did not construct
 * itself. injectMembers resolves three providers on each call. It assigns the Android injector
 * through the shared AbstractFragment_MembersInjector, then sets the fragment's own
 * crashlyticsLogger and viewModelFactory fields. The static inject methods write these fields
 * directly, so the fields cannot be private.
 */
package com.taltelin.mobile.home.pendingorderreminder.view;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;
import com.taltelin.mobile.log.CrashlyticsLogger;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PendingOrderReminderFragment_MembersInjector implements MembersInjector<PendingOrderReminderFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CrashlyticsLogger> crashlyticsLoggerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public PendingOrderReminderFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CrashlyticsLogger> crashlyticsLoggerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.crashlyticsLoggerProvider = crashlyticsLoggerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PendingOrderReminderFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CrashlyticsLogger> crashlyticsLoggerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new PendingOrderReminderFragment_MembersInjector(androidInjectorProvider, crashlyticsLoggerProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PendingOrderReminderFragment instance) {
    // The inherited field is set first, so base-class state is in place before the fragment's own
    // fields are written.
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectCrashlyticsLogger(instance, crashlyticsLoggerProvider.get());
    // The factory is read from its provider at injection time, so the fragment holds whatever
    // instance the graph supplies at that moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The annotation records the fully qualified field that this method writes. Keep it in step if
   * the field is renamed or moved.
   */
  @InjectedFieldSignature("com.taltelin.mobile.home.pendingorderreminder.view.PendingOrderReminderFragment.crashlyticsLogger")
  public static void injectCrashlyticsLogger(PendingOrderReminderFragment instance,
      CrashlyticsLogger crashlyticsLogger) {
    instance.crashlyticsLogger = crashlyticsLogger;
  }

  @InjectedFieldSignature("com.taltelin.mobile.home.pendingorderreminder.view.PendingOrderReminderFragment.viewModelFactory")
  public static void injectViewModelFactory(PendingOrderReminderFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
