/*
 * Fills ten injected fields of ShoppingListFragment, one for each provider it holds. injectMembers
 * resolves the providers in a fixed order: first the Android injector through
 * BaseFragment_MembersInjector, then the view-model factory and the other collaborators. It writes
 * each result straight into the matching fragment field. The static inject methods set one field
 * each, and create is the factory the component uses to build this injector.
 */
package com.taltelin.mobile.shopping_list.ui;

import android.view.accessibility.AccessibilityManager;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.analytics.DisplayAlertAnalyticsWrapper;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.shoppinglist.action.SearchAction;
import com.taltelin.mobile.shoppinglist.navigator.ShoppingListOutwardNavigator;
import com.taltelin.mobile.toggle.Toggles;
import com.taltelin.mobile.ui.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ShoppingListFragment_MembersInjector implements MembersInjector<ShoppingListFragment> {
  /**
   * Every field below holds a provider, not a value. Values are fetched only when injectMembers
   * runs, so one injector can serve many fragment instances.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<UserModalityManager> userModalityManagerProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<AccessibilityManager> accessibilityManagerProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<DisplayAlertAnalyticsWrapper> displayAlertAnalyticsWrapperProvider;

  private final Provider<ShoppingListOutwardNavigator> shoppingListOutwardNavigatorProvider;

  private final Provider<Toggles> toggleProvider;

  private final Provider<SearchAction> searchActionProvider;

  /**
   * The parameter order must match create and the component's call. All ten providers are stored
   * as given, so a null provider fails only when injectMembers calls get() on it.
   */
  public ShoppingListFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<DisplayAlertAnalyticsWrapper> displayAlertAnalyticsWrapperProvider,
      Provider<ShoppingListOutwardNavigator> shoppingListOutwardNavigatorProvider,
      Provider<Toggles> toggleProvider, Provider<SearchAction> searchActionProvider) {
    // Construction only assigns fields and resolves nothing, so building the injector is cheap and
    // places no ordering demands on the providers.
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userModalityManagerProvider = userModalityManagerProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.accessibilityManagerProvider = accessibilityManagerProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.displayAlertAnalyticsWrapperProvider = displayAlertAnalyticsWrapperProvider;
    this.shoppingListOutwardNavigatorProvider = shoppingListOutwardNavigatorProvider;
    this.toggleProvider = toggleProvider;
    this.searchActionProvider = searchActionProvider;
  }

  /**
   * Forwards its ten providers unchanged to the constructor, in the same order.
   */
  public static MembersInjector<ShoppingListFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<TaltelinContext> taltelinContextProvider,
      Provider<AccessibilityManager> accessibilityManagerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<DisplayAlertAnalyticsWrapper> displayAlertAnalyticsWrapperProvider,
      Provider<ShoppingListOutwardNavigator> shoppingListOutwardNavigatorProvider,
      Provider<Toggles> toggleProvider, Provider<SearchAction> searchActionProvider) {
    return new ShoppingListFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider, userModalityManagerProvider, taltelinContextProvider, accessibilityManagerProvider, configurationComponentProvider, displayAlertAnalyticsWrapperProvider, shoppingListOutwardNavigatorProvider, toggleProvider, searchActionProvider);
  }

  @Override
  public void injectMembers(ShoppingListFragment instance) {
    // The base-class field is set first through BaseFragment_MembersInjector, which owns that
    // field's setter; the fragment's own fields follow.
    BaseFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // Each following line calls get() once, so a scoped binding yields its shared instance and an
    // unscoped one yields a new object for each injection.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectUserModalityManager(instance, userModalityManagerProvider.get());
    injectTaltelinContext(instance, taltelinContextProvider.get());
    injectAccessibilityManager(instance, accessibilityManagerProvider.get());
    injectConfigurationComponent(instance, configurationComponentProvider.get());
    injectDisplayAlertAnalyticsWrapper(instance, displayAlertAnalyticsWrapperProvider.get());
    injectShoppingListOutwardNavigator(instance, shoppingListOutwardNavigatorProvider.get());
    injectToggle(instance, toggleProvider.get());
    // If any get() throws, every field later in this sequence stays unset, so this order decides
    // which fields a failure leaves empty.
    injectSearchAction(instance, searchActionProvider.get());
  }

  /**
   * Each static injector below writes one field directly, so the target field must be non-private
   * and in this package. The annotation records that field's full name.
   */
  @InjectedFieldSignature("com.taltelin.mobile.shopping_list.ui.ShoppingListFragment.viewModelFactory")
  public static void injectViewModelFactory(ShoppingListFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Like the other setters, it has no null check: a null argument is stored as is.
   */
  @InjectedFieldSignature("com.taltelin.mobile.shopping_list.ui.ShoppingListFragment.userModalityManager")
  public static void injectUserModalityManager(ShoppingListFragment instance,
      UserModalityManager userModalityManager) {
    instance.userModalityManager = userModalityManager;
  }

  @InjectedFieldSignature("com.taltelin.mobile.shopping_list.ui.ShoppingListFragment.taltelinContext")
  public static void injectTaltelinContext(ShoppingListFragment instance,
      TaltelinContext taltelinContext) {
    instance.taltelinContext = taltelinContext;
  }

  @InjectedFieldSignature("com.taltelin.mobile.shopping_list.ui.ShoppingListFragment.accessibilityManager")
  public static void injectAccessibilityManager(ShoppingListFragment instance,
      AccessibilityManager accessibilityManager) {
    instance.accessibilityManager = accessibilityManager;
  }

  @InjectedFieldSignature("com.taltelin.mobile.shopping_list.ui.ShoppingListFragment.configurationComponent")
  public static void injectConfigurationComponent(ShoppingListFragment instance,
      ConfigurationComponent configurationComponent) {
    instance.configurationComponent = configurationComponent;
  }

  /**
   * Each setter overwrites any earlier value, so running injectMembers twice on one fragment
   * replaces every field with new provider results.
   */
  @InjectedFieldSignature("com.taltelin.mobile.shopping_list.ui.ShoppingListFragment.displayAlertAnalyticsWrapper")
  public static void injectDisplayAlertAnalyticsWrapper(ShoppingListFragment instance,
      DisplayAlertAnalyticsWrapper displayAlertAnalyticsWrapper) {
    instance.displayAlertAnalyticsWrapper = displayAlertAnalyticsWrapper;
  }

  @InjectedFieldSignature("com.taltelin.mobile.shopping_list.ui.ShoppingListFragment.shoppingListOutwardNavigator")
  public static void injectShoppingListOutwardNavigator(ShoppingListFragment instance,
      ShoppingListOutwardNavigator shoppingListOutwardNavigator) {
    instance.shoppingListOutwardNavigator = shoppingListOutwardNavigator;
  }

  /**
   * The method and field are named toggle, while the type is Toggles.
   */
  @InjectedFieldSignature("com.taltelin.mobile.shopping_list.ui.ShoppingListFragment.toggle")
  public static void injectToggle(ShoppingListFragment instance, Toggles toggle) {
    instance.toggle = toggle;
  }

  /**
   * This is the last field injectMembers writes, so it is set only after every earlier provider
   * has returned.
   */
  @InjectedFieldSignature("com.taltelin.mobile.shopping_list.ui.ShoppingListFragment.searchAction")
  public static void injectSearchAction(ShoppingListFragment instance, SearchAction searchAction) {
    instance.searchAction = searchAction;
  }
}
