/*
 * Robolectric tests that wire ListSyncManagerImpl to a SyncTimerManager and
 * ShoppingListSyncInteractor over the app's Retrofit APIs, start a sync of the active list, and
 * wait for the listener. The listener only sets completed or failure. awaitResult polls those
 * fields while idling the main looper, and each test then asserts on the repository or on the
 * failure message. setUp connects the listener before signing in, and tearDown disconnects it
 * before clearing the shared feature cache.
 */
package com.taltelin.mobile.shoppinglist.data.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.taltelin.mobile.shoppinglist.ShoppingListTestSupport;
import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepositoryImpl;
import com.taltelin.mobile.toggle.Toggles;
import com.taltelin.mobile.util.syncmanager.SyncTimerManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;

/**
 * The list sync manager: a sync of the lists runs in the background and its listener hears
 * how it went.
 */
@RunWith(RobolectricTestRunner.class)
public class ListSyncManagerImplTest extends BackendTestSupport {

    private final Context app = RuntimeEnvironment.getApplication();
    private final TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();
    private ShoppingListRepositoryImpl repository;
    private ListSyncManagerImpl syncManager;
    /**
     * Written by the listener and read by awaitResult; both keep their defaults until the sync
     * reports back.
     */
    private boolean completed;
    private Exception failure;

    @Before
    public void setUp() throws Exception {
        Retrofit retrofit = BackendTestSupport.appRetrofit();
        ConfigurationComponent configuration = taltelinContext.getComponent(ConfigurationComponent.class);
        ShoppingListTestSupport.primeFeatures(app, taltelinContext, retrofit);
        Toggles toggles = new Toggles(configuration);
        ShoppinglistWebServiceAdapter adapter = new ShoppinglistWebServiceAdapter(app, taltelinContext.getBanner(),
                retrofit.create(ShoppingListApi.class), retrofit.create(ShoppingListApiV2.class), toggles);
        repository = ShoppingListTestSupport.repository(app);
        // The sync interactor and the test share one repository instance, so what the sync stores
        // is exactly what the assertions read.
        syncManager = new ListSyncManagerImpl(taltelinContext, new SyncTimerManager(app,
                new ShoppingListSyncInteractor(adapter, repository, toggles), repository));
        syncManager.connect(listener);
        signInAs("jane.doe@example.com", "Password1!");
    }

    /** Held here as a screen holds itself: the manager keeps its listener only weakly. */
    private final ListSyncManager.SyncListener listener = new ListSyncManager.SyncListener() {
        @Override
        public void onSyncCompleted() {
            completed = true;
        }

        @Override
        public void onSyncFailed(Exception exception) {
            failure = exception;
        }
    };

    @After
    public void tearDown() {
        syncManager.disconnect();
        BootstrapFeatureCache.getInstance().clearCache(taltelinContext);
    }

    private void awaitResult() throws InterruptedException {
        // Polls at most 400 times with 50 ms sleeps, about 20 seconds, and stops early once either
        // field is set; it never fails by itself, the assertions after it do.
        for (int i = 0; i < 400 && !completed && failure == null; i++) {
            Thread.sleep(50);
            // Idling the main looper lets results posted there from the background thread reach
            // the listener.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aSyncBringsTheServersListsAndItsListenerHearsIt() throws Exception {
        syncManager.syncList(repository.getActiveList());
        awaitResult();
        assertTrue(completed);
        assertEquals("My Shopping List", repository.getActiveList().getName());
        // After the sync the active list holds the server's three items.
        assertEquals(3, repository.fetchAllItemsInActiveList().size());
    }

    @Test
    public void anUnreachableServerIsReportedAsAFailure() throws Exception {
        // backend comes from the base class; stopping it leaves the sync with no server to reach.
        backend.stop();
        syncManager.syncList(repository.getActiveList());
        awaitResult();
        assertFalse(completed);
        assertEquals("Something went wrong. Please try again.", failure.getMessage());
    }
}
