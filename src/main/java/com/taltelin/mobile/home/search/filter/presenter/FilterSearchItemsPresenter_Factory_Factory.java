/*
 * Supplies dependency-free FilterSearchItemsPresenter.Factory objects: create returns one shared
 * supplier, while get still builds a new Factory on each call.
 */
package com.taltelin.mobile.home.search.filter.presenter;

import dagger.internal.Factory;

public final class FilterSearchItemsPresenter_Factory_Factory implements Factory<FilterSearchItemsPresenter.Factory> {
  @Override
  public FilterSearchItemsPresenter.Factory get() {
    return newInstance();
  }

  public static FilterSearchItemsPresenter_Factory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FilterSearchItemsPresenter.Factory newInstance() {
    return new FilterSearchItemsPresenter.Factory();
  }

  /**
   * The JVM initializes this holder once, on the first create call, so the shared instance is
   * built lazily.
   */
  private static final class InstanceHolder {
    private static final FilterSearchItemsPresenter_Factory_Factory INSTANCE = new FilterSearchItemsPresenter_Factory_Factory();
  }
}
