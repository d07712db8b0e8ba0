package com.taltelin.mobile.recentitems.di

import android.content.Context
import androidx.lifecycle.ViewModel
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.mockdata.createMockOrDefault
import com.taltelin.mobile.recentitems.RecentItemsViewModel
import com.taltelin.mobile.recentitems.network.RecentItemsApi
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap
import retrofit2.Retrofit

/**
 * This module provides the dependency for the recent items fragment.
 */
@Module
internal interface RecentItemsModule {
    /**
     * recent items ViewModel
     */
    @Binds
    @IntoMap
    @ViewModelKey(RecentItemsViewModel::class)
    fun bindRecentItemsViewModel(viewModel: RecentItemsViewModel): ViewModel

    /**
     * provide an instance of [RecentItemsApi]
     * @param retrofit by default use [RecentItemsApi]  retrofit instance
     * @param context android context used to retrieve resources files.
     * @param config configuration component
     */
    companion object {
        /**
         * The service is built with createMockOrDefault rather than retrofit.create, which is
         * given the configuration and two asset paths. The first path is for the response body and
         * the second for response codes. Renaming or moving those asset files means updating these
         * strings.
         */
        @Provides
        @JvmName("provideRecentItemsApi\$app_fredmeyerRelease")
        internal fun provideRecentItemsApi(
            retrofit: Retrofit,
            context: Context,
            config: ConfigurationComponent
        ): RecentItemsApi =
            retrofit.createMockOrDefault(
                apiClass = RecentItemsApi::class.java,
                context = context,
                config = config,
                repathFilePath = "mock-data/data-repath/recent-items.json",
                alternateResponseCodesFilePath = "mock-data/alternate-response-codes/recent-items.json"
            )
    }
}
