package com.taltelin.mobile.shoppinglist.data;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltelin.mobile.commons.domains.EnrichedProduct;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.shoppinglist.R;
import com.taltelin.mobile.shoppinglist.data.local.sql.ShoppingListItemSQLSchema;
import com.taltelin.mobile.shoppinglist.data.remote.ShoppingListActionService;
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepository;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemEditorException;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListItemSyncAction;
import com.taltelin.mobile.shoppinglist.domain.WeeklyAdShoppingListItem;
import com.taltelin.mobile.shoppinglist.util.ShoppingListUtil;
import com.taltelin.mobile.util.ValidationResponse;
import com.taltelin.mobile.util.app.Optional;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.weeklyads.entity.WeeklyAdItem;

import java.util.concurrent.Executor;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Queues shopping-list edits as work for ShoppingListActionService against currentList, a snapshot
 * of the active list. The snapshot is taken at construction and refreshed only by
 * updateActiveList().
 */
public class ShoppingListItemEditor2 {

    private static final String LOG_TAG = ShoppingListItemEditor2.class.getSimpleName();
    private Context applicationContext;
    private ContentResolver contentResolver;
    ShoppingListRepository shoppingListRepository;

    @Nullable Executor executor;

    private TaltelinContext taltelinContext;

    private ShoppingList currentList;

    public ShoppingListItemEditor2(TaltelinContext taltelinContext, @Nullable ShoppingListItemEditorCallback2 host, @Nullable Executor executor, ShoppingListRepository shoppingListRepository) {
        this.taltelinContext = taltelinContext;
        this.applicationContext = taltelinContext.getApplicationContext();
        this.contentResolver = applicationContext.getContentResolver();
        this.executor = executor;
        this.shoppingListRepository = shoppingListRepository;
        // Later changes to the active list are not seen here until updateActiveList() is called.
        currentList = shoppingListRepository.getActiveList();
        this.host = host;
    }

    /**
     * This constructor never sets host, so no ListActionFinishedHandler is created and onFinish()
     * is never called for work queued by this instance.
     */
    @Inject
    public ShoppingListItemEditor2(TaltelinContext taltelinContext,
            Executor executor,
            ShoppingListRepository shoppingListRepository) {
        this.taltelinContext = taltelinContext;
        this.applicationContext = taltelinContext.getApplicationContext();
        this.executor = executor;
        this.shoppingListRepository = shoppingListRepository;
        currentList = shoppingListRepository.getActiveList();
    }

    /**
     * Adds the provide item to the provided shopping list.
     *
     * @param enrichedProduct EnrichedProduct product to be added to the user's shopping list
     * @param withQuantity boolean whether the item should be added
     *                    with a quantity
     * @param quantity int the quantity that should be used when creating the new shopping list item
     * @param defaultPosition long the default position to put this item in the list
     * @param checked boolean should the item be added to the list in the "checked" state
     * @return boolean true if a duplicate list item has been replaced in the user's shopping list.
     * @throws ShoppingListItemEditorException throws when the item is invalid or the user attempts to add beyond the maximum number of items
     */
    public boolean addItemToList(@NonNull EnrichedProduct enrichedProduct,
                                  boolean withQuantity,
                                  int quantity,
                                  long defaultPosition,
                                  boolean checked) throws ShoppingListItemEditorException {
        // defaultPosition is narrowed to int, so values outside the int range wrap; for example,
        // 2147483648L becomes -2147483648.
        ShoppingListItem shoppingListItem = ShoppingListUtil.buildShoppingListItem(enrichedProduct, currentList.getRowId(), quantity,(int) defaultPosition);
        return addToList(shoppingListItem, checked, withQuantity);
    }

    /**
     * Adds the provide item to the provided shopping list.
     *
     * @param enrichedProduct EnrichedProduct product to be added to the user's shopping list
     *
     * @return boolean true if a duplicate list item has been replaced in the user's shopping list.
     * @throws ShoppingListItemEditorException throws when the item is invalid or the user attempts to add beyond the maximum number of items
     */
    public boolean addProductToList(@NonNull EnrichedProduct enrichedProduct) throws ShoppingListItemEditorException {
        // Always adds one unit at position 0, unchecked, through the non-quantity add path.
        ShoppingListItem shoppingListItem = ShoppingListUtil.buildShoppingListItem(enrichedProduct, currentList.getRowId(), 1, 0);
        return addToList(shoppingListItem, false,false);
    }

    /**
     * Adds the provided weekly ad item to the provided shopping list.
     *
     * @param weeklyAdItem WeeklyAdItem the weekly ad item that the user has requested be added to a shopping list
     *
     * @return boolean true if a duplicate list item has been replaced in the user's shopping list.
     * @throws ShoppingListItemEditorException throws when the item is invalid or the user attempts to add beyond the maximum number of items
     */
    public boolean addWeeklyAdItemToList(@NonNull WeeklyAdItem weeklyAdItem) throws ShoppingListItemEditorException {
        // Built with position 0, quantity 1, empty notes, unchecked and sync action ADD.
        ShoppingListItem shoppingListItem = new WeeklyAdShoppingListItem(weeklyAdItem, 0, currentList.getRowId(), 1, "", false, ShoppingListItemSyncAction.ADD, null);
        return addToList(shoppingListItem, false,false);
    }

    /**
     * Removes the provided enriched product from the current shopping list.
     *
     * @param enrichedProduct EnrichedProduct that the user has requested to be removed from the shopping list
     */
    public void deleteProductFromList(@NonNull EnrichedProduct enrichedProduct) {
        // Items are matched by title-with-size and category rather than by product id. The
        // category id must parse as a long, or the lookup throws NumberFormatException.
        String title = enrichedProduct.getTitleWithSize();
        String categoryId = enrichedProduct.getPrimaryCategoryId();
        deleteItemFromShoppingListWith(title, categoryId);
    }

    /**
     * Removes the given weekly ad item from the current shopping list
     *
     * @param weeklyAdItem WeeklyAdItem that the user has requested be removed from the shopping list.
     */
    public void deleteWeeklyAdItemFromList(WeeklyAdItem weeklyAdItem) {
        String productName = weeklyAdItem.getTitle();
        // The numeric category id is turned into a string here and parsed back to a long in the
        // lookup.
        String categoryId = String.valueOf(weeklyAdItem.getCategoryId());
        deleteItemFromShoppingListWith(productName, categoryId);
    }

    /**
     * Needs a non-null list with a non-empty shopping list id. The other public methods here do
     * not check this themselves.
     */
    public boolean isCurrentListValid(){
        return currentList!=null && !StringUtils.isEmpty(currentList.getShoppingListId());
    }

    public interface ShoppingListItemEditorCallback2 {

        void onFinish();

        void refreshData();
    }
    private ShoppingListItemEditorCallback2 host;


    /**
     * Always unchecks the item. An item pending DELETE is revived at quantity 1 whatever quantity
     * is requested; for example, DELETE with quantity 3 and a request of 5 gives 1. Otherwise the
     * quantity changes only when it differs. The item is sent against currentList.
     */
    public void updateItemToListQuantityAndCheckedStatus(@NonNull ShoppingListItem shoppingListItem, int quantity){
        int currentQuantity = shoppingListItem.getQuantity();
        shoppingListItem.setChecked(false);
        if(shoppingListItem.getQuantity()!=quantity && shoppingListItem.getSyncAction()!=ShoppingListItemSyncAction.DELETE){
            shoppingListItem.setQuantity(quantity);
        } else if(shoppingListItem.getSyncAction()==ShoppingListItemSyncAction.DELETE){
            shoppingListItem.setQuantity(1);
        }
        // The handler is created on the calling thread, which must have a Looper; without a host
        // no completion callback is sent.
        ListActionFinishedHandler listActionFinishedCallback = host!=null?new ListActionFinishedHandler(host):null;
        Intent intent = ShoppingListActionService.buildUpdateShoppingListItemIntent(applicationContext, currentList, shoppingListItem, listActionFinishedCallback);
        ShoppingListActionService.enqueueWork(taltelinContext.getApplicationContext(), intent);
    }

    public void replaceItem(@NonNull ShoppingListItem shoppingListItem, @NonNull ShoppingListItem newShoppingListItem){
        ListActionFinishedHandler listActionFinishedCallback = host!=null?new ListActionFinishedHandler(host):null;
        Intent intent = ShoppingListActionService.buildReplaceShoppingListItemIntent(applicationContext, listActionFinishedCallback, currentList, shoppingListItem, newShoppingListItem);
        ShoppingListActionService.enqueueWork(taltelinContext.getApplicationContext(), intent);
    }

    public void updateProductShoppingListItemQuantityAndNotes(EnrichedProduct updateToAdd, int quantity, String specialInstructions) {
        // The category id must be numeric, or Long.parseLong throws. When no matching item exists,
        // this logs and queues nothing.
        Optional<ShoppingListItem> updatedItemWrapper = shoppingListRepository.findItemInListBy(currentList,
                updateToAdd.getTitleWithSize(),
                Long.parseLong(updateToAdd.getPrimaryCategoryId()));
        if(!updatedItemWrapper.isPresent()){
            Log.v(LOG_TAG, String.format("Could not find item to update for product %s:%s", updateToAdd.getTitleWithSize(),  updateToAdd.getPrimaryCategoryName()));
            return;
        }
        ShoppingListItem updatedItem = updatedItemWrapper.get();
        updateListItem(quantity, specialInstructions, updatedItem);
    }

    public void updateProductShoppingListItemQuantity(@NonNull EnrichedProduct updateToAdd, int quantity) {
        Optional<ShoppingListItem> updatedItemWrapper = shoppingListRepository.findItemInListBy(currentList,
                updateToAdd.getTitleWithSize(),
                Long.parseLong(updateToAdd.getPrimaryCategoryId()));
        if(!updatedItemWrapper.isPresent()){
            Log.v(LOG_TAG, String.format("Could not find item to update for product %s:%s", updateToAdd.getTitleWithSize(),  updateToAdd.getPrimaryCategoryName()));
            return;
        }
        ShoppingListItem updatedItem = updatedItemWrapper.get();
        updateItemToListQuantityAndCheckedStatus(updatedItem, quantity);
    }

    public void updateWeeklyAdListItemQuantityAndNotes(@NonNull WeeklyAdItem updateToAdd, int quantity, @Nullable String specialInstructions) {
        // Weekly ad items are found by their built reference id, but the quantity-0 delete below
        // looks the item up again by title and category.
        Optional<ShoppingListItem> updatedItemWrapper = shoppingListRepository.findItemInListByReferenceId(currentList,
                ShoppingListItemSQLSchema.buildWeeklyAdReferenceId(updateToAdd),
                updateToAdd.getCategoryId());
        if(!updatedItemWrapper.isPresent()){
            Log.v(LOG_TAG, String.format("Could not find item to update for weeklyad %s:%s", updateToAdd.getTitle(), updateToAdd.getCategoryId()));
            return;
        }

        // Zero removes the item; any other value, including a negative one, is applied as an
        // update.
        if(quantity ==0){
            deleteWeeklyAdItemFromList(updateToAdd);
        } else {
            updateListItem(quantity, specialInstructions, updatedItemWrapper.get());
        }
    }

    private void updateListItem(int quantity, String specialInstructions, ShoppingListItem updatedListItem) {
        // The notes are replaced whenever they differ, so passing null clears existing notes.
        if(updatedListItem.getSpecialInstructions() == null || !updatedListItem.getSpecialInstructions().equals(specialInstructions)){
            updatedListItem.setSpecialInstructions(specialInstructions);
        }
        updateItemToListQuantityAndCheckedStatus(updatedListItem, quantity);
    }

    /**
     * Shared logic to add an item to the user's shopping list.
     *
     * @param shoppingListItem ShoppingListItem item to be added to the user's shopping list
     * @param checked boolean should the item be added to the list in the "checked" state
     * @param addWithQuantity  boolean whether the item should be added with its quantity
     * @return boolean true if a duplicate list item has been replaced in the user's shopping list.
     * @throws ShoppingListItemEditorException throws when the item is invalid or the user attempts to add beyond the maximum number of items
     */
    private boolean addToList(@NonNull ShoppingListItem shoppingListItem, boolean checked, boolean addWithQuantity) throws ShoppingListItemEditorException {
        // Validation runs before the size check, and only the first validation error is reported.
        ValidationResponse validationResponse = shoppingListItem.isValid();
        if(!validationResponse.isValid()){
            throw new ShoppingListItemEditorException(validationResponse.getErrorInfo().get(0));
        }
        // This runs even when the item already exists and would only be replaced, so a full list
        // rejects duplicates too.
        if (willAddingTheItemExceedTheMax()) {
            throw new ShoppingListItemEditorException(R.string.multiple_lists_max_number_of_items);
        }

        // The lookup runs before the add is queued, so the return value reflects the list as it
        // was before this add.
        Optional<ShoppingListItem> listItemWrapper = shoppingListRepository.findItemInListByReferenceId(currentList, shoppingListItem.getItemReferenceId(), shoppingListItem.getCategoryId());

        ListActionFinishedHandler listActionFinishedCallback = null;
        Intent intent;
        if (addWithQuantity) {
            listActionFinishedCallback = host!=null?new ListActionFinishedHandler(host):null;
            // addWithQuantity is always true on this branch.
            intent = ShoppingListActionService.buildAddShoppingListItemWithQuantityIntent(applicationContext, listActionFinishedCallback, currentList, shoppingListItem, addWithQuantity);
        }else{
            listActionFinishedCallback = host!=null?new ListActionFinishedHandler(host):null;
            intent = ShoppingListActionService.buildAddShoppingListItemIntent(applicationContext,
                    listActionFinishedCallback, currentList, shoppingListItem, checked);
        }
        ShoppingListActionService.enqueueWork(taltelinContext.getApplicationContext(), intent);

        return listItemWrapper.isPresent();
    }

    /**
     * Callers pass product titles here, and the lookup goes by title and category. A missing item
     * queues nothing and sends no callback.
     */
    private void deleteItemFromShoppingListWith(String itemReferenceId, String categoryId) {
        Optional<ShoppingListItem> listItemWrapper = shoppingListRepository.findItemInListBy(currentList,itemReferenceId, Long.parseLong(categoryId));
        if(listItemWrapper.isPresent()){
            ShoppingListItem listItem = listItemWrapper.get();
            ListActionFinishedHandler listActionFinishedCallback = host!=null?new ListActionFinishedHandler(host):null;
            Intent intent = ShoppingListActionService.buildDeleteShoppingListItemIntent(applicationContext, listActionFinishedCallback, currentList, listItem);
            ShoppingListActionService.enqueueWork(taltelinContext.getApplicationContext(), intent);
        }
    }

    /**
     * Verifies that the user is not crossing the max number of items in a single shopping list.
     *
     * @return boolean will this item cause the user to go over the maximum number of items.
     */
    private boolean willAddingTheItemExceedTheMax() {
        // Uses the cached item count of the snapshot. With 998 items, 998 + 1 = 999 is allowed;
        // with 999 items, 1000 > 999 throws. A null list never blocks.
        return currentList!=null && currentList.getItemCount() + 1 > getMaxShoppingListItems();
    }

    /**
     * Acts on the list passed in, not currentList, and sends no completion callback.
     */
    public void uncheckAllItems(ShoppingList shoppingList){
        Intent intent = ShoppingListActionService.buildUncheckAllItemsOnShoppingListIntent(applicationContext, shoppingList);
        ShoppingListActionService.enqueueWork(taltelinContext.getApplicationContext(), intent);
    }

    public void checkAllItems(ShoppingList shoppingList){
        Intent intent = ShoppingListActionService.buildCheckAllItemsOnShoppingListIntent(applicationContext, shoppingList);
        ShoppingListActionService.enqueueWork(taltelinContext.getApplicationContext(), intent);
    }

    public void deleteAllCheckedItems(ShoppingList shoppingList){
        Intent intent = ShoppingListActionService.buildDeleteAllCheckedItemsOnShoppingListIntent(applicationContext, shoppingList);
        ShoppingListActionService.enqueueWork(taltelinContext.getApplicationContext(), intent);
    }

    /**
     * @return int The maximum number of individual items that can be on a single shopping list
     */
    private int getMaxShoppingListItems() {
        // Fixed limit of 999 items per list.
        return 999;
    }

    /**
     * Call this after the active list changes, so that adds, updates and the size check target the
     * new list.
     */
    public void updateActiveList() {
        currentList = shoppingListRepository.getActiveList();
    }

    /**
     * Static, so a pending message holds only the callback and not the editor.
     */
    private static class ListActionFinishedHandler extends Handler {

        private ShoppingListItemEditorCallback2 host;

        private ListActionFinishedHandler(ShoppingListItemEditorCallback2 host) {
            this.host = host;
        }

        @Override
        public void handleMessage(Message msg) {
            // Every message received triggers onFinish(), whatever its content.
            super.handleMessage(msg);
            if(host!=null) {
                host.onFinish();
            }
        }
    }

}
