/*
 * Fills the injected fields of an existing CategoryListActivity, because Android creates
 * activities itself and constructor injection is not possible. injectMembers takes one value from
 * each of the five providers. It hands the first four to the BaseActivity and
 * BaseNavigationActivity injectors, then sets the activity's own viewModelFactory through the
 * static injectViewModelFactory. The constructor and create only store providers; nothing is
 * resolved until injectMembers runs.
 */
package com.taltelin.mobile.search.category.ui;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.ui.BaseActivity_MembersInjector;
import com.taltelin.mobile.ui.navigation.BaseNavigationActivity_MembersInjector;
import com.taltelin.mobile.ui.navigation.NavigationMenuAction;
import com.taltelin.mobile.util.BootstrapNotifier;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CategoryListActivity_MembersInjector implements MembersInjector<CategoryListActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<BootstrapNotifier> bootstrapNotifierProvider;

  private final Provider<NavigationMenuAction> navigationMenuActionProvider;

  // There are two separate ViewModelProvider.Factory providers. This one feeds the navigation base
  // class's factory field, and viewModelFactoryProvider feeds CategoryListActivity's own field, so
  // the two fields may receive different factories.
  private final Provider<ViewModelProvider.Factory> baseViewModelFactoryProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public CategoryListActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<BootstrapNotifier> bootstrapNotifierProvider,
      Provider<NavigationMenuAction> navigationMenuActionProvider,
      Provider<ViewModelProvider.Factory> baseViewModelFactoryProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.bootstrapNotifierProvider = bootstrapNotifierProvider;
    this.navigationMenuActionProvider = navigationMenuActionProvider;
    this.baseViewModelFactoryProvider = baseViewModelFactoryProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CategoryListActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<BootstrapNotifier> bootstrapNotifierProvider,
      Provider<NavigationMenuAction> navigationMenuActionProvider,
      Provider<ViewModelProvider.Factory> baseViewModelFactoryProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new CategoryListActivity_MembersInjector(androidInjectorProvider, bootstrapNotifierProvider, navigationMenuActionProvider, baseViewModelFactoryProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CategoryListActivity instance) {
    BaseActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseNavigationActivity_MembersInjector.injectBootstrapNotifier(instance, bootstrapNotifierProvider.get());
    BaseNavigationActivity_MembersInjector.injectNavigationMenuAction(instance, navigationMenuActionProvider.get());
    BaseNavigationActivity_MembersInjector.injectViewModelFactory(instance, baseViewModelFactoryProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  // The annotation names the fully qualified field this method writes. That field must stay
  // non-private and visible from this package, or the direct assignment below will not compile.
  @InjectedFieldSignature("com.taltelin.mobile.search.category.ui.CategoryListActivity.viewModelFactory")
  public static void injectViewModelFactory(CategoryListActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
