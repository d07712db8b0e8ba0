/*
 * Fills a CategoriesActivity's injected fields once Dagger has built it. injectMembers first hands
 * the activity its DispatchingAndroidInjector through the DaggerAppCompatActivity base's injector,
 * then sets inStoreComponentUtils, each taken fresh from its provider. The static
 * injectInStoreComponentUtils assigns the field directly, so the field must stay visible to this
 * package for the assignment to compile.
 */
package com.taltelin.mobile.search.category.ui;

import com.taltelin.mobile.instore.utils.InStoreComponentUtils;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CategoriesActivity_MembersInjector implements MembersInjector<CategoriesActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<InStoreComponentUtils> inStoreComponentUtilsProvider;

  public CategoriesActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.inStoreComponentUtilsProvider = inStoreComponentUtilsProvider;
  }

  public static MembersInjector<CategoriesActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<InStoreComponentUtils> inStoreComponentUtilsProvider) {
    return new CategoriesActivity_MembersInjector(androidInjectorProvider, inStoreComponentUtilsProvider);
  }

  @Override
  public void injectMembers(CategoriesActivity instance) {
    // The base class's field is set before the subclass's own, keeping Dagger's order of supertype
    // members first.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectInStoreComponentUtils(instance, inStoreComponentUtilsProvider.get());
  }

  // Names the field this method writes, as CategoriesActivity.inStoreComponentUtils, so a renamed
  // field needs this string changed too.
  @InjectedFieldSignature("com.taltelin.mobile.search.category.ui.CategoriesActivity.inStoreComponentUtils")
  public static void injectInStoreComponentUtils(CategoriesActivity instance,
      InStoreComponentUtils inStoreComponentUtils) {
    instance.inStoreComponentUtils = inStoreComponentUtils;
  }
}
