package com.taltelin.mobile.bootstrap

import com.taltelin.mobile.modality.ModalityChangedAction
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet

/**
 * A change of modality fetches the features of the new store.
 */
@Module
abstract class BootstrapRefreshModule {

    @Binds
    @IntoSet
    abstract fun bindBootstrapRefreshAction(action: BootstrapRefreshAction): ModalityChangedAction
}
