/*
 * Supplies a Telemeter that needs no inputs. get() calls
 * AppModule.Companion.providesTelemeter$core_release on each call, and create() always returns one
 * shared factory instance, because the factory holds no state.
 */
package com.taltelin.mobile.dagger;

import com.taltelin.bedrock.telemetry.Telemeter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppModule_Companion_ProvidesTelemeter$core_releaseFactory implements Factory<Telemeter> {
  @Override
  public Telemeter get() {
    return providesTelemeter$core_release();
  }

  public static AppModule_Companion_ProvidesTelemeter$core_releaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Telemeter providesTelemeter$core_release() {
    // A null from the module throws a NullPointerException carrying this message.
    return Preconditions.checkNotNull(AppModule.Companion.providesTelemeter$core_release(), "Cannot return null from a non-@Nullable @Provides method");
  }

  // The JVM creates INSTANCE only when create() first reads it, and class initialization makes
  // that creation happen once even when threads race.
  private static final class InstanceHolder {
    private static final AppModule_Companion_ProvidesTelemeter$core_releaseFactory INSTANCE = new AppModule_Companion_ProvidesTelemeter$core_releaseFactory();
  }
}
