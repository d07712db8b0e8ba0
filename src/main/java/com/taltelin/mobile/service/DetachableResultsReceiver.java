package com.taltelin.mobile.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * A ResultReceiver a service answers through, whose listener a screen attaches while it is shown
 * and detaches when it is not; results arriving while none is attached are dropped.
 */
public class DetachableResultsReceiver extends ResultReceiver {

    private Receiver receiver;

    /** Takes a service's results. */
    public interface Receiver {
        void onReceiveResult(int resultCode, Bundle resultData);
    }

    public DetachableResultsReceiver(Handler handler) {
        super(handler);
    }

    public void setReceiver(Receiver receiver) {
        this.receiver = receiver;
    }

    public void clearReceiver() {
        receiver = null;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (receiver != null) {
            receiver.onReceiveResult(resultCode, resultData);
        }
    }
}
