/*
 * Wallet card work gets one shared cached thread pool, which starts threads on demand and reuses
 * idle ones. Results are handed to one PostExecutionThread that queues them on the main looper.
 */
package com.taltelin.mobile.checkout.di

import android.os.Handler
import android.os.Looper
import com.taltelin.mobile.service.PostExecutionThread
import dagger.Module
import dagger.Provides
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import javax.inject.Singleton

/**
 * Where wallet card work runs (a background executor) and reports back (the main thread).
 */
@Module
object PaymentCardsModule {

    @Provides
    @Singleton
    fun provideExecutor(): Executor = Executors.newCachedThreadPool()

    @Provides
    @Singleton
    fun providePostExecutionThread(): PostExecutionThread {
        // Every post is only queued on the main looper and never runs inline, even when it is
        // called from the main thread.
        val handler = Handler(Looper.getMainLooper())
        return object : PostExecutionThread {
            override fun post(runnable: Runnable) {
                handler.post(runnable)
            }
        }
    }
}
