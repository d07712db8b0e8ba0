/*
 * Dagger module that supplies a TaltelinPreferencesManager, built from the graph's Context, for
 * constructor injection.
 */
package com.taltelin.mobile.home.search.repository

import android.content.Context
import com.taltelin.mobile.context.TaltelinPreferencesManager
import dagger.Module
import dagger.Provides

@Module
abstract class PreferencesManagerProviderModule {
    companion object {
        @Provides
        @JvmName("providePreferencesManager\$app_fredmeyerRelease")
        internal fun providePreferencesManager(context: Context): TaltelinPreferencesManager {
            // There is no scope annotation, so Dagger runs this for each injection request.
            return TaltelinPreferencesManager(context)
        }
    }
}
