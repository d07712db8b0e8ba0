package com.taltelin.mobile.shoppinglist.data.remote

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.taltelin.mobile.service.ServiceResult

/** The broadcast sent in the app when a list sync has finished. */
const val ACTION_SYNC_COMPLETE = "com.taltelin.mobile.shoppinglist.SYNC_COMPLETE"
const val EXTRA_SERVICE_RESULT = "com.taltelin.mobile.service.SERVICE_RESULT"
const val EXTRA_ERROR = "ERROR"

fun registerServiceResultReceiver(context: Context, receiver: BroadcastReceiver) {
    LocalBroadcastManager.getInstance(context)
        .registerReceiver(receiver, IntentFilter(ACTION_SYNC_COMPLETE))
}

fun unregisterServiceResultReceiver(context: Context, receiver: BroadcastReceiver) {
    LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
}

/** Tells the registered receivers how the sync went; a failure carries the message to show. */
fun sendSyncResult(context: Context, result: ServiceResult, errorMessage: String? = null) {
    val intent = Intent(ACTION_SYNC_COMPLETE)
        .putExtra(EXTRA_SERVICE_RESULT, result)
        .putExtra(EXTRA_ERROR, errorMessage)
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
}
