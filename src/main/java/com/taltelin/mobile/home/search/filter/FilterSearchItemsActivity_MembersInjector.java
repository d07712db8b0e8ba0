/*
 * Fills three injected fields of a FilterSearchItemsActivity: the inherited dispatching Android
 * injector, a presenter factory and a DeepSearchHelper. An injector is built once through create
 * or the constructor, holding one provider per field, and injectMembers may then be applied to any
 * number of activities. Each call pulls a value from every provider at that moment, so what an
 * activity receives depends on how each provider is bound. The fields are written inherited-first,
 * then the presenter factory, then the helper.
 */
package com.taltelin.mobile.home.search.filter;

import com.taltelin.mobile.fragments.common.AbstractFragmentActivity_MembersInjector;
import com.taltelin.mobile.home.search.filter.presenter.FilterSearchItemsPresenter;
import com.taltelin.mobile.home.search.service.DeepSearchHelper;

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
public final class FilterSearchItemsActivity_MembersInjector implements MembersInjector<FilterSearchItemsActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<FilterSearchItemsPresenter.Factory> presenterFactoryProvider;

  private final Provider<DeepSearchHelper> deepSearchHelperProvider;

  public FilterSearchItemsActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<FilterSearchItemsPresenter.Factory> presenterFactoryProvider,
      Provider<DeepSearchHelper> deepSearchHelperProvider) {
    // No null check here; a null provider fails only once injectMembers calls its get.
    this.androidInjectorProvider = androidInjectorProvider;
    this.presenterFactoryProvider = presenterFactoryProvider;
    this.deepSearchHelperProvider = deepSearchHelperProvider;
  }

  public static MembersInjector<FilterSearchItemsActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<FilterSearchItemsPresenter.Factory> presenterFactoryProvider,
      Provider<DeepSearchHelper> deepSearchHelperProvider) {
    return new FilterSearchItemsActivity_MembersInjector(androidInjectorProvider, presenterFactoryProvider, deepSearchHelperProvider);
  }

  @Override
  public void injectMembers(FilterSearchItemsActivity instance) {
    // The inherited field goes through the base class's own injector, the same call the other
    // activity injectors in this package make.
    AbstractFragmentActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectPresenterFactory(instance, presenterFactoryProvider.get());
    injectDeepSearchHelper(instance, deepSearchHelperProvider.get());
  }

  @InjectedFieldSignature("com.taltelin.mobile.home.search.filter.FilterSearchItemsActivity.presenterFactory")
  public static void injectPresenterFactory(FilterSearchItemsActivity instance,
      FilterSearchItemsPresenter.Factory presenterFactory) {
    instance.presenterFactory = presenterFactory;
  }

  // Public and static, so this one field can be set on an existing activity without running the
  // whole injectMembers sequence; the assignment requires the field to be non-private.
  @InjectedFieldSignature("com.taltelin.mobile.home.search.filter.FilterSearchItemsActivity.deepSearchHelper")
  public static void injectDeepSearchHelper(FilterSearchItemsActivity instance,
      DeepSearchHelper deepSearchHelper) {
    instance.deepSearchHelper = deepSearchHelper;
  }
}
