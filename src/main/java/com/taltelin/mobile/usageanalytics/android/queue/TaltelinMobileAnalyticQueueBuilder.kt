/*
 * Creates the analytics event queue, preferring a file-backed Tape queue of strings and falling
 * back to an in-memory queue when the file queue cannot be built. The file path recovers from a
 * failed open by deleting and recreating the file once before giving up.
 */
package com.taltelin.mobile.usageanalytics.android.queue

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.squareup.tape2.ObjectQueue
import com.squareup.tape2.QueueFile
import java.io.File

class TaltelinMobileAnalyticQueueBuilder {
    fun buildFileQueue(context: Context): TaltelinMobileAnalyticQueue {
        var result = runCatching {
            val file = File(context.filesDir, "taltelin_analytics_queue")
            buildFileQueue(file)
        }

        // Any failure lands here, including a second failure after the delete-and-retry inside the
        // file builder; if the in-memory queue also fails, getOrThrow rethrows that later error.
        if (result.isFailure) {
            result = runCatching {
                buildInMemoryQueue()
            }
        }

        return result.getOrThrow()
    }

    @VisibleForTesting
    internal fun buildFileQueue(file: File): TaltelinMobileAnalyticQueue {
        // On failure, delete a possibly corrupt queue file and try once more
        val fileQueue = runCatching {
            QueueFile.Builder(file).build()
        }.recoverCatching {
            if (file.exists()) {
                file.delete()
            }
            QueueFile.Builder(file).build()
        }

        return fileQueue.mapCatching {
            ObjectQueue.create(it, StringConverter())
        }.mapCatching {
            TaltelinMobileAnalyticQueue(it)
        }.getOrThrow()
    }

    @VisibleForTesting
    fun buildInMemoryQueue(): TaltelinMobileAnalyticQueue {
        return TaltelinMobileAnalyticQueue(ObjectQueue.createInMemory())
    }
}
