/*
 * Provides one shared Room database holding the bag, product cache and exceptions tables. It is
 * built on the first getInstance call and reused after that, and callers reach each table through
 * the abstract DAO getters that Room implements.
 */
package com.taltelin.mobile.esbg.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.taltelin.mobile.esbg.model.SbgBagItem
import com.taltelin.mobile.esbg.model.SbgExceptionsItem
import com.taltelin.mobile.esbg.model.SbgProductCacheItem
import com.taltelin.mobile.esbg.repository.SbgBagItemDAO
import com.taltelin.mobile.esbg.repository.SbgExceptionsItemDAO
import com.taltelin.mobile.esbg.repository.SbgProductCacheItemDAO

/**
 *
 * Creates Room database.
 *
 *
 */


@Database(
    entities = [SbgBagItem::class, SbgProductCacheItem::class, SbgExceptionsItem::class],
    version = 2020060801, exportSchema = false
)
/**
 * Registers the converters that store SbgItemPriceStatus as its enum name and read it back with
 * valueOf.
 */
@TypeConverters(EsbgRoomConverters::class)
abstract class EsbgDatabase : RoomDatabase() {
    abstract fun bagItemDAO(): SbgBagItemDAO
    abstract fun productCacheDAO(): SbgProductCacheItemDAO
    abstract fun exceptionsCacheDAO(): SbgExceptionsItemDAO

    companion object {
        private const val DATABASE_NAME: String = "application-db-esbg"

        @Volatile
        private var instance: EsbgDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): EsbgDatabase {
            // The unlocked read serves the common case, and the second check inside the lock stops
            // two threads that both saw null from building two databases.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }
        }

        private fun buildDatabase(context: Context): EsbgDatabase {
            // With destructive fallback, a version change that has no migration drops and
            // recreates the tables, so stored data is lost instead of the open failing.
            return Room
                .databaseBuilder(context, EsbgDatabase::class.java, DATABASE_NAME)
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
