/*
 * Declares the Room database of regulars items at schema version 1 and its two DAOs. It hands out
 * one process-wide instance, created lazily under a lock and opened on the application context. A
 * version change that has no migration drops and recreates the tables instead of failing.
 */
package com.taltelin.mobile.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.taltelin.mobile.regulars.data.dao.RegularsDao
import com.taltelin.mobile.regulars.data.dao.RegularsItemSyncDao
import com.taltelin.mobile.regulars.data.model.RegularsItem

/**
 * The regulars' Room database: the regulars items and the DAOs RepurchaseRegularsModule provides.
 */
@Database(entities = [RegularsItem::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    /**
     * The DAO for the weekly collection.
     */
    abstract fun weeklyCollectionDao(): RegularsDao
    /**
     * The DAO for syncing items.
     */
    abstract fun regularItemDao(): RegularsItemSyncDao

    companion object {
        /**
         * The name of the database file on the device.
         */
        private const val DATABASE_NAME: String = "regulars-db"

        /**
         * Volatile, so a thread that skips the lock still sees a fully built instance.
         */
        @Volatile
        private var instance: AppDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): AppDatabase {
            // The first check avoids locking once the instance exists. The second check, inside
            // the lock, keeps two racing threads from building two databases.
            return instance ?: synchronized(this) {
                // The application context keeps the database from holding an activity. Destructive
                // fallback means a version mismatch wipes the stored regulars items.
                instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, DATABASE_NAME)
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { instance = it }
            }
        }
    }
}
