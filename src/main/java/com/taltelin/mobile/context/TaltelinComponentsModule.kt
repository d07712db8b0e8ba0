package com.taltelin.mobile.context

import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.user.TaltelinUserManagerComponent
import com.taltelin.mobile.user.pid.UserPidComponent
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet
import dagger.multibindings.Multibinds

/**
 * Declares the set of components the Application loads into the TaltelinContext; feature modules
 * add theirs with @IntoSet.
 */
@Module
abstract class TaltelinComponentsModule {

    @Multibinds
    abstract fun taltelinComponents(): Set<TaltelinComponent>

    @Binds
    @IntoSet
    abstract fun storeManagerComponent(component: StoreManagerComponent): TaltelinComponent

    @Binds
    @IntoSet
    abstract fun userManagerComponent(component: TaltelinUserManagerComponent): TaltelinComponent

    @Binds
    @IntoSet
    abstract fun userPidComponent(component: UserPidComponent): TaltelinComponent
}
