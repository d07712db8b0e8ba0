/*
 * Supplies HttpServiceErrorEventComponent instances. create returns one shared factory from a
 * lazily loaded holder, while get builds a new dependency-free component on every call.
 */
package com.taltelin.mobile.analyticsmanager;

import dagger.internal.Factory;

public final class HttpServiceErrorEventComponent_Factory implements Factory<HttpServiceErrorEventComponent> {
  @Override
  public HttpServiceErrorEventComponent get() {
    return newInstance();
  }

  public static HttpServiceErrorEventComponent_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HttpServiceErrorEventComponent newInstance() {
    return new HttpServiceErrorEventComponent();
  }

  private static final class InstanceHolder {
    private static final HttpServiceErrorEventComponent_Factory INSTANCE = new HttpServiceErrorEventComponent_Factory();
  }
}
