/*
 * Fills the injected fields of a BaseNavigationActivity from four providers under Dagger's
 * MembersInjector contract. The constructor, or create, only keeps the providers. Each
 * injectMembers call then asks every provider for one value and writes it into the instance: first
 * the android injector, through BaseActivity's own injector, then the notifier, the menu action
 * and the view model factory. The static inject methods each write one field, so other injectors
 * can use them.
 */
package com.taltelin.mobile.ui.navigation;

import androidx.lifecycle.ViewModelProvider;
import com.taltelin.mobile.ui.BaseActivity_MembersInjector;
import com.taltelin.mobile.util.BootstrapNotifier;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class BaseNavigationActivity_MembersInjector implements MembersInjector<BaseNavigationActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<BootstrapNotifier> bootstrapNotifierProvider;

  private final Provider<NavigationMenuAction> navigationMenuActionProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BaseNavigationActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<BootstrapNotifier> bootstrapNotifierProvider,
      Provider<NavigationMenuAction> navigationMenuActionProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.bootstrapNotifierProvider = bootstrapNotifierProvider;
    this.navigationMenuActionProvider = navigationMenuActionProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Same as the constructor: the providers are held and not called until injectMembers runs.
   */
  public static MembersInjector<BaseNavigationActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<BootstrapNotifier> bootstrapNotifierProvider,
      Provider<NavigationMenuAction> navigationMenuActionProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BaseNavigationActivity_MembersInjector(androidInjectorProvider, bootstrapNotifierProvider,
        navigationMenuActionProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseNavigationActivity instance) {
    // The android injector field belongs to BaseActivity, so BaseActivity's injector sets it. The
    // subclass fields are set after it.
    BaseActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectBootstrapNotifier(instance, bootstrapNotifierProvider.get());
    injectNavigationMenuAction(instance, navigationMenuActionProvider.get());
    // The factory goes into the baseViewModelFactory field. injectBaseViewModelFactory writes that
    // same field.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectBootstrapNotifier(BaseNavigationActivity instance,
      BootstrapNotifier bootstrapNotifier) {
    instance.bootstrapNotifier = bootstrapNotifier;
  }

  public static void injectNavigationMenuAction(BaseNavigationActivity instance,
      NavigationMenuAction navigationMenuAction) {
    instance.navigationMenuAction = navigationMenuAction;
  }

  public static void injectViewModelFactory(BaseNavigationActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.baseViewModelFactory = viewModelFactory;
  }

  public static void injectBaseViewModelFactory(BaseNavigationActivity instance,
      ViewModelProvider.Factory baseViewModelFactory) {
    instance.baseViewModelFactory = baseViewModelFactory;
  }
}
