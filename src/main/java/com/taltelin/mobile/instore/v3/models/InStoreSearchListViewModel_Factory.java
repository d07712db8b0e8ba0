/*
 * Creates InStoreSearchListViewModel objects, which need no dependencies. The nested holder class
 * builds one factory instance lazily, and create() always returns it.
 */
package com.taltelin.mobile.instore.v3.models;

import dagger.internal.Factory;

public final class InStoreSearchListViewModel_Factory implements Factory<InStoreSearchListViewModel> {
  @Override
  public InStoreSearchListViewModel get() {
    // Even though the factory is shared, each get() call still returns a new view model.
    return newInstance();
  }

  public static InStoreSearchListViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InStoreSearchListViewModel newInstance() {
    return new InStoreSearchListViewModel();
  }

  private static final class InstanceHolder {
    private static final InStoreSearchListViewModel_Factory INSTANCE = new InStoreSearchListViewModel_Factory();
  }
}
