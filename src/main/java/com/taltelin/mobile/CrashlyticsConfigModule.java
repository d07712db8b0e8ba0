package com.taltelin.mobile;

import com.taltelin.mobile.context.TaltelinComponent;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoSet;

/**
 * Loads the crash-reporting configuration into the TaltelinContext, where screens find it with
 * getComponent(CrashlyticsConfigComponent.class).
 */
@Module
public abstract class CrashlyticsConfigModule {

    @Binds
    @IntoSet
    abstract TaltelinComponent bindCrashlyticsConfigIntoComponents(CrashlyticsConfigComponent component);
}
