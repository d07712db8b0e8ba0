package com.taltelin.mobile.shoppinglist.data.remote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.JobIntentService;
import androidx.core.app.SaferJobIntentService;

import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.modality.domain.Modality;
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepository;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction;
import com.taltelin.mobile.util.StringUtil;
import com.taltelin.mobile.util.app.ApplicationException;
import com.taltelin.mobile.util.app.Optional;
import com.taltelin.mobile.util.log.Log;

import dagger.android.AndroidInjection;

import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Handles updates to {@link ShoppingList}s.
 */
public class ShoppingListActionService extends SaferJobIntentService implements TaltelinContextProvider {

    /**
     * Action indicating an update to a Shopping List product quantity.
     */
    public static final String ACTION_ADD_ITEM = "updateProductQuantity";

    /**
     * Action indicating an update to a ShoppingListItem.
     */
    public static final String ACTION_UPDATE_ITEM = "updateShoppingListItem";

    /**
     * Action indicating that an item should be removed from a {@link ShoppingList}.
     */
    public static final String ACTION_DELETE_ITEM = "deleteShoppingListItem";

    /**
     * Action indicating that an item should be replaced on a {@link ShoppingList}.
     */
    public static final String ACTION_REPLACE_ITEM_WITH_SIMILAR = "replaceItemWithSimilar";

    /**
     * Action indicating that all items on a {@link ShoppingList} should be unchecked.
     */
    public static final String ACTION_UNCHECK_ALL_ITEMS =
            "uncheckAllItemsOnShoppingList";

    /**
     * Action indicating that all items on a {@link ShoppingList} should be checked.
     */
    public static final String ACTION_CHECK_ALL_ITEMS =
            "checkAllItemsOnShoppingList";

    /**
     * Action indicating that all items on active {@link ShoppingList} should be deleted.
     */
    public static final String ACTION_DELETE_ALL_ITEMS = "deleteAllItemsOnShoppingList";

    /**
     * Action indicating that all checked items on a ShoppingList should be deleted.
     */
    public static final String ACTION_DELETE_ALL_CHECKED_ITEMS =
            "deleteAllCheckedItemsOnShoppingList";

    /**
     * The key name to store an {@link ShoppingList}.
     */
    public static final String EXTRA_SHOPPING_LIST =
            "ShoppingListDeprecated";

    /**
     * The key name to store an {@link ShoppingListItem}.
     */
    public static final String EXTRA_SHOPPING_LIST_ITEM = "ShoppingListItem";

    /**
     * Intent extra key if the result should add new list items together.
     */
    public static final String EXTRA_ADD_UP_QUANTITES = "addUpQuantites";

    /**
     * Key name to store an {@link ShoppingListItem} to be replaced.
     */
    public static final String EXTRA_SHOPPING_LIST_ITEM_TO_BE_REPLACED =
            "ShoppingListItemToBeReplaced";

    /**
     * A {@link ResultReceiver} extra to handle replies with.
     */
    public static final String EXTRA_RESULT_RECEIVER = "EXTRA_RESULT_RECEIVER";

    /**
     * Intent extra key for the action the service should perform.
     */
    public static final String ACTION_TYPE = "shoppinglistActionType";

    /**
     * {@link Bundle} key for the affected item in reply messages.
     */
    public static final String OUTPUT_KEY_ITEM = "item";

    /**
     * The regular expression match characters to remove out of item special instructions.
     */
    public static final String SPECIAL_INSTRUCTIONS_REGEXP = "[^a-zA-Z0-9\\s!@#\\?\\$\\(\\)"
            + "\\.,\\/\\[\\];:\\-=+]";

    /**
     * The Constant UPDATE_ACTION used for logging.
     */
    public static final String UPDATE_ACTION = "update";

    /**
     * The Constant UNCHECK_ALL_ACTION used for logging.
     */
    public static final String UNCHECK_ALL_ACTION = "uncheck all";

    /**
     * The Constant CHECK_ALL_ACTION used for logging.
     */
    public static final String CHECK_ALL_ACTION = "check all";

    /**
     * The Constant DELETE_ALL_CHECKED_ACTION used for logging.
     */
    public static final String DELETE_ALL_CHECKED_ACTION = "delete all checked";

    /**
     * Intent extra key if the shopping list item is from RepurchasePage Regulars.
     */
    public static final String EXTRA_IS_FROM_REPURCHASEREGULARS = "isFromRepurchaseRegulars";

    public static final String DELETE_ACTION = "delete";


    /**
     * The log tag.
     */
    private static final String LOG_TAG = "ShoppingListActionService";

    /**
     * Stores and queries objects serialized as {@link ShoppingList}.
     */
    @Inject
    public ShoppingListRepository repository;

    /**
     * Configuration related features.
     */
    @Inject
    ConfigurationComponent configurationComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        AndroidInjection.inject(this);
    }

    /**
     * Builds an intent to add a {@link ShoppingListItem} with quantity of one to a {@link
     * ShoppingList}.
     *
     * @param context
     *         The {@link Context} to be dispatching this intent to.
     * @param handler
     *         The handler that will be replied to when the service completes. May be null.
     * @param shoppingList
     *         The current active list.
     * @param item
     *         The item to be added.
     *
     * @return An intent encapsulating the arguments necessary to perform this task. Use
     * this as an Intent in calls to {@link
     * ShoppingListActionService#enqueueWork(Context, Intent)}.
     */
    public static Intent buildAddShoppingListItemIntent(
            Context context,
            Handler handler,
            ShoppingList shoppingList,
            ShoppingListItem item,
            boolean isFromRepurchaseRegulars) {
        // Arguments are checked in the caller's thread, so a missing list or item fails right away
        // and nothing is queued.
        assertArg(shoppingList);
        assertArg(item);

        Intent intent = new Intent(context, ShoppingListActionService.class);

        // The Messenger is stored under its simple class name, the same key addItem and
        // deleteShoppingListItem read back. With no handler, no reply is ever sent.
        if (null != handler) {
            intent.putExtra(Messenger.class.getSimpleName(), new Messenger(handler));
        }
        // Both add builders share ACTION_ADD_ITEM. In addItemToList, either this flag or
        // EXTRA_ADD_UP_QUANTITES being true passes the incoming quantity to an existing item's
        // increaseQuantity. Otherwise the no-argument form is used.
        intent.putExtra(ACTION_TYPE, ACTION_ADD_ITEM);
        intent.putExtra(EXTRA_SHOPPING_LIST, shoppingList);
        intent.putExtra(EXTRA_SHOPPING_LIST_ITEM, item);
        intent.putExtra(EXTRA_IS_FROM_REPURCHASEREGULARS, isFromRepurchaseRegulars);
        return intent;
    }

    /**
     * Builds an intent to add a {@link ShoppingListItem} with its quantity to a {@link
     * ShoppingList}.
     *
     * @param context
     *         The {@link Context} to be dispatching this intent to.
     * @param handler
     *         The handler that will be replied to when the service completes. May be null.
     * @param shoppingList
     *         The current active list.
     * @param item
     *         The item to be added.
     * @param addUpQuantites
     *         if result receiver should add up the list item quantities. Computed as {@code
     *         activeList.getItem().increaseQuantity(item.getQuantity())}
     *
     * @return An intent encapsulating the arguments necessary to perform this task. Use
     * this as an Intent in calls to {@link
     * ShoppingListActionService#enqueueWork(Context, Intent)}.
     */
    public static Intent buildAddShoppingListItemWithQuantityIntent(
            Context context,
            Handler handler,
            ShoppingList shoppingList,
            ShoppingListItem item,
            boolean addUpQuantites) {
        // Same checks and extras as the single-quantity builder, except that this one carries
        // EXTRA_ADD_UP_QUANTITES instead of the repurchase flag.
        assertArg(shoppingList);
        assertArg(item);

        Intent intent = new Intent(context, ShoppingListActionService.class);

        if (null != handler) {
            intent.putExtra(Messenger.class.getSimpleName(), new Messenger(handler));
        }
        intent.putExtra(ACTION_TYPE, ACTION_ADD_ITEM);
        intent.putExtra(EXTRA_SHOPPING_LIST, shoppingList);
        intent.putExtra(EXTRA_SHOPPING_LIST_ITEM, item);
        intent.putExtra(EXTRA_ADD_UP_QUANTITES, addUpQuantites);
        return intent;
    }

    /**
     * Builds an intent to update a {@link ShoppingListItem}.
     *
     * @param context
     *         The {@link Context} to be dispatching this intent to.
     * @param activeList
     *         The current active list.
     * @param item
     *         The item to be added.
     * @param handler
     *         The handler that will be replied to when the service completes. May be null.
     * @return An intent encapsulating the arguments necessary to perform this task. Use
     * this as an Intent in calls to {@link
     * ShoppingListActionService#enqueueWork(Context, Intent)}.
     */
    public static Intent buildUpdateShoppingListItemIntent(
            Context context,
            ShoppingList activeList,
            ShoppingListItem item,
            Handler handler) {
        // Only the item is checked. The list extra is passed through as given.
        assertArg(item);
        Intent intent = new Intent(context, ShoppingListActionService.class);

        if (null != handler) {
            intent.putExtra(Messenger.class.getSimpleName(), new Messenger(handler));
        }
        intent.putExtra(ACTION_TYPE, ACTION_UPDATE_ITEM);
        intent.putExtra(EXTRA_SHOPPING_LIST, activeList);
        intent.putExtra(EXTRA_SHOPPING_LIST_ITEM, item);
        return intent;
    }

    /**
     * Builds an intent to delete a {@link ShoppingListItem}.
     *
     * @param context
     *         The {@link Context} to be dispatching this intent to.
     * @param handler
     *         The handler that will be replied to when the service completes. May be null.
     * @param activeList
     *         The current active list.
     * @param item
     *         The item to be removed.
     * @return An intent encapsulating the arguments necessary to perform this task. Use
     * this as an Intent in calls to {@link
     * ShoppingListActionService#enqueueWork(Context, Intent)}.
     */
    public static Intent buildDeleteShoppingListItemIntent(
            @NonNull Context context,
            Handler handler,
            ShoppingList activeList,
            @NonNull ShoppingListItem item) {
        // No runtime argument checks are made here; the @NonNull annotations are the only guard.
        Intent intent = new Intent(context, ShoppingListActionService.class);

        if (null != handler) {
            intent.putExtra(Messenger.class.getSimpleName(), new Messenger(handler));
        }
        intent.putExtra(ACTION_TYPE, ACTION_DELETE_ITEM);
        intent.putExtra(EXTRA_SHOPPING_LIST, activeList);
        intent.putExtra(EXTRA_SHOPPING_LIST_ITEM, item);
        return intent;
    }

    /**
     * Builds an intent to replace {@link ShoppingListItem}.
     *
     * @param context
     *         The {@link Context} to be dispatching this intent to.
     * @param handler
     *         The handler that will be replied to when the service completes. May be null.
     * @param activeList
     *         The current active list, may be {@code
     *         null}
     * @param updatedItem
     *         The updated item added to the new list.
     * @param itemToBeReplaced
     *         The item to be replaced in the current list.
     * @return An intent encapsulating the arguments necessary to perform this task. Use
     * this as an Intent in calls to {@link
     * ShoppingListActionService#enqueueWork(Context, Intent)}.
     */
    public static Intent buildReplaceShoppingListItemIntent(
            @NonNull Context context,
            Handler handler,
            ShoppingList activeList,
            @NonNull ShoppingListItem updatedItem,
            @NonNull ShoppingListItem itemToBeReplaced) {
        // The new item goes under the plain item key so addItem picks it up. The old item has its
        // own key so the later delete removes the right one.
        Intent intent = new Intent(context, ShoppingListActionService.class);

        if (null != handler) {
            intent.putExtra(Messenger.class.getSimpleName(), new Messenger(handler));
        }
        intent.putExtra(ACTION_TYPE, ACTION_REPLACE_ITEM_WITH_SIMILAR);
        intent.putExtra(EXTRA_SHOPPING_LIST, activeList);
        intent.putExtra(EXTRA_SHOPPING_LIST_ITEM, updatedItem);
        intent.putExtra(EXTRA_SHOPPING_LIST_ITEM_TO_BE_REPLACED, itemToBeReplaced);
        return intent;
    }

    /**
     * Builds an intent to uncheck all on a {@link ShoppingList}.
     *
     * @param context
     *         The {@link Context} to be dispatching this intent to.
     * @param listToUncheck
     *         Shopping list to uncheck
     * @return An intent encapsulating the arguments necessary to perform this task. Use
     * this as an Intent in calls to {@link
     * ShoppingListActionService#enqueueWork(Context, Intent)}.
     */
    public static Intent buildUncheckAllItemsOnShoppingListIntent(Context context,
            ShoppingList listToUncheck) {
        // The check and uncheck builders attach no Messenger, so these actions never send a reply.
        assertArg(listToUncheck);

        Intent intent = new Intent(context, ShoppingListActionService.class);
        intent.putExtra(ACTION_TYPE, ACTION_UNCHECK_ALL_ITEMS);
        intent.putExtra(EXTRA_SHOPPING_LIST, listToUncheck);
        return intent;
    }

    /**
     * Builds an intent to check all on a {@link ShoppingList}.
     *
     * @param context
     *         The {@link Context} to be dispatching this intent to.
     * @param listToCheck
     *         ShoppingList to check
     * @return An intent encapsulating the arguments necessary to perform this task. Use
     * this as an Intent in calls to {@link
     * ShoppingListActionService#enqueueWork(Context, Intent)}.
     */
    public static Intent buildCheckAllItemsOnShoppingListIntent(Context context,
            ShoppingList listToCheck) {
        assertArg(listToCheck);

        Intent intent = new Intent(context, ShoppingListActionService.class);
        intent.putExtra(ACTION_TYPE, ACTION_CHECK_ALL_ITEMS);
        intent.putExtra(EXTRA_SHOPPING_LIST, listToCheck);
        return intent;
    }

    /**
     * Builds an intent to delete all items in a {@link ShoppingList}.
     *
     * @param context
     *         The {@link Context} to be dispatching this intent to.
     * @return An intent encapsulating the arguments necessary to perform this task. Use
     * this as an Intent in calls to {@link
     * ShoppingListActionService#enqueueWork(Context, Intent)}.
     */
    public static Intent buildDeleteAllItemsInActiveListIntent(Context context) {
        // No list is attached because the repository call for this action takes no list.
        Intent intent = new Intent(context, ShoppingListActionService.class);
        intent.putExtra(ACTION_TYPE, ACTION_DELETE_ALL_ITEMS);
        return intent;
    }

    /**
     * Builds an intent to delete all checked items in a {@link ShoppingList}.
     *
     * @param context
     *         The {@link Context} to be dispatching this intent to.
     * @param activeList
     *         The current active list.
     * @return An intent encapsulating the arguments necessary to perform this task. Use
     * this as an Intent in calls to {@link
     * ShoppingListActionService#enqueueWork(Context, Intent)}.
     */
    public static Intent buildDeleteAllCheckedItemsOnShoppingListIntent(Context context,
            ShoppingList activeList) {
        assertArg(activeList);

        Intent intent = new Intent(context, ShoppingListActionService.class);
        intent.putExtra(ACTION_TYPE, ACTION_DELETE_ALL_CHECKED_ITEMS);
        intent.putExtra(EXTRA_SHOPPING_LIST, activeList);
        return intent;
    }

    /**
     * Assert that arg isn't null.
     *
     * @param arg
     *         The object to assert.
     */
    private static void assertArg(Object arg) {
        // Any null argument is rejected with IllegalArgumentException, never passed on.
        if (arg == null) {
            throw new IllegalArgumentException("Required argument is missing");
        }
    }

    /**
     * Execute the work for the supplied Intent.
     *
     * @param intent
     *         the Intent describing the work to be done
     * @param context
     *         the {@link Context} to be dispatching this intent to.
     */
    public void onHandleIntent(@NonNull Intent intent, @NonNull Context context) {
        // Runs the work directly on the calling thread instead of through the job queue.
        // ContextWrapper allows only one base context, so this instance must not already have one
        // attached.
        attachBaseContext(context);
        onHandleWork(intent);
    }

    /**
     * Enqueue work for the given job.
     */
    public static void enqueueWork(@NonNull Context context, @NonNull Intent work) {
        // Every enqueue for this service must use this same job id, since JobIntentService expects
        // one id per service class.
        JobIntentService.enqueueWork(context, ShoppingListActionService.class, 91011, work);
    }

    @Override
    protected void onHandleWork(@NonNull final Intent intent) {
        try {
            // Every intent must carry ACTION_TYPE, because switching on a null String throws
            // NullPointerException. An unknown action throws UnsupportedOperationException, which
            // the catch below does not handle.
            switch (intent.getStringExtra(ACTION_TYPE)) {
                case ACTION_ADD_ITEM:
                    addItem(intent);
                    break;

                case ACTION_UPDATE_ITEM:
                    // The list and the item are read from their extras independently. Reading the
                    // item also sanitizes its special instructions.
                    updateItem(shoppingListFromIntent(intent,
                            UPDATE_ACTION), shoppingListItemFromIntent(intent,
                            EXTRA_SHOPPING_LIST_ITEM, UPDATE_ACTION));
                    break;

                case ACTION_DELETE_ITEM:
                    deleteShoppingListItem(intent, EXTRA_SHOPPING_LIST_ITEM, ACTION_DELETE_ITEM);
                    break;

                case ACTION_UNCHECK_ALL_ITEMS:
                    uncheckAllItemsOnShoppingList(shoppingListFromIntent(intent,
                            UNCHECK_ALL_ACTION));
                    break;

                case ACTION_CHECK_ALL_ITEMS:
                    checkAllItemsOnShoppingList(shoppingListFromIntent(intent, CHECK_ALL_ACTION));
                    break;

                case ACTION_DELETE_ALL_ITEMS:
                    deleteAllItemsInActiveShoppingList();
                    break;

                case ACTION_DELETE_ALL_CHECKED_ITEMS:
                    deleteAllCheckedItemsOnShoppingList(
                            shoppingListFromIntent(intent, DELETE_ALL_CHECKED_ACTION));
                    break;

                case ACTION_REPLACE_ITEM_WITH_SIMILAR:
                    // The add runs first. If it throws ApplicationException, for example because
                    // the list no longer exists, the delete is skipped and the old item stays.
                    // With a Messenger, the caller gets the add reply and then a delete reply with
                    // position 0.
                    addItem(intent);
                    deleteShoppingListItem(intent, EXTRA_SHOPPING_LIST_ITEM_TO_BE_REPLACED,
                            ACTION_REPLACE_ITEM_WITH_SIMILAR);
                    break;

                default:
                    throw new UnsupportedOperationException("Unexpected service action provided");
            }
        } catch (ApplicationException e) {
            Log.e(LOG_TAG, e.getMessage(), e);
        }
    }

    /**
     * Update the provided item.
     *
     * @param shoppingList
     *         The list in which to update the item.
     * @param shoppingListItem
     *         the item to update.
     */
    private void updateItem(ShoppingList shoppingList, ShoppingListItem shoppingListItem) {
        // Every update clears the checked flag. This includes the quantity increases done by
        // addItemToList.
        shoppingListItem.setChecked(false);
        repository.updateItem(shoppingListItem);
        // The push happens after the repository write and checks the stored list's sync state at
        // that point.
        pushToInFlightQueueIfSyncInProgress(shoppingList, shoppingListItem,
                ShoppingListItemSyncAction.UPDATE.getValue());
    }

    /**
     * The parceled list is only used for its row id. The item is added to the copy found in the
     * repository, and an ApplicationException is thrown if there is none.
     */
    private void addItem(Intent intent) throws ApplicationException {
        final ShoppingList shoppingList = shoppingListFromIntent(intent, "add item");
        if (shoppingList == null) {
            throw new ApplicationException("Unable to add item without a list");
        }
        Optional<ShoppingList> optionalList = repository.findById(shoppingList.getRowId());
        if (optionalList.isPresent()) {
            final Optional<ShoppingListItem> shoppingListItem =
                    addItemToList(optionalList.get(), shoppingListItemFromIntent(intent,
                            EXTRA_SHOPPING_LIST_ITEM, "add"), intent.getBooleanExtra(
                            EXTRA_IS_FROM_REPURCHASEREGULARS, false),
                            intent.getBooleanExtra(EXTRA_ADD_UP_QUANTITES, false));

            // A reply needs both a resulting item and a Messenger. The reported position is looked
            // up for the active modality's division and store.
            if (shoppingListItem.isPresent()) {
                final Messenger messenger =
                        intent.getParcelableExtra(Messenger.class.getSimpleName());
                if (null != messenger) {
                    Modality modality = getActiveModality();
                    int itemPosition = repository.getItemPositionInList(
                            shoppingListItem.get(),
                            optionalList.get(),
                            modality.getDivisionNumber(),
                            modality.getStoreNumber());
                    sendReplyMessage(messenger, itemPosition, shoppingListItem.get());
                }
            }
        } else {
            throw new ApplicationException("Unable to add item to a non-existent list: " +
                    shoppingList.getRowId() + " " + shoppingList.getName());
        }
    }

    /**
     * Get the list from the provided intent.
     *
     * @param intent
     *         the intent with the list.
     * @return the list.
     */
    public ShoppingList shoppingListFromIntent(Intent intent, String logActionName) {
        // Returns null when the extra is absent. The log line is written only for a present list.
        ShoppingList shoppingList = intent.getParcelableExtra(EXTRA_SHOPPING_LIST);
        if (shoppingList != null) {
            Log.v(LOG_TAG, String.format("Handling %s request for list %s",
                    logActionName, shoppingList.getShoppingListId()));
        }
        return shoppingList;
    }

    /**
     * Get the item from the provided intent.
     *
     * @param intent
     *         the intent with the item.
     * @param itemKey
     *         the intent key for the item
     * @return the item.
     */
    private ShoppingListItem shoppingListItemFromIntent(Intent intent, String itemKey,
            String logActionName) {
        // Every item read from an intent has its special instructions stripped before any
        // repository call sees it.
        ShoppingListItem item = intent.getParcelableExtra(itemKey);
        if (item != null) {
            Log.v(LOG_TAG,
                    String.format("Handling %s item request for item %s on %d",
                            logActionName, item.getName(), item.getListId()));
            stripIllegalText(item);
        }
        return item;
    }

    /**
     * Get the result receiver from the provided intent.
     *
     * @param intent
     *         the intent with the item.
     * @param logActionName
     *         name of the the action to log
     * @return the result receiver.
     */
    private ResultReceiver resultsReceiverFromIntent(Intent intent, String logActionName) {
        ResultReceiver resultReceiver = intent.getParcelableExtra(EXTRA_RESULT_RECEIVER);
        if (resultReceiver != null) {
            Log.v(LOG_TAG,
                    String.format("Handling %s item request for result receiver", logActionName));
        }
        return resultReceiver;
    }

    /**
     * Adds the provide {@link ShoppingListItem} to a specific list. If an item with the same
     * reference id and UPC exists, the quantity for the existing item is increased. If no
     * such item exists, the item is inserted into the ShoppingList that was provided.
     *
     * @param shoppingList
     *         The list to which the item should be added.
     * @param item
     *         the item to add.
     * @param isFromRepurchaseRegulars
     *         true if item is from repurchase regulars API
     * @param addUpQuantites
     *         increases the specified item's quantity in the existing item by the amount
     *         specified in item
     * @return the item affected.
     */
    @Nullable
    private Optional<ShoppingListItem> addItemToList(ShoppingList shoppingList,
            ShoppingListItem item, boolean isFromRepurchaseRegulars, boolean addUpQuantites)
            throws ApplicationException {
        // A candidate match needs the same reference id and category id. Its UPC must then also
        // match, or the incoming item is inserted as a new row even though a similar one exists.
        Optional<ShoppingListItem> existingItem =
                repository.findItemInListByReferenceId(shoppingList,
                        item.getItemReferenceId(), item.getCategoryId());

        if (existingItem.isPresent() && hasMatchingUPC(item, existingItem.get())) {
            ShoppingListItem shoppingListItem = existingItem.get();
            if (isFromRepurchaseRegulars || addUpQuantites) {
                shoppingListItem.increaseQuantity(item.getQuantity());
            } else {
                shoppingListItem.increaseQuantity();
            }
            updateItem(shoppingList, shoppingListItem);
            return Optional.of(shoppingListItem);
        }

        // New rows are inserted under the active modality's division and store.
        Modality modality = getActiveModality();
        return insertShoppingListItem(
                shoppingList,
                item,
                modality.getDivisionNumber(),
                modality.getStoreNumber());
    }

    /**
     * This depends on the application implementing TaltelinContextProvider and holding a
     * UserModalityManager component.
     */
    private Modality getActiveModality() {
        UserModalityManager modalityManager =
                getTaltelinContext().getComponent(UserModalityManager.class);

        return modalityManager.getActiveModality();
    }

    /**
     * Determine whether both the new and existing items match either null or the same
     * value.
     *
     * @param item
     *         the new item
     * @param existingItem
     *         the existing item
     * @return true if both have the matching values for UPC.
     */
    private boolean hasMatchingUPC(ShoppingListItem item, ShoppingListItem existingItem) {
        // Two null UPCs count as matching. A null UPC never matches a non-null one.
        return Objects.equals(item.getUpc(), existingItem.getUpc());
    }

    /**
     * Insert a new item into the shopping list.
     *
     * @param shoppingList
     *         the list in which to insert the item.
     * @param item
     *         the item to insert.
     * @return The inserted item.
     */
    private Optional<ShoppingListItem> insertShoppingListItem(ShoppingList shoppingList,
            ShoppingListItem item, String myStoreDivisionId, String warehouseId) {
        // The repository takes the warehouse id before the division id, the reverse of this
        // method's parameters. Callers pass the division number first and the store number second.
        Optional<ShoppingListItem> updatedItem =
                repository.addItemToListAndReturnItem(shoppingList, item,
                        warehouseId, myStoreDivisionId);
        // The in-flight queue gets the incoming item, not the one returned by the repository.
        pushToInFlightQueueIfSyncInProgress(shoppingList, item,
                ShoppingListItemSyncAction.ADD.getValue());
        return updatedItem;
    }

    /**
     * Delete the provided item from the list.
     *
     * @param intent
     *         the intent with the list and the item.
     * @param itemKey
     *         the intent key for the item
     * @param logActionName
     *         name of the the action to log
     */
    private void deleteShoppingListItem(Intent intent, String itemKey, String logActionName) {
        ShoppingList shoppingList = shoppingListFromIntent(intent, logActionName);
        // The item is read with the caller's key. For a replace, that key is
        // EXTRA_SHOPPING_LIST_ITEM_TO_BE_REPLACED, not the plain item key.
        ShoppingListItem item = shoppingListItemFromIntent(intent, itemKey, logActionName);
        Messenger messenger = intent.getParcelableExtra(Messenger.class.getSimpleName());
        // The row is removed outright, not just flagged. The list extra is also needed later to
        // look up the sync state.
        repository.deleteItem(item, shoppingList);
        Log.v(LOG_TAG, "deleteOneItemFromShoppingList hard deleted:" + item.getId());

        if (null != messenger) {
            // A delete reply carries position 0 and no item, so it only signals that the delete
            // finished.
            sendReplyMessage(messenger, 0, null);
        }
        pushToInFlightQueueIfSyncInProgress(shoppingList, item,
                ShoppingListItemSyncAction.DELETE.getValue());
    }

    /**
     * Delete all items in the active list.
     */
    private void deleteAllItemsInActiveShoppingList() {
        repository.deleteAllItemsInActiveList();
    }

    /**
     * Delete all checked items in list.
     *
     * @param activeList
     *         - The active shopping list to remove the items from
     */
    private void deleteAllCheckedItemsOnShoppingList(ShoppingList activeList) {
        // The checked items are counted before the delete, since the repository call takes the
        // count as a separate argument.
        List<ShoppingListItem> checkedItems = repository.getCheckedItems(activeList);
        repository.deleteAllCheckedItems(activeList, checkedItems.size());
    }

    /**
     * Unchecks all items for a provided {@link ShoppingList}.
     *
     * @param listToUncheck
     *         The list to have it's items unchecked.
     */
    private void uncheckAllItemsOnShoppingList(ShoppingList listToUncheck) {
        repository.uncheckAllItems(listToUncheck);
    }

    /**
     * Checks all items for a provided {@link ShoppingList}.
     *
     * @param listToCheck
     *         ShoppingList to check
     */
    private void checkAllItemsOnShoppingList(ShoppingList listToCheck) {
        repository.checkAllItems(listToCheck);
    }

    /**
     * Sends a reply message to a {@link android.os.Handler}.
     *
     * @param messenger
     *         the messenger of the handler to send the message to.
     * @param position
     *         the position of the item.
     * @param item
     *         the item that was affected.
     */
    private void sendReplyMessage(Messenger messenger, int position, ShoppingListItem item) {
        // The reply bundle always has "position" and OUTPUT_KEY_ITEM, and the item may be null.
        // Each reply replaces the instance's messenger field before sending.
        Message msg = Message.obtain();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putParcelable(OUTPUT_KEY_ITEM, item);
        msg.setData(bundle);
        this.messenger = messenger;
        sendMessage(LOG_TAG, msg);
    }

    /**
     * Strips illegal text from the item's special instructions, if exists.
     *
     * @param item
     *         the item which may or may not have illegal text in its special instructions.
     */
    private void stripIllegalText(ShoppingListItem item) {
        String specialInstructions = item.getSpecialInstructions();

        // StringUtils.isEmpty is true for both null and "", so empty instructions are left as they
        // are. The regexp is a negated class: '&', '%', '*' and emoji match, while letters,
        // digits, whitespace and ! @ # ? $ ( ) . , / [ ] ; : - = + do not.
        if (item != null && !StringUtils.isEmpty(specialInstructions)) {
            specialInstructions = StringUtil.removeSpecialCharactersAndEmojies(
                    SPECIAL_INSTRUCTIONS_REGEXP, specialInstructions);
            item.setSpecialInstructions(specialInstructions);
        }
    }

    /**
     * Push to in-flight queue if sync of the list is in progress.
     *
     * @param shoppingList
     *         the list which items need to be syncd.
     * @param item
     *         the item which to be pushed on to in-flight queue.
     * @param syncAction
     *         the sync action that to be performed on the item.
     */
    private void pushToInFlightQueueIfSyncInProgress(ShoppingList shoppingList,
            ShoppingListItem item, int syncAction) {
        // The list is read again by row id so the sync state is the stored one, not the parceled
        // copy's. When no sync is running, the repository write alone records the change.
        Optional<ShoppingList> existingList = repository.findById(shoppingList.getRowId());
        if (existingList.isPresent() && existingList.get().getSyncInProgress()) {
            InFlightChanges.INSTANCE.pushOntoInprogressQueue(
                    item,
                    syncAction);
        }
    }

    @Override
    public TaltelinContext getTaltelinContext() {
        // The cast throws ClassCastException if the application does not implement
        // TaltelinContextProvider.
        return ((TaltelinContextProvider) getApplication()).getTaltelinContext();
    }
}
