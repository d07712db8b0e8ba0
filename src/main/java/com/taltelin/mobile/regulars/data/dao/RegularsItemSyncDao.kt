package com.taltelin.mobile.regulars.data.dao

import androidx.room.Dao

/**
 * Room access to the regulars items kept for syncing, from [com.taltelin.mobile.room.AppDatabase].
 */
@Dao
interface RegularsItemSyncDao
