package com.taltelin.mobile.bootstrap

import com.taltelin.mobile.context.TaltelinComponent
import com.taltelin.mobile.util.BootstrapNotifier
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import retrofit2.Retrofit

/**
 * Provides the bootstrap service from the app's Retrofit, and loads the bootstrap notifier into the
 * TaltelinContext, where screens observe bootstrap refreshes through getComponent.
 */
@Module
class BootstrapModule {

    @Provides
    fun provideBootstrapService(retrofit: Retrofit): BootstrapService =
        retrofit.create(BootstrapService::class.java)

    @Provides
    @IntoSet
    fun provideBootstrapNotifierIntoComponents(notifier: BootstrapNotifier): TaltelinComponent = notifier
}
