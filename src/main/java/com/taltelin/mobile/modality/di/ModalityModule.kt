package com.taltelin.mobile.modality.di

import com.google.gson.JsonObject
import com.taltelin.mobile.context.TaltelinComponent
import com.taltelin.mobile.context.TaltelinPreferencesManager
import com.taltelin.mobile.modality.ModalityChangedAction
import com.taltelin.mobile.modality.ModalityProvider
import com.taltelin.mobile.modality.api.ModalityApi
import com.taltelin.mobile.modality.api.ModalityService
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.domain.ModalityPutRequest
import com.taltelin.mobile.modality.room.ModalityRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoSet
import dagger.multibindings.Multibinds
import javax.inject.Provider
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The app-wide modality services: one [ModalityProvider], loaded into the TaltelinContext as the
 * modality services component, the [UserModalityManager] loaded as the user modality component,
 * and the modality web service they use. Features add what to do on a modality change with
 * @IntoSet [ModalityChangedAction].
 */
@Module
abstract class ModalityModule {

    @Binds
    @IntoSet
    abstract fun modalityServicesComponent(modalityProvider: ModalityProvider): TaltelinComponent

    @Binds
    @IntoSet
    abstract fun userModalityComponent(userModalityManager: UserModalityManager): TaltelinComponent

    @Multibinds
    abstract fun modalityChangedActions(): Set<ModalityChangedAction>

    companion object {

        @Provides
        @Singleton
        fun provideModality(
            modalityService: ModalityService,
            preferencesManager: TaltelinPreferencesManager,
            modalityRepository: ModalityRepository
        ): ModalityProvider = ModalityProvider(modalityService, preferencesManager, modalityRepository)

        /**
         * The provider lives as long as the app, while the environment (and so the base URL) can
         * change; each call therefore goes through a Retrofit built for the current environment.
         */
        @Provides
        fun provideModalityApi(retrofit: Provider<Retrofit>): ModalityApi = object : ModalityApi {
            private fun api() = retrofit.get().create(ModalityApi::class.java)

            override fun getModalityPreferences() = api().getModalityPreferences()

            override fun updateModalityPreferences(modalityPutRequest: ModalityPutRequest) =
                api().updateModalityPreferences(modalityPutRequest)

            override fun getModalityOptions(body: JsonObject) = api().getModalityOptions(body)
        }
    }
}
