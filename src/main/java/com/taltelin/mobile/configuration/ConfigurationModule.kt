package com.taltelin.mobile.configuration

import com.taltelin.mobile.context.TaltelinComponent
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet

/**
 * Binds the configuration component to its client and loads it into the TaltelinContext.
 */
@Module
abstract class ConfigurationModule {

    @Binds
    abstract fun bindConfigurationComponent(client: ConfigurationClient): ConfigurationComponent

    @Binds
    @IntoSet
    abstract fun bindConfigurationIntoComponents(client: ConfigurationClient): TaltelinComponent
}
