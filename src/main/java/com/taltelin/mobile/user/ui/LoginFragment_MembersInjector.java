/*
 * Injects a LoginFragment's dependencies into its fields through Dagger's MembersInjector
 * contract. The constructor keeps one Provider per dependency, and injectMembers asks each
 * provider for a value at the moment of injection, so every call sees what the provider returns
 * then. Dagger's DaggerFragment injector sets the child-fragment AndroidInjector first, then the
 * four static helpers assign the login presenter, configuration component, analytics manager and
 * Firebase provider. The helpers write straight to the fragment's fields, so those fields cannot
 * be private and must stay reachable from this package.
 */
package com.taltelin.mobile.user.ui;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.firebase.FirebaseProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider;

  private final Provider<LoginContract.Presenter> loginPresenterProvider;

  private final Provider<ConfigurationComponent> configurationComponentProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<FirebaseProvider> firebaseProvider;

  public LoginFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<LoginContract.Presenter> loginPresenterProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<FirebaseProvider> firebaseProvider) {
    this.childFragmentInjectorProvider = childFragmentInjectorProvider;
    this.loginPresenterProvider = loginPresenterProvider;
    this.configurationComponentProvider = configurationComponentProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.firebaseProvider = firebaseProvider;
  }

  /**
   * Static factory that only forwards its five providers to the constructor, in the same order the
   * constructor declares them.
   */
  public static MembersInjector<LoginFragment> create(
      Provider<DispatchingAndroidInjector<Fragment>> childFragmentInjectorProvider,
      Provider<LoginContract.Presenter> loginPresenterProvider,
      Provider<ConfigurationComponent> configurationComponentProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<FirebaseProvider> firebaseProvider) {
    return new LoginFragment_MembersInjector(
        childFragmentInjectorProvider, loginPresenterProvider, configurationComponentProvider, analyticsManagerProvider, firebaseProvider);
  }

  /**
   * Nothing here checks for null, so a provider that yields null leaves the matching fragment
   * field null.
   */
  @Override
  public void injectMembers(LoginFragment instance) {
    // Runs first so the fragment's child-fragment injection is set up by DaggerFragment's own
    // injector before the login-specific fields are filled.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, (DispatchingAndroidInjector) childFragmentInjectorProvider.get());
    injectLoginPresenter(instance, loginPresenterProvider.get());
    injectConfigurationComponent(instance, configurationComponentProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectFirebaseProvider(instance, firebaseProvider.get());
  }

  /**
   * Public and static so code holding a ready value can set one field without building the whole
   * injector.
   */
  public static void injectLoginPresenter(LoginFragment instance, LoginContract.Presenter loginPresenter) {
    instance.loginPresenter = loginPresenter;
  }

  public static void injectConfigurationComponent(LoginFragment instance,
      ConfigurationComponent configurationComponent) {
    instance.configurationComponent = configurationComponent;
  }

  public static void injectAnalyticsManager(LoginFragment instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectFirebaseProvider(LoginFragment instance, FirebaseProvider firebaseProvider) {
    instance.firebaseProvider = firebaseProvider;
  }
}
