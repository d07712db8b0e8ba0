/*
 * Supplies ProvidingViewModelFactory instances to the dependency graph from a provider of the
 * class-to-view-model-provider map. get reads the map on each call and passes it to newInstance,
 * so each get builds a new factory. create only wraps the map provider and builds nothing yet.
 */
package com.taltelin.mobile.viewmodel;

import androidx.lifecycle.ViewModel;
import dagger.internal.Factory;
import java.util.Map;
import javax.inject.Provider;

public final class ProvidingViewModelFactory_Factory implements Factory<ProvidingViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersProvider;

  public ProvidingViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersProvider) {
    this.providersProvider = providersProvider;
  }

  @Override
  public ProvidingViewModelFactory get() {
    return newInstance(providersProvider.get());
  }

  public static ProvidingViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersProvider) {
    return new ProvidingViewModelFactory_Factory(providersProvider);
  }

  public static ProvidingViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> providers) {
    return new ProvidingViewModelFactory(providers);
  }
}
