/*
 * Wires the repurchase-regulars feature into Dagger. It binds RepurchaseRegularsViewModel into the
 * multibound ViewModel map and provides two Room DAOs taken from the shared AppDatabase. Including
 * EnrichedProductCatalogModule brings its bindings in wherever this module is installed.
 */
package com.taltelin.mobile.regulars.dagger

import android.content.Context

import androidx.lifecycle.ViewModel

import com.taltelin.mobile.regulars.data.dao.RegularsDao
import com.taltelin.mobile.regulars.data.dao.RegularsItemSyncDao
import com.taltelin.mobile.regulars.viewmodel.RepurchaseRegularsViewModel
import com.taltelin.mobile.room.AppDatabase
import com.taltelin.mobile.ui.viewmodel.ViewModelKey

import com.taltelin.mobile.productcatalog.dagger.EnrichedProductCatalogModule

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.multibindings.IntoMap

import kotlin.jvm.JvmStatic

@Module(includes = [EnrichedProductCatalogModule::class])
abstract class RepurchaseRegularsModule {
    /**
     * Puts the injected RepurchaseRegularsViewModel into the ViewModel map under its own class as
     * key, so code holding that map can look it up by class.
     */
    @ViewModelKey(RepurchaseRegularsViewModel::class)
    @Binds
    @IntoMap
    internal abstract fun bindWeeklyItemsViewModel(
        viewModel: RepurchaseRegularsViewModel
    ): ViewModel

    @Module
    companion object {
        /**
         * This is the Dao provider
         *
         * @param context
         * @return the weekly collection dao
         */
        @JvmStatic
        @Provides
        fun provideWeeklyCollectionDao(
            context: Context
        ): RegularsDao {
            // This method has no scope annotation, so Dagger calls it on every injection, and each
            // call asks AppDatabase.getInstance for the database.
            return AppDatabase
                .Companion.getInstance(context)
                .weeklyCollectionDao()
        }

        /**
         * Provide [RegularsItemSyncDao] from room
         */
        @Provides
        @JvmStatic
        fun provideRegularsItemSyncDao(context: Context): RegularsItemSyncDao {
            return AppDatabase.getInstance(context).regularItemDao()
        }
    }
}
