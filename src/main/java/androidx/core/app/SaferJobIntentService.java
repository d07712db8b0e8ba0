package androidx.core.app;

import android.content.Intent;

/**
 * The app's base for job intent services. It lives in JobIntentService's package to reach its
 * work queue: a work item that the system has already taken back (SecurityException or
 * IllegalArgumentException when dequeued or completed) is dropped instead of crashing the app.
 */
public abstract class SaferJobIntentService extends JobIntentService {

    @Override
    GenericWorkItem dequeueWork() {
        GenericWorkItem item;
        try {
            item = super.dequeueWork();
        } catch (SecurityException e) {
            return null;
        }
        return item == null ? null : new SafeWorkItem(item);
    }

    private static final class SafeWorkItem implements GenericWorkItem {
        private final GenericWorkItem item;

        SafeWorkItem(GenericWorkItem item) {
            this.item = item;
        }

        @Override
        public Intent getIntent() {
            return item.getIntent();
        }

        @Override
        public void complete() {
            try {
                item.complete();
            } catch (SecurityException | IllegalArgumentException e) {
                // The system no longer holds this work item.
            }
        }
    }
}
