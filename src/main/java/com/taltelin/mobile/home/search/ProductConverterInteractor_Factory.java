/*
 * Builds ProductConverterInteractor objects for Dagger from four providers: an Executor, a
 * PostExecutionThread, a TaltelinContext and a CartHelper. create wraps the providers in a
 * factory. get resolves them, and newInstance passes the resolved objects to the interactor's
 * constructor in that order. The factory keeps no interactor between calls, so any sharing of
 * instances depends on the providers it was given.
 */
package com.taltelin.mobile.home.search;

import com.taltelin.mobile.cart.repository.CartHelper;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.service.PostExecutionThread;

import dagger.internal.Factory;

import java.util.concurrent.Executor;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ProductConverterInteractor_Factory implements Factory<ProductConverterInteractor> {
  private final Provider<Executor> executorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<TaltelinContext> taltelinContextProvider;

  private final Provider<CartHelper> cartHelperProvider;

  public ProductConverterInteractor_Factory(Provider<Executor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<TaltelinContext> taltelinContextProvider, Provider<CartHelper> cartHelperProvider) {
    this.executorProvider = executorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.taltelinContextProvider = taltelinContextProvider;
    this.cartHelperProvider = cartHelperProvider;
  }

  @Override
  public ProductConverterInteractor get() {
    // Each provider is asked once per call, in argument order, and a new interactor is built every
    // time get runs; if a provider throws, the constructor is never reached.
    return newInstance(executorProvider.get(), postExecutionThreadProvider.get(), taltelinContextProvider.get(), cartHelperProvider.get());
  }

  public static ProductConverterInteractor_Factory create(Provider<Executor> executorProvider,
      Provider<PostExecutionThread> postExecutionThreadProvider,
      Provider<TaltelinContext> taltelinContextProvider, Provider<CartHelper> cartHelperProvider) {
    return new ProductConverterInteractor_Factory(executorProvider, postExecutionThreadProvider, taltelinContextProvider, cartHelperProvider);
  }

  public static ProductConverterInteractor newInstance(Executor executor,
      PostExecutionThread postExecutionThread, TaltelinContext taltelinContext,
      CartHelper cartHelper) {
    return new ProductConverterInteractor(executor, postExecutionThread, taltelinContext, cartHelper);
  }
}
