package com.taltelin.mobile.regulars.data.dao

import androidx.room.Dao

/**
 * Room access to the customer's regulars (the weekly collection), from [com.taltelin.mobile.room.AppDatabase].
 */
@Dao
interface RegularsDao
