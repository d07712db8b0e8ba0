/*
 * Robolectric tests that create ListManagementActionService through its lifecycle and feed it
 * intents from its own builders. The service posts each reply as a Bundle to a main-looper
 * Handler. setUp loads the bootstrap features for store "021"/"00345" into BootstrapFeatureCache,
 * then creates the service and signs in. handle runs one intent synchronously and drains the main
 * looper so the reply arrives. One test takes a list through create, rename and delete, checking
 * both the replies and the local repository. The other checks the error text for a duplicate name
 * and for an empty one.
 */
package com.taltelin.mobile.shoppinglist.data.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.taltelin.mobile.shoppinglist.ShoppingListTestSupport;
import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.bootstrap.BootstrapModule;
import com.taltelin.mobile.bootstrap.BootstrapServiceRepository;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.http.ErrorConverter;
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepositoryImpl;
import com.taltelin.mobile.store.model.StoreId;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;

/**
 * The list management service, created and injected as the system creates it, creating,
 * renaming and deleting lists against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ListManagementActionServiceTest extends BackendTestSupport {

    private final Context app = RuntimeEnvironment.getApplication();
    private final TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();
    private ListManagementActionService service;
    private Bundle reply;
    /**
     * The Handler keeps only the data Bundle of the latest message, so each reply overwrites the
     * one before it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            reply = msg.getData();
        }
    };

    @Before
    public void setUp() throws Exception {
        Retrofit retrofit = BackendTestSupport.appRetrofit();
        // get() blocks until the bootstrap call finishes, so the feature cache is filled before
        // the service is created and used.
        new BootstrapServiceRepository(new BootstrapModule().provideBootstrapService(retrofit),
                new ErrorConverter(retrofit), app, taltelinContext, taltelinContext.getBanner(),
                (ConfigurationClient) taltelinContext.getComponent(ConfigurationComponent.class))
                .getLegacyBootstrapResponse(BootstrapFeatureCache.getInstance(), new StoreId("021", "00345")).get();
        // create() runs onCreate as the system would, before any work is handed to onHandleWork.
        service = Robolectric.buildService(ListManagementActionService.class).create().get();
        signInAs("jane.doe@example.com", "Password1!");
    }

    @After
    public void clearCache() {
        // BootstrapFeatureCache is a singleton, so it is cleared after each test to keep one
        // test's features out of the next.
        BootstrapFeatureCache.getInstance().clearCache(taltelinContext);
    }

    private Bundle handle(android.content.Intent intent) {
        // Clearing reply first stops a bundle from an earlier call from passing the assertNotNull.
        reply = null;
        service.onHandleWork(intent);
        // onHandleWork posts its reply to the Handler rather than returning it, so the message is
        // delivered only when the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(reply);
        return reply;
    }

    @Test
    public void createRenameAndDeleteAList() {
        Bundle created = handle(ListManagementActionService.buildAddShoppingListIntent(app, "Party", handler, 0, false));
        assertEquals(ListManagementActionService.ACTION_CREATE_SHOPPING_LIST,
                created.getInt(ListManagementActionService.ACTION_TYPE));
        // The id from the create reply is what the rename and delete intents address.
        String id = created.getString(ListManagementActionService.EXTRA_SHOPPING_LIST_ID);
        ShoppingListRepositoryImpl repository = ShoppingListTestSupport.repository(app);
        // A newly created list becomes the active one in the local repository.
        assertEquals("Party", repository.getActiveList().getName());

        Bundle renamed = handle(ListManagementActionService.buildUpdateShoppingListIntent(app, id, "Birthday", handler));
        assertEquals("Birthday", renamed.getString(ListManagementActionService.EXTRA_SHOPPING_LIST_NAME));
        assertEquals("Birthday", repository.findByShoppingListId(id).get().getName());

        Bundle deleted = handle(ListManagementActionService.buildDeleteShoppingListIntent(app, id, handler));
        assertEquals(ListManagementActionService.ACTION_DELETE_SHOPPING_LIST,
                deleted.getInt(ListManagementActionService.ACTION_TYPE));
        assertFalse(repository.findByShoppingListId(id).isPresent());
    }

    @Test
    public void refusedCreatesAndEmptyNamesComeBackAsErrors() {
        Bundle duplicate = handle(ListManagementActionService.buildAddShoppingListIntent(
                app, "My Shopping List", handler, 0, false));
        // The customer already has a list named "My Shopping List", so this create is refused with
        // a message naming it.
        assertEquals("You already have a list named My Shopping List.", duplicate.getString("ERROR"));
        Bundle empty = handle(ListManagementActionService.buildAddShoppingListIntent(app, "", handler, 0, false));
        assertEquals("We are having technical difficulties. Please try again later.", empty.getString("ERROR"));
        // At most one list is stored locally, so neither refused create added a list.
        assertTrue(ShoppingListTestSupport.repository(app).getAllShoppingLists().size() <= 1);
    }
}
