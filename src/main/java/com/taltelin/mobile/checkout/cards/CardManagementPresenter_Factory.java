/*
 * Hands out one shared factory object through create(), yet get(), provideInstance() and
 * newCardManagementPresenter() each construct a new CardManagementPresenter with no arguments.
 */
package com.taltelin.mobile.checkout.cards;

import dagger.internal.Factory;

public final class CardManagementPresenter_Factory implements Factory<CardManagementPresenter> {
  /**
   * Holds no state, so a single instance serves every caller.
   */
  private static final CardManagementPresenter_Factory INSTANCE = new CardManagementPresenter_Factory();

  @Override
  public CardManagementPresenter get() {
    return provideInstance();
  }

  public static CardManagementPresenter provideInstance() {
    return new CardManagementPresenter();
  }

  public static CardManagementPresenter_Factory create() {
    return INSTANCE;
  }

  public static CardManagementPresenter newCardManagementPresenter() {
    return new CardManagementPresenter();
  }
}
