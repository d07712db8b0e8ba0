/*
 * Exposes a coroutine Deferred as a Guava ListenableFuture. Done state, listeners and cancellation
 * are delegated to an inner future, whose get yields the Deferred itself. Reading a value then
 * maps the Deferred's final state onto the Future contract. afterInit must run after construction
 * so that the inner future is completed when the Deferred finishes.
 */
package kotlinx.coroutines.guava

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.InternalCoroutinesApi

@InternalCoroutinesApi
private class OuterFuture<T>(deferred: Deferred<T>) : ListenableFuture<T>  {
    private val deferred = deferred
    val innerFuture = DeferredListenableFuture(deferred)

    fun afterInit() {
        deferred.invokeOnCompletion {
            innerFuture.complete()
        }
    }

    override fun isCancelled(): Boolean {
        // Reports true only once done, and only for explicit cancellation or a
        // CancellationException cause.
        return isDone() && (innerFuture.isCancelled || deferred.getCompletionExceptionOrNull() is CancellationException)
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun get(): T {
        return getInternal(innerFuture.get())
    }

    @Throws(InterruptedException::class, ExecutionException::class, TimeoutException::class)
    override fun get(timeout: Long, unit: TimeUnit): T {
        return getInternal(innerFuture.get(timeout, unit))
    }

    /**
     * A Deferred that failed also counts as cancelled. Its non-cancellation cause, such as an
     * IllegalStateException, is wrapped in ExecutionException, while a CancellationException is
     * rethrown unwrapped.
     */
    private fun getInternal(deferred: Deferred<T>): T =
        if (deferred.isCancelled) {
            val cause = deferred.getCompletionExceptionOrNull()
            if (cause is CancellationException) throw cause
            throw ExecutionException(cause)
        } else deferred.getCompleted()

    /**
     * Listeners are attached to the inner future, so they run when it completes.
     */
    override fun addListener(listener: Runnable, executor: Executor) =
        innerFuture.addListener(listener, executor)


    override fun isDone(): Boolean = innerFuture.isDone()


    override fun cancel(mayInterruptIfRunning: Boolean): Boolean = innerFuture.cancel(mayInterruptIfRunning)
}
