/*
 * Fills the two injected fields of a DepartmentsFilterActivity: the dispatching Android injector
 * it inherits and its presenter factory. A caller builds one injector through create or the
 * constructor, passing one provider per field. It then calls injectMembers for each activity. That
 * call asks both providers for a value at that moment and writes the inherited field before the
 * activity's own.
 */
package com.taltelin.mobile.home.search.filter;

import com.taltelin.mobile.fragments.common.AbstractFragmentActivity_MembersInjector;
import com.taltelin.mobile.home.search.filter.presenter.DepartmentsFilterSearchItemsPresenter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Dagger generated code for injection classes.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DepartmentsFilterActivity_MembersInjector implements MembersInjector<DepartmentsFilterActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<DepartmentsFilterSearchItemsPresenter.Factory> presenterFactoryProvider;

  // Providers are stored without any check; a null one only surfaces as a NullPointerException
  // when injectMembers calls its get.
  public DepartmentsFilterActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DepartmentsFilterSearchItemsPresenter.Factory> presenterFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterFactoryProvider = presenterFactoryProvider;
  }

  public static MembersInjector<DepartmentsFilterActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<DepartmentsFilterSearchItemsPresenter.Factory> presenterFactoryProvider) {
    return new DepartmentsFilterActivity_MembersInjector(androidInjectorProvider, presenterFactoryProvider);
  }

  @Override
  public void injectMembers(DepartmentsFilterActivity instance) {
    // Delegating to the base class's injector keeps the inherited field's assignment in one place,
    // the same call each activity injector in this package makes.
    AbstractFragmentActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenterFactory(instance, presenterFactoryProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.home.search.filter.DepartmentsFilterActivity.presenterFactory")
  public static void injectPresenterFactory(DepartmentsFilterActivity instance,
      DepartmentsFilterSearchItemsPresenter.Factory presenterFactory) {
    // A direct assignment from another class, so the field cannot be private; repeated calls
    // simply overwrite it, and a null factory is stored as is.
    instance.presenterFactory = presenterFactory;
  }
}
