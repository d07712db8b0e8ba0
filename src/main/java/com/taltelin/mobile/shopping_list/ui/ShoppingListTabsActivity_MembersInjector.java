/*
 * Fills the injectable fields of a ShoppingListTabsActivity from eleven providers handed in at
 * construction. Dagger builds the injector through create and later calls injectMembers on an
 * existing activity. Each such call asks every provider for one value and writes it into a field.
 * Fields inherited from the base activity classes are set first through their own injectors, then
 * the fields declared on the tabs activity itself. The public static inject methods each write one
 * field and can be called by other injectors without an instance of this class.
 */
package com.taltelin.mobile.shopping_list.ui;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.shoppinglist.action.SearchAction;
import com.taltelin.mobile.shoppinglist.navigator.ShoppingListOutwardNavigator;
import com.taltelin.mobile.shoppinglist.print.PrintShoppingListUtil;
import com.taltelin.mobile.ui.BaseActivity_MembersInjector;
import com.taltelin.mobile.ui.navigation.BaseNavigationActivity_MembersInjector;
import com.taltelin.mobile.ui.navigation.NavigationMenuAction;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.util.BootstrapNotifier;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ShoppingListTabsActivity_MembersInjector implements MembersInjector<ShoppingListTabsActivity> {
  /**
   * Supplies the value stored through BaseActivity_MembersInjector, the first field written in
   * injectMembers.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * This provider and the next two feed fields owned by BaseNavigationActivity, which are set
   * through that class's injector rather than this one.
   */
  private final Provider<BootstrapNotifier> bootstrapNotifierProvider;

  private final Provider<NavigationMenuAction> navigationMenuActionProvider;

  /**
   * Feeds the base navigation activity's factory, not the tabs activity's own viewModelFactory
   * field. activityViewModelFactoryProvider below has the same type, so swapping these two
   * constructor arguments would still compile but hand each field the other factory.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  /**
   * This and the providers after it feed fields declared on ShoppingListTabsActivity itself, each
   * through a static method of this class.
   */
  private final Provider<TaltelinUserManagerComponent> userManagerComponentProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<SearchAction> searchActionProvider;

  private final Provider<PrintShoppingListUtil> printShoppingListUtilProvider;

  /**
   * Goes to the tabs activity's own viewModelFactory field through injectViewModelFactory below.
   */
  private final Provider<ViewModelProvider.Factory> activityViewModelFactoryProvider;

  private final Provider<ShoppingListOutwardNavigator> shoppingListOutwardNavigatorProvider;

  /**
   * Only stores the providers; none is asked for a value until injectMembers runs, so no
   * dependency is created here.
   */
  public ShoppingListTabsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<BootstrapNotifier> bootstrapNotifierProvider,
      Provider<NavigationMenuAction> navigationMenuActionProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<TaltelinUserManagerComponent> userManagerComponentProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<SearchAction> searchActionProvider,
      Provider<PrintShoppingListUtil> printShoppingListUtilProvider,
      Provider<ViewModelProvider.Factory> activityViewModelFactoryProvider,
      Provider<ShoppingListOutwardNavigator> shoppingListOutwardNavigatorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.bootstrapNotifierProvider = bootstrapNotifierProvider;
    this.navigationMenuActionProvider = navigationMenuActionProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.userManagerComponentProvider = userManagerComponentProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.searchActionProvider = searchActionProvider;
    this.printShoppingListUtilProvider = printShoppingListUtilProvider;
    this.activityViewModelFactoryProvider = activityViewModelFactoryProvider;
    this.shoppingListOutwardNavigatorProvider = shoppingListOutwardNavigatorProvider;
  }

  /**
   * Takes the same parameters in the same order as the constructor; arguments are matched by
   * position, so each must line up with the field it targets.
   */
  public static MembersInjector<ShoppingListTabsActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<BootstrapNotifier> bootstrapNotifierProvider,
      Provider<NavigationMenuAction> navigationMenuActionProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<TaltelinUserManagerComponent> userManagerComponentProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<SearchAction> searchActionProvider,
      Provider<PrintShoppingListUtil> printShoppingListUtilProvider,
      Provider<ViewModelProvider.Factory> activityViewModelFactoryProvider,
      Provider<ShoppingListOutwardNavigator> shoppingListOutwardNavigatorProvider) {
    return new ShoppingListTabsActivity_MembersInjector(androidInjectorProvider, bootstrapNotifierProvider, navigationMenuActionProvider, viewModelFactoryProvider, userManagerComponentProvider, analyticsManagerProvider, configurationComponentProvider, searchActionProvider, printShoppingListUtilProvider, activityViewModelFactoryProvider, shoppingListOutwardNavigatorProvider);
  }

  @Override
  public void injectMembers(ShoppingListTabsActivity instance) {
    // Base-class fields go in first, from the top of the hierarchy down: BaseActivity, then
    // BaseNavigationActivity, then this activity's own fields.
    BaseActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseNavigationActivity_MembersInjector.injectBootstrapNotifier(instance, bootstrapNotifierProvider.get());
    BaseNavigationActivity_MembersInjector.injectNavigationMenuAction(instance, navigationMenuActionProvider.get());
    // Fills the base navigation activity's factory from viewModelFactoryProvider, not from
    // activityViewModelFactoryProvider.
    BaseNavigationActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // From here on only fields declared on ShoppingListTabsActivity are written. Each get()
    // happens during this call, so a provider that returns a new object per call gives every
    // injected activity its own instance.
    injectUserManagerComponent(instance, userManagerComponentProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectConfigurationComponent(instance, configurationComponentProvider.get());
    injectSearchAction(instance, searchActionProvider.get());
    injectPrintShoppingListUtil(instance, printShoppingListUtilProvider.get());
    // Uses this class's injectViewModelFactory with the second factory provider, so the activity's
    // own field and the base field are filled from different providers.
    injectViewModelFactory(instance, activityViewModelFactoryProvider.get());
    injectShoppingListOutwardNavigator(instance, shoppingListOutwardNavigatorProvider.get());
  }

  /**
   * The annotation names the exact field the method writes; the value is stored as given, with no
   * check on it.
   */
  @InjectedFieldSignature("com.taltelin.mobile.shopping_list.ui.ShoppingListTabsActivity.userManagerComponent")
  public static void injectUserManagerComponent(ShoppingListTabsActivity instance,
      TaltelinUserManagerComponent userManagerComponent) {
    instance.userManagerComponent = userManagerComponent;
  }

  @InjectedFieldSignature("com.taltelin.mobile.shopping_list.ui.ShoppingListTabsActivity.analyticsManager")
  public static void injectAnalyticsManager(ShoppingListTabsActivity instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  @InjectedFieldSignature("com.taltelin.mobile.shopping_list.ui.ShoppingListTabsActivity.configurationComponent")
  public static void injectConfigurationComponent(ShoppingListTabsActivity instance,
      ConfigurationComponent configurationComponent) {
    instance.configurationComponent = configurationComponent;
  }

  @InjectedFieldSignature("com.taltelin.mobile.shopping_list.ui.ShoppingListTabsActivity.searchAction")
  public static void injectSearchAction(ShoppingListTabsActivity instance,
      SearchAction searchAction) {
    instance.searchAction = searchAction;
  }

  @InjectedFieldSignature("com.taltelin.mobile.shopping_list.ui.ShoppingListTabsActivity.printShoppingListUtil")
  public static void injectPrintShoppingListUtil(ShoppingListTabsActivity instance,
      PrintShoppingListUtil printShoppingListUtil) {
    instance.printShoppingListUtil = printShoppingListUtil;
  }

  /**
   * Writes only the field declared on ShoppingListTabsActivity; the base navigation activity's
   * factory is set by BaseNavigationActivity_MembersInjector.injectViewModelFactory instead.
   */
  @InjectedFieldSignature("com.taltelin.mobile.shopping_list.ui.ShoppingListTabsActivity.viewModelFactory")
  public static void injectViewModelFactory(ShoppingListTabsActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  @InjectedFieldSignature("com.taltelin.mobile.shopping_list.ui.ShoppingListTabsActivity.shoppingListOutwardNavigator")
  public static void injectShoppingListOutwardNavigator(ShoppingListTabsActivity instance,
      ShoppingListOutwardNavigator shoppingListOutwardNavigator) {
    instance.shoppingListOutwardNavigator = shoppingListOutwardNavigator;
  }
}
