/*
 * Fills the injectable fields of a RecentItemsFragment. injectMembers resolves five providers and
 * writes them in a fixed order. First it sets the dispatching Android injector through the parent
 * fragment's injector helper. It then sets kontext, userModalityManager, analytics and
 * viewModelFactory. Each static inject method assigns exactly one field, so it can also be used on
 * its own. This only works because those fields are reachable from this package. The
 * InjectedFieldSignature annotation names the fragment field each method writes.
 */
package com.taltelin.mobile.recentitems.view;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.fragments.common.AbstractFragment_MembersInjector;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.recentitems.utility.RecentItemsAnalytics;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class RecentItemsFragment_MembersInjector implements MembersInjector<RecentItemsFragment> {
  /**
   * This value goes to a field declared on the fragment's superclass, so it is set through that
   * class's injector helper rather than a method here.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<TaltelinContext> kontextProvider;

  private final Provider<UserModalityManager> userModalityManagerProvider;

  private final Provider<RecentItemsAnalytics> analyticsProvider;

  /**
   * Factory the fragment can pass to ViewModelProvider when it needs view models.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public RecentItemsFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<TaltelinContext> kontextProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<RecentItemsAnalytics> analyticsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.kontextProvider = kontextProvider;
    this.userModalityManagerProvider = userModalityManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<RecentItemsFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<TaltelinContext> kontextProvider,
      Provider<UserModalityManager> userModalityManagerProvider,
      Provider<RecentItemsAnalytics> analyticsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new RecentItemsFragment_MembersInjector(androidInjectorProvider, kontextProvider, userModalityManagerProvider, analyticsProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RecentItemsFragment instance) {
    // The superclass field is written first. No provider value is read back, so the order only
    // matters if a provider's get has side effects.
    AbstractFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectKontext(instance, kontextProvider.get());
    injectUserModalityManager(instance, userModalityManagerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.recentitems.view.RecentItemsFragment.kontext")
  public static void injectKontext(RecentItemsFragment instance, TaltelinContext kontext) {
    // Plain field write with no null check, so a null from the provider leaves the field null.
    instance.kontext = kontext;
  }

  @InjectedFieldSignature("com.taltelin.mobile.recentitems.view.RecentItemsFragment.userModalityManager")
  public static void injectUserModalityManager(RecentItemsFragment instance,
      UserModalityManager userModalityManager) {
    instance.userModalityManager = userModalityManager;
  }

  @InjectedFieldSignature("com.taltelin.mobile.recentitems.view.RecentItemsFragment.analytics")
  public static void injectAnalytics(RecentItemsFragment instance, RecentItemsAnalytics analytics) {
    // Separate from the analytics given to the view model. The fragment receives its own reference
    // from this provider.
    instance.analytics = analytics;
  }

  @InjectedFieldSignature("com.taltelin.mobile.recentitems.view.RecentItemsFragment.viewModelFactory")
  public static void injectViewModelFactory(RecentItemsFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Assigning the factory does not by itself create a view model.
    instance.viewModelFactory = viewModelFactory;
  }
}
