package com.taltelin.mobile.shoppinglist.data.remote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.core.app.JobIntentService;
import androidx.core.app.SaferJobIntentService;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.service.ServiceHandler;
import com.taltelin.mobile.shoppinglist.R;
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepository;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.Optional;
import com.taltelin.mobile.util.app.ValidIdButNotConfirmedException;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.util.syncmanager.SyncTimerManager;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Service for list edit action
 *
 */
public class ListManagementActionService extends SaferJobIntentService implements TaltelinContextProvider {

    /**
     * The name of the log for this class
     */
    private static final  String LOG_TAG = "ListManagementActionService";

    /**
     * The Intent param name for the messenger that receives results
     */
    private static final String MESSENGER = "messenger";

    /**
     * Intent param for the ID of the list that's being edited.
     */
    public static final String EXTRA_SHOPPING_LIST_ID = "ShoppingListID";

    /**
     * Intent param for the name of the list that's being edited.
     */
    public static final String EXTRA_SHOPPING_LIST_NAME = "ShoppingListName";

    /**
     * Intent param for the type of list operation to perform
     */
    public static final String ACTION_TYPE = "ListActionType";

    /**
     * Intent param for the list tool value for a newly created list
     */
    public static final String EXTRA_LIST_TOOL_VALUE = "listToolValue";

    /**
     * Intent param for the in store mode value for a newly created list
     */
    public static final String EXTRA_IN_STORE_MODE = "inStoreMode";

    /**
     * Constant value that represents a delete shopping list operation
     */
    public static final int ACTION_DELETE_SHOPPING_LIST = 1;

    /**
     * Constant value that represents a update shopping list operation
     */
    public static final int ACTION_UPDATE_SHOPPING_LIST = 2;

    /**
     * Constant value that represents a create shopping list operation
     */
    public static final int ACTION_CREATE_SHOPPING_LIST = 3;

    /**
     * The value to initiate a global sync operation
     */
    public static final int ACTION_SYNC_ALL_SHOPPING_LIST = 4;

    /**
     * Repository
     */
    @Inject
    ShoppingListRepository repository;

    @Inject
    ShoppingListSyncMergeService shoppingListSyncService;

    /**
     * shoppinglistWebService used for communicate web service
     */
    @Inject
    ShoppinglistWebServiceAdapter shoppinglistWebServiceAdapter;

    /**
     * The application context
     */
    @Inject
    public TaltelinContext taltelinContext;

    /**
     *
     * The class that manages sync operations throughout the app
     */
    @Inject
    SyncTimerManager syncTimerManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection runs right after super.onCreate so the repository, web adapter and sync
        // manager are set before any onHandleWork call, which uses them without null checks.
        AndroidInjection.inject(this);
    }

    /**
     * builds an intent to delete a shopping list
     * @param context context for building intents
     * @param listId id of the list to delete
     * @param handler handler for results of the operation
     * @return the intent
     */
    public static Intent buildDeleteShoppingListIntent(Context context, String listId, Handler handler) {
        Intent intent = new Intent(context, ListManagementActionService.class);
        // The caller's Handler is wrapped in a Messenger so the result comes back as a Message on
        // that handler's thread.
        intent.putExtra(MESSENGER, new Messenger(handler));
        intent.putExtra(EXTRA_SHOPPING_LIST_ID, listId);
        // ACTION_TYPE picks the branch in onHandleWork. An intent without it reads as 0 and is
        // rejected there.
        intent.putExtra(ACTION_TYPE, ACTION_DELETE_SHOPPING_LIST);
        return intent;
    }

    /**
     * builds an intent to update a shopping list
     * @param context context for building the intent
     * @param listId the id of the list to update
     * @param listName the name to be used on the list
     * @param handler the handler for operation status
     * @return the intent
     */
    public static Intent buildUpdateShoppingListIntent(Context context, String listId, String listName, Handler handler){
        Intent intent = new Intent(context, ListManagementActionService.class);
        intent.putExtra(MESSENGER, new Messenger(handler));
        intent.putExtra(EXTRA_SHOPPING_LIST_ID, listId);
        intent.putExtra(EXTRA_SHOPPING_LIST_NAME, listName);
        intent.putExtra(ACTION_TYPE, ACTION_UPDATE_SHOPPING_LIST);
        return intent;
    }

    /**
     * builds an intent for adding a shopping list
     * @param context the context for intent building
     * @param listName the name to use for the new list
     * @param handler the handler for results of the new list
     * @param listToolSelection the selected tool
     * @param inStoreMode the in store mode enabling or not
     * @return the built intent
     */
    public static Intent buildAddShoppingListIntent(Context context, String listName, Handler handler, int listToolSelection, boolean inStoreMode){
        Intent intent = new Intent(context, ListManagementActionService.class);
        intent.putExtra(MESSENGER, new Messenger(handler));
        intent.putExtra(EXTRA_SHOPPING_LIST_NAME, listName);
        intent.putExtra(ACTION_TYPE, ACTION_CREATE_SHOPPING_LIST);
        intent.putExtra(EXTRA_LIST_TOOL_VALUE, listToolSelection);
        intent.putExtra(EXTRA_IN_STORE_MODE, inStoreMode);
        return intent;
    }

    /**
     * builds an intent for syncing all lists
     * @param context context for building the intent
     * @param handler handler for results of sync
     * @return built intent
     */
    public static Intent buildSyncAllShoppingLists(Context context, ServiceHandler handler){
        // The sync action carries no list id or name, only the action type and messenger.
        Intent intent = new Intent(context, ListManagementActionService.class);
        intent.putExtra(MESSENGER, new Messenger(handler));
        intent.putExtra(ACTION_TYPE, ACTION_SYNC_ALL_SHOPPING_LIST);
        return intent;
    }

    /**
     * queues the work to be done with the list management
     * @param applicationContext the application context
     * @param intent the intent
     */
    public static void enqueueWork(Context applicationContext, Intent intent) {
        // Every enqueue for this service must use the same job id, because JobIntentService ties
        // one id to one service class. Changing it here changes it for every caller.
        JobIntentService.enqueueWork(applicationContext, ListManagementActionService.class, 91009, intent);
    }

    /**
     * @inheritDoc
     * @param intent
     */
    @Override
    public void onHandleWork(Intent intent) {
        // A missing ACTION_TYPE defaults to 0. That matches no case, so the worker throws
        // UnsupportedOperationException.
        final int serviceAction = intent.getIntExtra(ACTION_TYPE, 0);
        switch (serviceAction) {
            case ACTION_UPDATE_SHOPPING_LIST:
                updateShoppingList(intent.getStringExtra(EXTRA_SHOPPING_LIST_ID),
                        intent.getStringExtra(EXTRA_SHOPPING_LIST_NAME),
                        (Messenger)intent.getParcelableExtra(MESSENGER));
                break;
            case ACTION_DELETE_SHOPPING_LIST:
                deleteShoppingList(intent.getStringExtra(EXTRA_SHOPPING_LIST_ID),
                        (Messenger)intent.getParcelableExtra(MESSENGER));
                break;
            case ACTION_CREATE_SHOPPING_LIST:
                // When the extras are absent, the tool selection defaults to 0 and in-store mode
                // to false.
                createShoppingList(intent.getStringExtra(EXTRA_SHOPPING_LIST_NAME),
                        (Messenger)intent.getParcelableExtra(MESSENGER),
                        intent.getIntExtra(EXTRA_LIST_TOOL_VALUE, 0),
                        intent.getBooleanExtra(EXTRA_IN_STORE_MODE, false));
                break;
            case ACTION_SYNC_ALL_SHOPPING_LIST:
                // Sync goes to SyncTimerManager, and no Message is sent back through the intent's
                // messenger.
                syncTimerManager.syncAllListsAndActiveList();
                break;
            default:
                throw new UnsupportedOperationException("Unexpected service action provided");
        }
    }

    /**
     * create a shopping list service call to save a list
     * @param name the name to use
     * @param handler the handler for results
     * @param listToolSelection the tool being enabled
     * @param inStoreMode the in store mode enabling or not
     */
    private void createShoppingList(String name, Messenger handler, int listToolSelection, boolean inStoreMode){
        // The message is obtained up front so the finally block always sends exactly one reply:
        // success, unconfirmed or error. Any other exception still sends it, with no data set,
        // before propagating.
        Message msg = Message.obtain();
        try {
            Log.v(LOG_TAG, "createShoppingList has been invoked with new name: " + name);
            ShoppingList newList = new ShoppingList();
            // A null or empty name skips the web call and keeps the default-constructed list,
            // which then faces the name check below.
            if(name != null && !name.isEmpty()) {
                newList = shoppinglistWebServiceAdapter.createShoppingList(name);
            }

            // The list is stored locally only once it has a non-empty name. A null or empty name
            // becomes the generic technical-difficulty error instead.
            if(StringUtils.isEmpty(newList.getName())){
                throw new ApplicationException(getString(R.string.technical_difficulty_error));
            }

            //add the new list to the db
            repository.addActiveShoppingList(newList);

            Log.v(LOG_TAG, String.format("createShoppingList created list: %s", newList.getName()));
            // Make sure that the newly created list snapshot is added to the service result.
            // This allows the result to be directly used by the activity.

            Bundle bundle = new Bundle();
            // Receivers can tell success by the presence of ACTION_TYPE. The unconfirmed and error
            // bundles carry only their own key.
            bundle.putInt(ACTION_TYPE, ACTION_CREATE_SHOPPING_LIST);
            bundle.putString(EXTRA_SHOPPING_LIST_ID, newList.getShoppingListId());
            bundle.putString(EXTRA_SHOPPING_LIST_NAME, newList.getName());
            msg.setData(bundle);
        } catch (ValidIdButNotConfirmedException validIdButNotConfirmedException) {
            Log.v(LOG_TAG, "createShoppingList has caught ValidIdButNoShopperCardException");
            Bundle bundle = new Bundle();
            // The presence of the "unconfirmed" key is the signal; its value is left empty.
            bundle.putString("unconfirmed", "");
            msg.setData(bundle);
        }  catch (ApplicationException e) {
            Bundle bundle = new Bundle();
            // The text for the user comes from getMessageToDisplay and travels under the "ERROR"
            // key.
            bundle.putString("ERROR", e.getMessageToDisplay());
            msg.setData(bundle);
        } finally {

            try {
                // If the receiving side is gone, the send fails, but the list created above stays
                // created.
                handler.send(msg);
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }

    }

    /**
     * updates a shopping list with new name
     * @param shoppingListId the id of the list
     * @param newName the new name
     * @param handler the messenger for reporting status of the operation
     */
    private void updateShoppingList(String shoppingListId, String newName, Messenger handler){
        Message msg = Message.obtain();
        try {
            Log.v(LOG_TAG, String.format("updating shopping list, name: %s, id: %s", newName, shoppingListId));

            // The web update runs only with a non-empty id and name. In every other case only the
            // local rename below is made.
            if(shoppingListId != null && !shoppingListId.isEmpty() && newName != null && !newName.isEmpty()) {
                shoppinglistWebServiceAdapter.updateShoppingList(shoppingListId, newName);
            }

            repository.updateName(shoppingListId, newName);

            // The update success bundle carries the new name but no list id.
            Bundle bundle = new Bundle();
            bundle.putInt(ACTION_TYPE, ACTION_UPDATE_SHOPPING_LIST);
            bundle.putString(EXTRA_SHOPPING_LIST_NAME, newName);
            msg.setData(bundle);
        } catch (ValidIdButNotConfirmedException validIdButNotConfirmedException) {
            Log.v(LOG_TAG, "updateShoppingList has caught ValidIdButNoShopperCardException");
            Bundle bundle = new Bundle();
            bundle.putString("unconfirmed", "");
            msg.setData(bundle);
        } catch (ApplicationException e) {
            Bundle bundle = new Bundle();
            bundle.putString("ERROR", e.getMessageToDisplay());
            msg.setData(bundle);
        } finally {
            try {
                // A failed send leaves the remote and local rename in place.
                handler.send(msg);
            } catch (RemoteException remoteException) {
            }
        }

    }

    /**
     * deletes a shopping list with a given id
     * @param shoppingListId id of the list
     * @param handler messenger for response messages
     */
    private void deleteShoppingList(String shoppingListId, Messenger handler){
        Message msg = Message.obtain();
        try {
            Log.v(LOG_TAG, String.format("deleting shopping list id: %s", shoppingListId));
            // The lookup runs before the remote call. If the web delete throws, the catch blocks
            // are reached and nothing is removed locally.
            Optional<ShoppingList> optionalList = repository.findByShoppingListId(shoppingListId);
            // A null or empty id skips the web call, but a local match, if found, is still
            // removed.
            if(shoppingListId != null && !shoppingListId.isEmpty()) {
                shoppinglistWebServiceAdapter.deleteShoppingList(shoppingListId);
            }
            /**
             * try to remove the list, although it may not be in the repository
             * if this business logic is invoked while the user isn't confirmed
             */
            if(optionalList.isPresent()) {
                repository.removeList(optionalList.get());
            }

            // The delete success bundle carries only the action type.
            Bundle bundle = new Bundle();
            bundle.putInt(ACTION_TYPE, ACTION_DELETE_SHOPPING_LIST);
            msg.setData(bundle);
        } catch (ValidIdButNotConfirmedException validIdButNotConfirmedException) {
            Log.v(LOG_TAG, "deleteShoppingList has caught ValidIdButNoShopperCardException");
            Bundle bundle = new Bundle();
            bundle.putString("unconfirmed", "");
            msg.setData(bundle);
        }  catch (ApplicationException e) {
            Bundle bundle = new Bundle();
            bundle.putString("ERROR", e.getMessageToDisplay());
            msg.setData(bundle);
        } finally {
            try {
                handler.send(msg);
            } catch (RemoteException remoteException) {
            }
        }

    }

    /**
     * @inheritDoc
     */
    @Override
    public TaltelinContext getTaltelinContext() {
        // This requires the Application to implement TaltelinContextProvider, or the cast throws. It
        // is separate from the injected taltelinContext field.
        return ((TaltelinContextProvider) getApplication()).getTaltelinContext();
    }
}
