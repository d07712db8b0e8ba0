/*
 * The factory takes no dependencies, so one shared instance serves every request. create() returns
 * the holder's singleton, built on first use by the JVM's class initialisation. Each get() still
 * calls the companion's provideLogger, so every call gives a new ConsoleLogger.
 */
package com.taltelin.mobile.krogerabacus;

import com.taltelin.mobile.abacus.configuration.Logger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the experiments' Logger; it takes no dependencies.
 */
public final class AbacusModule_Companion_ProvideLoggerFactory implements Factory<Logger> {
  @Override
  public Logger get() {
    return provideLogger();
  }

  public static AbacusModule_Companion_ProvideLoggerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Logger provideLogger() {
    return Preconditions.checkNotNull(AbacusModule.Companion.provideLogger(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final AbacusModule_Companion_ProvideLoggerFactory INSTANCE = new AbacusModule_Companion_ProvideLoggerFactory();
  }
}
