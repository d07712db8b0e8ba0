package com.taltelin.mobile.shoppinglist.data.remote;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.taltelin.mobile.util.syncmanager.SyncTimerManager;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

/**
 * Queued shopping-list sync: syncs the lists with the server, then the active list's items (a
 * sync already running is joined, and its result broadcast).
 */
public class ShoppingListSyncService extends JobIntentService {

    private static final String ACTION_SYNC_ACTIVE_LIST = "com.taltelin.mobile.shoppinglist.SYNC_ACTIVE_LIST";

    /** One job id for this service, as JobIntentService ties one id to one service class. */
    private static final int JOB_ID = 91010;

    @Inject
    SyncTimerManager syncTimerManager;

    @Override
    public void onCreate() {
        super.onCreate();
        AndroidInjection.inject(this);
    }

    /** The work of syncing the active shopping list. */
    public static Intent buildSyncActiveShoppingListIntent(Context context) {
        return new Intent(context, ShoppingListSyncService.class).setAction(ACTION_SYNC_ACTIVE_LIST);
    }

    public static void enqueueWork(Context applicationContext, Intent intent) {
        JobIntentService.enqueueWork(applicationContext, ShoppingListSyncService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        if (ACTION_SYNC_ACTIVE_LIST.equals(intent.getAction())) {
            syncTimerManager.syncAllListsAndActiveList();
        }
    }
}
