package com.taltelin.mobile.shoppinglist.data.remote.json;

import androidx.annotation.Nullable;

import com.taltelin.mobile.shoppinglist.domain.ShoppingListItem;
import com.taltelin.mobile.shoppinglist.domain.ShoppingListSync;
import com.taltelin.mobile.util.json.JsonHelper;
import com.taltelin.mobile.util.log.Log;

import java.io.InputStream;

/**
 * Parses the Shopping List Sync Response
 */
public class ShoppingListSyncJsonParser {

    public static final String LOG_TAG = "ShoppingListSyncJsonParser ";

    /**
     * Parses and returns a shopping list sync object from an input stream
     *
     * @param inputStream InputStream for the json response.
     * @return ShoppingListSync object parsed
     */
    @Nullable
    public static ShoppingListSync parseJsonInputStream(InputStream inputStream, long listId,
                                             String correlationId) {
        // Any exception thrown while parsing or stamping items is logged at debug level and
        // becomes a null return, so null means either no body or a failed parse.
        try {
            ShoppingListSync shoppingListSync = JsonHelper.parseWithDate(inputStream,
                    ShoppingListSync.class, "MMM d, yyyy H:mm:ss",
                    new ShoppingListItemDeserializer(),
                    ShoppingListItem.class);

            if (shoppingListSync != null) {
                // Each parsed item gets the caller's listId. A null items list throws here and is
                // also turned into null.
                for (ShoppingListItem item : shoppingListSync.getItems()) {
                    item.setListId(listId);
                }
            }

            return shoppingListSync;

        } catch (Exception e) {
            Log.d(LOG_TAG, e.getMessage());
        }

        return null;
    }
}
