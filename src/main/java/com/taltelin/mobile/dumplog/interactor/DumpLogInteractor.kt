package com.taltelin.mobile.dumplog.interactor

import android.os.Process
import com.taltelin.mobile.dumplog.domain.DumpLog
import com.taltelin.mobile.util.Lce
import com.taltelin.mobile.util.app.ApplicationException
import java.io.IOException
import javax.inject.Inject

/**
 * Reads this app's own log lines from the device log.
 */
class DumpLogInteractor @Inject constructor() {

    /**
     * Gets the log collected by [DumpLogInteractor].
     */
    interface DumpLogReceiver {
        fun update(data: Lce<List<DumpLog>>)
    }

    /**
     * Blocks while the device log is read, so it runs off the main thread.
     */
    fun readLog(): Lce<List<DumpLog>> = try {
        val process = ProcessBuilder("logcat", "-d", "-v", "time", "--pid=${Process.myPid()}")
            .redirectErrorStream(true)
            .start()
        val lines = process.inputStream.bufferedReader().use { reader -> reader.readLines() }
        process.waitFor()
        Lce.data(lines.takeLast(MAX_LINES).map { DumpLog(it) })
    } catch (e: IOException) {
        Lce.error(ApplicationException("The device log could not be read.", e, "We couldn't collect the log."))
    } catch (e: InterruptedException) {
        Thread.currentThread().interrupt()
        Lce.error(ApplicationException("Reading the device log was interrupted.", e, "We couldn't collect the log."))
    }

    private companion object {
        const val MAX_LINES = 2000
    }
}
