package com.taltelin.mobile;

import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Robolectric's job scheduler shadow, which keeps the work enqueued for a job
 * (JobIntentService.enqueueWork) instead of dropping it; {@link BackendTestSupport#runQueuedWork()}
 * runs it. Installed for every test and the start command by robolectric.properties.
 */
@Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
public class QueuedWorkJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {

    /** A work item and the service it is for. */
    public static final class Work {
        public final ComponentName service;
        public final Intent intent;

        Work(ComponentName service, Intent intent) {
            this.service = service;
            this.intent = intent;
        }
    }

    // One queue for every scheduler: JobIntentService keeps the scheduler it first got for a service.
    private static final Deque<Work> queued = new ArrayDeque<>();

    @Override
    @Implementation
    public int enqueue(JobInfo job, JobWorkItem work) {
        int result = super.enqueue(job, work);
        synchronized (queued) {
            queued.add(new Work(job.getService(), work.getIntent()));
        }
        return result;
    }

    /** The oldest work not yet taken, or null. */
    static Work take() {
        synchronized (queued) {
            return queued.poll();
        }
    }

    static void clear() {
        synchronized (queued) {
            queued.clear();
        }
    }
}
