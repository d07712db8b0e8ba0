/*
 * Declares the Room database holding weekly ads and their items and gives out one shared instance
 * of it. Callers get each DAO from the instance that getInstance returns. That instance is built
 * on the first call and reused on every later call.
 */
package com.taltelin.mobile.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.taltelin.mobile.circular.model.WeeklyAd
import com.taltelin.mobile.circular.model.WeeklyAdItem
import com.taltelin.mobile.circular.repo.WeeklyAdsDao
import com.taltelin.mobile.shoppinglist.data.local.room.dao.ShoppingListDao

/**
 * The app's Room database: the weekly ads and their items, and the shopping list DAO.
 */
@Database(entities = [WeeklyAd::class, WeeklyAdItem::class], version = 1, exportSchema = false)
abstract class TaltelinAppDatabase : RoomDatabase() {
    abstract fun shoppingListDao(): ShoppingListDao
    abstract fun weeklyAdsDao(): WeeklyAdsDao

    companion object {
        private const val DATABASE_NAME: String = "application-db"

        @Volatile
        private var instance: TaltelinAppDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): TaltelinAppDatabase {
            // Double-checked locking: once the instance exists, the volatile read skips the lock.
            // The second null check inside the lock stops two threads from each building a
            // database.
            return instance ?: synchronized(this) {
                // The application context keeps the singleton from holding on to an activity. With
                // destructive fallback, a version change that has no migration drops and recreates
                // the tables, so stored ads are lost.
                instance ?: Room.databaseBuilder(context.applicationContext, TaltelinAppDatabase::class.java, DATABASE_NAME)
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { instance = it }
            }
        }
    }
}
