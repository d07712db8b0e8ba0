package androidx.core.app;

import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

/**
 * The app's base for job intent services. It lives in JobIntentService's package to reach its
 * work queue: a work item that the system has already taken back (SecurityException or
 * IllegalArgumentException when dequeued or completed) is dropped instead of crashing the app.
 */
public abstract class SaferJobIntentService extends JobIntentService {

    /** Where {@link #sendMessage} replies go; set by the service before it replies. */
    protected Messenger messenger;

    /** Sends the reply to {@link #messenger}; a caller that has gone away is logged under the tag. */
    protected void sendMessage(String logTag, Message message) {
        if (messenger == null) {
            return;
        }
        try {
            messenger.send(message);
        } catch (RemoteException e) {
            Log.w(logTag, "Reply not delivered", e);
        }
    }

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
