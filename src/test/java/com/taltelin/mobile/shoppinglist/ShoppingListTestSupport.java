package com.taltelin.mobile.shoppinglist;

import android.content.Context;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.shoppinglist.action.CouponActionExecutor;
import com.taltelin.mobile.shoppinglist.data.local.sql.dao.ShoppingListDAO;
import com.taltelin.mobile.shoppinglist.data.local.sql.dao.ShoppingListItemDAO;
import com.taltelin.mobile.shoppinglist.data.repository.ShoppingListRepositoryImpl;

/** The device's list store as the app builds it, for the list tests. */
public final class ShoppingListTestSupport {

    private ShoppingListTestSupport() {
    }

    public static ShoppingListRepositoryImpl repository(Context context) {
        TaltelinContext taltelinContext = new TaltelinContext(context);
        return new ShoppingListRepositoryImpl(taltelinContext, new ShoppingListDAO(taltelinContext),
                new ShoppingListItemDAO(taltelinContext), new CouponActionExecutor());
    }
}
