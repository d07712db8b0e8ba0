/*
 * Supplies AnalyticHolder instances. create returns one shared factory, held in a lazily loaded
 * nested class, and each get builds a new AnalyticHolder that takes no dependencies.
 */
package com.taltelin.mobile.analyticsmanager.analyticholder;

import dagger.internal.Factory;

public final class AnalyticHolder_Factory implements Factory<AnalyticHolder> {
  @Override
  public AnalyticHolder get() {
    return newInstance();
  }

  public static AnalyticHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AnalyticHolder newInstance() {
    return new AnalyticHolder();
  }

  private static final class InstanceHolder {
    private static final AnalyticHolder_Factory INSTANCE = new AnalyticHolder_Factory();
  }
}
