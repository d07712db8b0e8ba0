/*
 * Registers an AndroidInjector factory for AnalyticsManagerService in Dagger's class-keyed
 * injector map. That entry is what lets AndroidInjection.inject in the service's onCreate find the
 * subcomponent that fills its fields.
 */
package com.taltelin.mobile.analyticsmanager;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Module to bind the AnalyticsManagerService subcomponent's injector factory.
 */
@dagger.Module(subcomponents = {
        AnalyticsManagerModule_ContributeAnalyticsManagerServer.AnalyticsManagerServiceSubcomponent.class })
public abstract class AnalyticsManagerModule_ContributeAnalyticsManagerServer {
    private AnalyticsManagerModule_ContributeAnalyticsManagerServer() {
    }

    @Subcomponent
    public interface AnalyticsManagerServiceSubcomponent extends AndroidInjector<AnalyticsManagerService> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<AnalyticsManagerService> {
        }
    }

    // Binds the subcomponent factory under the AnalyticsManagerService key; Dagger rejects
    // duplicate keys in this map.
    @Binds
    @IntoMap
    @ClassKey(AnalyticsManagerService.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            AnalyticsManagerServiceSubcomponent.Factory builder
    );
}
