/*
 * Sets three injected fields on an AddAllResultActivity: the Android injector declared on the base
 * activity, a TaltelinContext and a view-model factory. The providers are stored at construction
 * and read only when injectMembers runs, one get per field per call, in the order injector,
 * kontext, factory.
 */
package com.taltelin.mobile.mypurchases.addallresult;

import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.ui.BaseActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AddAllResultActivity_MembersInjector
        implements MembersInjector<AddAllResultActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<TaltelinContext> kontextProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public AddAllResultActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<TaltelinContext> kontextProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.kontextProvider = kontextProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AddAllResultActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<TaltelinContext> kontextProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new AddAllResultActivity_MembersInjector(androidInjectorProvider, kontextProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AddAllResultActivity instance) {
    // The base activity's injector field is filled through that class's own injector helper,
    // because the field is declared there rather than here.
    BaseActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectKontext(instance, kontextProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the kontext field directly, so that field must not be private; it can also be called
   * alone to set kontext without a full injection pass.
   */
  @InjectedFieldSignature("com.taltelin.mobile.mypurchases.addallresult.AddAllResultActivity.kontext")
  public static void injectKontext(AddAllResultActivity instance, TaltelinContext kontext) {
    instance.kontext = kontext;
  }

  /**
   * Same direct assignment for viewModelFactory; a null argument is stored as given, since nothing
   * here checks it.
   */
  @InjectedFieldSignature("com.taltelin.mobile.mypurchases.addallresult.AddAllResultActivity.viewModelFactory")
  public static void injectViewModelFactory(AddAllResultActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
