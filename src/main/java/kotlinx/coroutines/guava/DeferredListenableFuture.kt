package kotlinx.coroutines.guava

import com.google.common.util.concurrent.AbstractFuture
import kotlinx.coroutines.Deferred

/**
 * A future of the [deferred] itself: done once [complete] is called (when the Deferred has
 * finished); cancelling it cancels the Deferred.
 */
internal class DeferredListenableFuture<T>(
    private val deferred: Deferred<T>
) : AbstractFuture<Deferred<T>>() {

    /**
     * Completes this future with the Deferred; call it once the Deferred has finished.
     */
    fun complete() {
        set(deferred)
    }

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        val cancelled = super.cancel(mayInterruptIfRunning)
        if (cancelled) {
            deferred.cancel()
        }
        return cancelled
    }
}
