package com.taltelin.mobile.home.search;

import android.content.Context;
import android.content.Intent;

import com.taltelin.mobile.checkout.domain.FulfillmentType;
import com.taltelin.mobile.shoppinglist.domain.ShoppingList;

/**
 * The older search screen while an order is being modified: what it finds goes into the order's
 * basket (the categories open it when they were not opened from the home screen).
 */
public class ModifyOrderSearchActivity extends SearchComponentActivity {

    /**
     * The search of a category, for the order being modified when [fromHome] is false.
     */
    public static Intent buildIntentForCategory(Context context, String categoryId, String categoryName,
            ShoppingList shoppingList, boolean fromRepurchaseRegulars, boolean fromHome,
            FulfillmentType fulfillmentType) {
        return SearchComponentActivity.buildIntentForCategory(context, categoryId, categoryName,
                shoppingList, fromRepurchaseRegulars, fromHome, fulfillmentType)
                .setClass(context, ModifyOrderSearchActivity.class);
    }
}
