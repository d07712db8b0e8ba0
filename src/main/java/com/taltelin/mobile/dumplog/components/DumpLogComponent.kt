package com.taltelin.mobile.dumplog.components

import android.os.Handler
import android.os.Looper
import com.taltelin.mobile.context.TaltelinComponent
import com.taltelin.mobile.dumplog.interactor.DumpLogInteractor
import com.taltelin.mobile.util.Lce
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Collects the app's log for the support log screen.
 */
@Singleton
class DumpLogComponent @Inject constructor(
    private val dumpLogInteractor: DumpLogInteractor
) : TaltelinComponent {

    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun getComponentDependencies(): List<Class<out TaltelinComponent>> = emptyList()

    /**
     * Tells [receiver] the log is loading, reads it off the main thread, then hands it the log
     * (or the error) on the main thread.
     */
    fun getLogDumps(receiver: DumpLogInteractor.DumpLogReceiver) {
        receiver.update(Lce.loading())
        executor.execute {
            val result = dumpLogInteractor.readLog()
            mainHandler.post { receiver.update(result) }
        }
    }
}
