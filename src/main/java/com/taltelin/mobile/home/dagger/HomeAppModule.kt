package com.taltelin.mobile.home.dagger

import com.taltelin.mobile.home.clicklist.ReservationCheckAction
import com.taltelin.mobile.modality.ModalityChangedAction
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoSet

/**
 * What the home area adds app-wide: a change of modality forces the next reservation check.
 */
@Module
abstract class HomeAppModule {

    @Binds
    @IntoSet
    abstract fun bindReservationCheckAction(action: ReservationCheckAction): ModalityChangedAction
}
