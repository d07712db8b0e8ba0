/*
 * Adds the singleton DumpLogComponent to Dagger's Set<TaltelinComponent> through @Binds @IntoSet,
 * with no provider method.
 */
package com.taltelin.mobile.dumplog.components

import com.taltelin.mobile.context.TaltelinComponent
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet

/**
 * Loads [DumpLogComponent] into the TaltelinContext.
 */
@Module
abstract class DumpLogModule {

    @Binds
    @IntoSet
    abstract fun bindDumpLogComponent(component: DumpLogComponent): TaltelinComponent
}
