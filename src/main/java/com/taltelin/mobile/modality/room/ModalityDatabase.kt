/*
 * Room database holding Modality rows, created once per process through a lazily built singleton.
 * Type converters let Room store enum and list fields of Modality as text.
 */
package com.taltelin.mobile.modality.room

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.taltelin.mobile.modality.domain.Modality

/**
 * DB used for storing ModalityOption settings on device.
 */
@Database(
    entities = [Modality::class],
    exportSchema = false,
    version = 2020082001
)
/**
 * The Modality entity has fields that Room cannot store directly, and ModalityRoomConverters turns
 * them into strings.
 */
@TypeConverters(ModalityRoomConverters::class)
abstract class ModalityDatabase : RoomDatabase() {

    /**
     * ModalityDao [ModalityDao]
     * @return [ModalityDao]
     */
    abstract fun modalityDao(): ModalityDao

    companion object {

        @Volatile
        private var instance: ModalityDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): ModalityDatabase {
            // Double-checked locking: the second null check inside the lock stops two threads that
            // both saw null from building two databases.
            return instance ?: synchronized(this) {
                instance ?: buildDatabase(context).also { instance = it }
            }
        }

        private const val DATABASE_NAME: String = "modality-options-db"

        private fun buildDatabase(context: Context): ModalityDatabase {
            // With destructive fallback, any version change without a migration drops and
            // recreates the tables, so stored modalities are lost.
            return Room.databaseBuilder(
                context,
                ModalityDatabase::class.java,
                DATABASE_NAME
            ).fallbackToDestructiveMigration().build()
        }
    }
}
