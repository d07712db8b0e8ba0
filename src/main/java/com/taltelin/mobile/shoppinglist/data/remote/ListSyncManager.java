package com.taltelin.mobile.shoppinglist.data.remote;

import androidx.annotation.NonNull;

import com.taltelin.mobile.shoppinglist.domain.ShoppingList;

/**
 * Contract implemented to sync the list
 */
public interface ListSyncManager {

    /**
     * Connects to the sync manager
     *
     * @param listener listener containing callbacks for the success and failure of the sync
     */
     void connect(@NonNull SyncListener listener);

    /**
     * Syncs a single list
     *
     * @param list the list to sync
     */
     void syncList(@NonNull ShoppingList list);

    /**
     * disconnects the listener
     */
     void disconnect();

    /**
     * Inner subclass callback for notifying interested parties about completed or failed syncs
     */
    interface SyncListener {

        /**
         * Do work once the sync has completed
         */
        void onSyncCompleted();

        /**
         * Do work to notify that the sync has failed
         * @param exception the exception that occurred causing the failure
         */
        void onSyncFailed(Exception exception);
    }
}
