/*
 * Dagger module that builds ImportantAlertDataSource directly from the graph's
 * ConfigurationComponent. The provider is unscoped, so each request gets a new instance.
 */
package com.taltelin.mobile.alerts

import com.taltelin.mobile.configuration.ConfigurationComponent

import dagger.Module
import dagger.Provides

/**
 * ImportantAlertProviderModule - Provides ImportantAlertDataSource into the application graph
 */

@Module
class ImportantAlertProviderModule {

    @Provides
    fun provideImportantAlertDataSource(
        configurationComponent: ConfigurationComponent
    ): ImportantAlertDataSource {
        return ImportantAlertDataSource(configurationComponent)
    }
}
