/*
 * Fills the injected fields of a WelcomeActivity for Dagger. The six providers are stored at
 * construction. injectMembers then pulls one value from each and writes it into the activity in a
 * fixed order. It starts with the Android injector, which the DaggerAppCompatActivity base class
 * receives, then sets the context, store manager, view model factory, telemeter and network
 * monitor. Each static inject method assigns one field directly, so it can be called on its own to
 * set a single dependency.
 */
package com.taltelin.mobile.welcome;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.bedrock.telemetry.Telemeter;
import com.taltelin.mobile.components.network_notification.NetworkMonitor;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.store.StoreManagerComponent;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  /**
   * Supplies the injector for the superclass's field, not a WelcomeActivity field, which is why
   * this class has no inject method for it.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<StoreManagerComponent> storeManagerProvider;

  private final Provider<ViewModelProvider.Factory> storesViewModelFactoryProvider;

  private final Provider<Telemeter> telemeterProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  public WelcomeActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<StoreManagerComponent> storeManagerProvider,
      Provider<ViewModelProvider.Factory> storesViewModelFactoryProvider,
      Provider<Telemeter> telemeterProvider, Provider<NetworkMonitor> networkMonitorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.storeManagerProvider = storeManagerProvider;
    this.storesViewModelFactoryProvider = storesViewModelFactoryProvider;
    this.telemeterProvider = telemeterProvider;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  /**
   * Returns the MembersInjector interface rather than the concrete class, so callers depend only
   * on injectMembers.
   */
  public static MembersInjector<WelcomeActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<StoreManagerComponent> storeManagerProvider,
      Provider<ViewModelProvider.Factory> storesViewModelFactoryProvider,
      Provider<Telemeter> telemeterProvider, Provider<NetworkMonitor> networkMonitorProvider) {
    return new WelcomeActivity_MembersInjector(androidInjectorProvider, taltelinContextProvider, storeManagerProvider, storesViewModelFactoryProvider, telemeterProvider, networkMonitorProvider);
  }

  /**
   * Each provider's get is called once per injection, so the activity receives whatever the
   * providers return at that moment. Calling this twice overwrites every field.
   */
  @Override
  public void injectMembers(WelcomeActivity instance) {
    // The superclass field is set first, through the base class's own injector, before any of the
    // activity's own fields.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectTaltelinContext(instance, taltelinContextProvider.get());
    injectStoreManager(instance, storeManagerProvider.get());
    injectStoresViewModelFactory(instance, storesViewModelFactoryProvider.get());
    injectTelemeter(instance, telemeterProvider.get());
    injectNetworkMonitor(instance, networkMonitorProvider.get());
  }

  /**
   * The annotation records the fully qualified name of the field this method writes. The field
   * must be visible from this package, because it is assigned directly rather than through a
   * setter.
   */
  @InjectedFieldSignature("com.taltelin.mobile.welcome.WelcomeActivity.taltelinContext")
  public static void injectTaltelinContext(WelcomeActivity instance, TaltelinContext taltelinContext) {
    instance.taltelinContext = taltelinContext;
  }

  @InjectedFieldSignature("com.taltelin.mobile.welcome.WelcomeActivity.storeManager")
  public static void injectStoreManager(WelcomeActivity instance,
      StoreManagerComponent storeManager) {
    instance.storeManager = storeManager;
  }

  @InjectedFieldSignature("com.taltelin.mobile.welcome.WelcomeActivity.storesViewModelFactory")
  public static void injectStoresViewModelFactory(WelcomeActivity instance,
      ViewModelProvider.Factory storesViewModelFactory) {
    instance.storesViewModelFactory = storesViewModelFactory;
  }

  @InjectedFieldSignature("com.taltelin.mobile.welcome.WelcomeActivity.telemeter")
  public static void injectTelemeter(WelcomeActivity instance, Telemeter telemeter) {
    instance.telemeter = telemeter;
  }

  @InjectedFieldSignature("com.taltelin.mobile.welcome.WelcomeActivity.networkMonitor")
  public static void injectNetworkMonitor(WelcomeActivity instance, NetworkMonitor networkMonitor) {
    instance.networkMonitor = networkMonitor;
  }
}
