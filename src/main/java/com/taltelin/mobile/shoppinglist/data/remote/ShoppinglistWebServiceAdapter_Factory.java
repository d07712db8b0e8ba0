/*
 * Builds ShoppinglistWebServiceAdapter instances from five providers: context, banner, the two API
 * versions and toggles. The providers are stored through create or the constructor. On every get
 * they are each queried once and the results passed to newInstance, which calls the adapter's
 * constructor. Nothing is cached here, so each get yields a new adapter, and any reuse must come
 * from how this factory is held.
 */
package com.taltelin.mobile.shoppinglist.data.remote;

import android.content.Context;

import com.taltelin.mobile.context.TaltelinBanner;
import com.taltelin.mobile.toggle.Toggles;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShoppinglistWebServiceAdapter_Factory implements Factory<ShoppinglistWebServiceAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<TaltelinBanner> taltelinBannerProvider;

  private final Provider<ShoppingListApi> shoppingListApiProvider;

  private final Provider<ShoppingListApiV2> shoppingListApiV2Provider;

  private final Provider<Toggles> togglesProvider;

  public ShoppinglistWebServiceAdapter_Factory(Provider<Context> contextProvider,
      Provider<TaltelinBanner> taltelinBannerProvider, Provider<ShoppingListApi> shoppingListApiProvider,
      Provider<ShoppingListApiV2> shoppingListApiV2Provider, Provider<Toggles> togglesProvider) {
    this.contextProvider = contextProvider;
    this.taltelinBannerProvider = taltelinBannerProvider;
    this.shoppingListApiProvider = shoppingListApiProvider;
    this.shoppingListApiV2Provider = shoppingListApiV2Provider;
    this.togglesProvider = togglesProvider;
  }

  @Override
  public ShoppinglistWebServiceAdapter get() {
    // The providers are queried left to right; if one throws, the adapter constructor never runs,
    // and the providers already queried have still been called.
    return newInstance(contextProvider.get(), taltelinBannerProvider.get(), shoppingListApiProvider.get(), shoppingListApiV2Provider.get(), togglesProvider.get());
  }

  public static ShoppinglistWebServiceAdapter_Factory create(Provider<Context> contextProvider,
      Provider<TaltelinBanner> taltelinBannerProvider, Provider<ShoppingListApi> shoppingListApiProvider,
      Provider<ShoppingListApiV2> shoppingListApiV2Provider, Provider<Toggles> togglesProvider) {
    return new ShoppinglistWebServiceAdapter_Factory(contextProvider, taltelinBannerProvider, shoppingListApiProvider, shoppingListApiV2Provider, togglesProvider);
  }

  /**
   * The argument order here must match the adapter constructor's parameter order; being public and
   * static, it builds an adapter from ready values with no providers involved.
   */
  public static ShoppinglistWebServiceAdapter newInstance(Context context, TaltelinBanner taltelinBanner,
      ShoppingListApi shoppingListApi, ShoppingListApiV2 shoppingListApiV2, Toggles toggles) {
    return new ShoppinglistWebServiceAdapter(context, taltelinBanner, shoppingListApi, shoppingListApiV2, toggles);
  }
}
