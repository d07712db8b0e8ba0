package com.taltelin.mobile.context

import dagger.Module
import dagger.multibindings.Multibinds

/**
 * Declares the set of components the Application loads into the TaltelinContext; feature modules
 * add theirs with @IntoSet.
 */
@Module
abstract class TaltelinComponentsModule {

    @Multibinds
    abstract fun taltelinComponents(): Set<TaltelinComponent>
}
