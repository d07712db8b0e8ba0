package com.taltelin.mobile.shoppinglist.data.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.service.ServiceResult;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.syncmanager.SyncTimerManager;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

/**
 * The concrete implementation of a sync manager.
 */
public class ListSyncManagerImpl implements ListSyncManager {

    /**
     * The application context
     */
    private final TaltelinContext taltelinContext;

    private final SyncTimerManager syncTimerManager;

    /**
     * A weak reference to the sync listener
     */
    @Nullable
    private WeakReference<SyncListener> listener;

    /**
     * A broadcast receiver notifying results of the sync
     */
    private final BroadcastReceiver receiver;

    /**
     * CONSTRUCTOR
     * @param taltelinContext a generic application wide context
     */
    @Inject
    public ListSyncManagerImpl(
            @NonNull TaltelinContext taltelinContext,
            SyncTimerManager syncTimerManager
    ) {
        this.taltelinContext = taltelinContext;
        this.syncTimerManager = syncTimerManager;

        // The receiver is built once so the instance registered in connect is the same one
        // unregistered in disconnect.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                processSyncReceived(intent);
            }
        };
    }

    /**
     * @param syncListener
     * @inheritDoc
     */
    @Override
    public void connect(@NonNull SyncListener syncListener) {
        // The listener is held weakly so this manager does not keep it alive, and callbacks stop
        // once it is collected. Calling connect again replaces the earlier listener.
        this.listener = new WeakReference<>(syncListener);
        ServiceResultReceiverKt.registerServiceResultReceiver(taltelinContext.getApplicationContext(), receiver);
    }

    @Override
    public void disconnect() {
        if (listener != null) {
            // Once cleared, a broadcast arriving before unregistering finishes reaches no
            // callback.
            listener.clear();
        }
        ServiceResultReceiverKt.unregisterServiceResultReceiver(taltelinContext.getApplicationContext(), receiver);
    }

    /**
     * @param list
     * @inheritDoc
     */
    @Override
    public void syncList(@NonNull ShoppingList list) {
        syncTimerManager.syncAllListsAndActiveList();
    }

    /**
     * Process the sync results and notify the listener callbacks
     *
     * @param intent incoming sync intent
     */
    private void processSyncReceived(@NonNull Intent intent) {
        // Only the sync-complete action is accepted. Any other action throws instead of being
        // ignored.
        if (!"com.taltelin.mobile.shoppinglist.SYNC_COMPLETE".equals(intent.getAction())) {
            throw new IllegalArgumentException(ListSyncManagerImpl.class.getName() + " should only receive intents with the action com.taltelin.mobile.shoppinglist.SYNC_COMPLETE");
        }
        // Results other than SUCCESS and FAIL notify no one.
        switch ((ServiceResult) intent.getSerializableExtra("com.taltelin.mobile.service.SERVICE_RESULT")) {

            case SUCCESS:
                notifyListenerOfSuccess();
                break;
            case FAIL:
                // The same "ERROR" text is used as both message and display message, and it is
                // null when the extra is absent.
                final String errorMessage = intent.getStringExtra("ERROR");
                sendExceptionToListener(new ApplicationException(errorMessage, errorMessage));
                break;
        }
    }

    /**
     * Notify sync listener of failures
     *
     * @param exception the exception that caused the sync to fail
     */
    private void sendExceptionToListener(Exception exception) {
        // The callback is skipped if connect was never called or the listener has been collected.
        if (listener != null && listener.get() != null) {
            SyncListener syncListener = listener.get();
            syncListener.onSyncFailed(exception);
        }
    }

    /**
     * Sync listener notification of success
     */
    private void notifyListenerOfSuccess() {
        if (listener != null && listener.get() != null) {
            SyncListener syncListener =  listener.get();
            syncListener.onSyncCompleted();
        }
    }
}
