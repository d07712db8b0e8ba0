package com.taltelin.mobile.service;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the reply of a background service on the main thread. Services send it through a
 * Messenger wrapping this handler; a reply whose data holds {@link #ERROR} is an error, any other
 * reply a success. A screen that pauses can mark itself not ready: replies that come meanwhile are
 * kept and handed over once it is ready again.
 */
public abstract class ServiceHandler extends Handler {

    /** Key of the user-facing error text in a failed reply. */
    public static final String ERROR = "ERROR";

    private final List<Bundle> heldReplies = new ArrayList<>();

    private boolean receiverReady = true;

    public ServiceHandler() {
        super(Looper.getMainLooper());
    }

    /**
     * Marks the receiving screen ready for replies (resumed, with its activity), which hands it
     * those kept meanwhile, or not ready (paused). A handler starts ready.
     */
    public void setReceiverReady(boolean ready, @Nullable Activity activity) {
        receiverReady = ready && activity != null && !activity.isFinishing();
        if (receiverReady) {
            List<Bundle> replies = new ArrayList<>(heldReplies);
            heldReplies.clear();
            for (Bundle reply : replies) {
                handleReply(reply);
            }
        }
    }

    @Override
    public void handleMessage(Message message) {
        if (receiverReady) {
            handleReply(message.getData());
        } else {
            heldReplies.add(message.getData());
        }
    }

    /**
     * Hands a reply to onError or onSuccess, then onAfterHandleMessage.
     */
    protected void handleReply(Bundle data) {
        if (data.containsKey(ERROR)) {
            onError(data.getString(ERROR));
        } else {
            onSuccess(data);
        }
        onAfterHandleMessage(data);
    }

    public abstract void onSuccess(Bundle data);

    public abstract void onError(String errorMessage);

    /**
     * Runs after onSuccess or onError, e.g. to hide a progress dialog either way.
     */
    public void onAfterHandleMessage(Bundle data) {
    }
}
