/*
 * Produces CardOperationsPresenter objects, which need no dependencies. One factory instance is
 * shared, and each get() builds a fresh presenter.
 */
package com.taltelin.mobile.pharmacy.checkout.cards;

import dagger.internal.Factory;

public final class CardOperationsPresenter_Factory implements Factory<CardOperationsPresenter> {
  @Override
  public CardOperationsPresenter get() {
    return newInstance();
  }

  public static CardOperationsPresenter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CardOperationsPresenter newInstance() {
    return new CardOperationsPresenter();
  }

  /**
   * The holder class is loaded, and the single factory created, only on the first create() call.
   */
  private static final class InstanceHolder {
    private static final CardOperationsPresenter_Factory INSTANCE = new CardOperationsPresenter_Factory();
  }
}
