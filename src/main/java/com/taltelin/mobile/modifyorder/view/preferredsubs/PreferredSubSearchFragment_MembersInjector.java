/*
 * Fills the injectable fields of a PreferredSubSearchFragment from three providers kept since
 * construction. injectMembers resolves each provider at call time and writes the results in a
 * fixed order: first the android injector that the base fragment declares, then vmFactory, then
 * kontext. The static setters each write one field and can be called without an injector instance.
 */
package com.taltelin.mobile.modifyorder.view.preferredsubs;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.ui.BaseFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PreferredSubSearchFragment_MembersInjector implements MembersInjector<PreferredSubSearchFragment> {
  /**
   * Providers are stored rather than their values, so each injectMembers call asks every provider
   * again. Whether that yields a fresh object depends on the binding, not on this class.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> vmFactoryProvider;

  private final Provider<TaltelinContext> kontextProvider;

  public PreferredSubSearchFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> vmFactoryProvider,
      Provider<TaltelinContext> kontextProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.vmFactoryProvider = vmFactoryProvider;
    this.kontextProvider = kontextProvider;
  }

  public static MembersInjector<PreferredSubSearchFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> vmFactoryProvider,
      Provider<TaltelinContext> kontextProvider) {
    return new PreferredSubSearchFragment_MembersInjector(androidInjectorProvider, vmFactoryProvider, kontextProvider);
  }

  @Override
  public void injectMembers(PreferredSubSearchFragment instance) {
    // The base fragment's field is set through that fragment's own injector before this class's
    // fields, so the supertype member is filled before the subtype ones.
    BaseFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectVmFactory(instance, vmFactoryProvider.get());
    injectKontext(instance, kontextProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.modifyorder.view.preferredsubs.PreferredSubSearchFragment.vmFactory")
  public static void injectVmFactory(PreferredSubSearchFragment instance,
      ViewModelProvider.Factory vmFactory) {
    // Direct assignment only compiles if vmFactory is visible from this package, so the fragment
    // field cannot be private. No null check is made, so whatever the provider returns is stored.
    instance.vmFactory = vmFactory;
  }

  @InjectedFieldSignature("com.taltelin.mobile.modifyorder.view.preferredsubs.PreferredSubSearchFragment.kontext")
  public static void injectKontext(PreferredSubSearchFragment instance, TaltelinContext kontext) {
    instance.kontext = kontext;
  }
}
