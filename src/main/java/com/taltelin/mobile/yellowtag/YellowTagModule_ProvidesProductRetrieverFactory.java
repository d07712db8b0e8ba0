/*
 * Supplies a ProductRetriever by passing the YellowTagApi taken from the stored provider to the
 * module's providesProductRetriever method and rejecting a null result; create and the constructor
 * only store the module and the provider.
 */
package com.taltelin.mobile.yellowtag;

import com.taltelin.mobile.commons.contract.ProductRetriever;
import com.taltelin.mobile.yellowtag.service.ws.YellowTagApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class YellowTagModule_ProvidesProductRetrieverFactory implements Factory<ProductRetriever> {
  private final YellowTagModule module;

  private final Provider<YellowTagApi> yellowTagApiProvider;

  public YellowTagModule_ProvidesProductRetrieverFactory(YellowTagModule module,
      Provider<YellowTagApi> yellowTagApiProvider) {
    this.module = module;
    this.yellowTagApiProvider = yellowTagApiProvider;
  }

  @Override
  public ProductRetriever get() {
    // Nothing is cached here, so every get call goes back to both the provider and the module.
    return providesProductRetriever(module, yellowTagApiProvider.get());
  }

  public static YellowTagModule_ProvidesProductRetrieverFactory create(YellowTagModule module,
      Provider<YellowTagApi> yellowTagApiProvider) {
    return new YellowTagModule_ProvidesProductRetrieverFactory(module, yellowTagApiProvider);
  }

  public static ProductRetriever providesProductRetriever(YellowTagModule module,
      YellowTagApi yellowTagApi) {
    // checkNotNull throws with this message if the module returns null, so get never hands out
    // null.
    return Preconditions.checkNotNull(module.providesProductRetriever(yellowTagApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
