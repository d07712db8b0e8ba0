/*
 * Supplies the substitutions feature's Dagger bindings inside the activity subcomponent. The view
 * model goes into the ViewModel map, each screen fragment gets its own fragment-scoped injector,
 * and the API interface is built from the shared Moshi Retrofit. When the configuration asks for
 * mock calls, that Retrofit is rebuilt with an OkHttp client whose interceptor serves responses
 * from bundled JSON files.
 */
package com.taltelin.mobile.substitutions.di.modules

import android.content.Context

import androidx.lifecycle.ViewModel

import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.mockdata.jsonmanipulators.ZonedDateTimeManipulator
import com.taltelin.mobile.mockdata.shouldUseMockCalls
import com.taltelin.mobile.substitutions.fragments.SubstitutionsActionFragment
import com.taltelin.mobile.substitutions.fragments.SubstitutionsCompletedFragment
import com.taltelin.mobile.substitutions.fragments.SubstitutionsConfirmationFragment
import com.taltelin.mobile.substitutions.fragments.SubstitutionsGetOrderErrorFragment
import com.taltelin.mobile.substitutions.fragments.SubstitutionsIntroFragment
import com.taltelin.mobile.substitutions.fragments.SubstitutionsSubmissionErrorDialogFragment
import com.taltelin.mobile.substitutions.network.ProvideMockSubstitutionsResponseInterceptor
import com.taltelin.mobile.substitutions.network.SubstitutionsApi
import com.taltelin.mobile.substitutions.viewmodels.SubstitutionsViewModel
import com.taltelin.mobile.ui.dagger.FragmentScope
import com.taltelin.mobile.ui.viewmodel.ViewModelKey

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

import javax.inject.Named

import okhttp3.OkHttpClient

import retrofit2.Retrofit

/**
 * Dagger module for SubstitutionsModule.
 */
@Module
abstract class SubstitutionsModule {
    /**
     * Adds SubstitutionsViewModel to the multibound map keyed by its class, so a factory reading
     * that map can construct it with injected dependencies.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SubstitutionsViewModel::class)
    abstract fun bindSubstitutionsViewModel(viewModel: SubstitutionsViewModel): ViewModel

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeSubstitutionsActionFragment(): SubstitutionsActionFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeSubstitutionsCompletedFragment(): SubstitutionsCompletedFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeSubstitutionsConfirmationFragment(): SubstitutionsConfirmationFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeSubstitutionsGetOrderErrorFragment(): SubstitutionsGetOrderErrorFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeSubstitutionsIntroFragment(): SubstitutionsIntroFragment

    @FragmentScope
    @ContributesAndroidInjector
    abstract fun contributeSubstitutionsSubmissionErrorDialogFragment(): SubstitutionsSubmissionErrorDialogFragment

    companion object {
        /**
         * Unscoped, so every injection point asking for SubstitutionsApi triggers this method
         * again and gets a newly created implementation.
         */
        @Provides
        fun provideSubstitutionsApi(
            @Named("MOSHI_RETROFIT") retrofit: Retrofit,
            appContext: Context,
            config: ConfigurationComponent
        ): SubstitutionsApi {
            var modifiedRetrofit = retrofit
            if (config.shouldUseMockCalls) {
                // The two file paths and the manipulator list configure how the interceptor builds
                // mock responses; the app context lets it read those files.
                val mockInterceptor = ProvideMockSubstitutionsResponseInterceptor(
                    config = config,
                    context = appContext,
                    repathFilePath = "mock-data/data-repath/substitutions.json",
                    alternateResponseCodesFilePath =
                        "mock-data/alternate-response-codes/substitutions.json",
                    jsonManipulators = listOf(ZonedDateTimeManipulator)
                )
                // A fresh client holding only this interceptor, so the injected Retrofit's own
                // client settings and interceptors are not carried over.
                val client = OkHttpClient.Builder()
                    .addInterceptor(mockInterceptor)
                    .build()
                // newBuilder copies the base URL and converters, leaving the shared Retrofit
                // untouched so only this API uses the mock client.
                modifiedRetrofit = modifiedRetrofit
                    .newBuilder()
                    .client(client)
                    .build()
            }
            return modifiedRetrofit.create(SubstitutionsApi::class.java)
        }
    }
}
