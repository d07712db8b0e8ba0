/*
 * Starts activities from other areas by fully qualified class name, so those classes are resolved
 * only at run time. If a name no longer matches a declared activity, startActivity throws when the
 * screen is opened.
 */
package com.taltelin.mobile.shoppinglist.navigator

import android.content.Context
import android.content.Intent
import javax.inject.Inject

/**
 * Opens past purchases and product details by class name (both screens belong to other areas).
 */
class ShoppingListOutwardNavigationRouter @Inject constructor() : ShoppingListOutwardNavigator {

    override fun startPastPurchasesFlow(context: Context) {
        context.startActivity(Intent().setClassName(context, MY_PURCHASES_ACTIVITY))
    }

    override fun startProductDetailsFlow(context: Context, upc: String?, position: Int) {
        // The UPC may be null; the product page must read these same extra keys.
        context.startActivity(
            Intent().setClassName(context, PRODUCT_DETAILS_ACTIVITY)
                .putExtra("EXTRA_PRODUCT_ID", upc)
                .putExtra("EXTRA_ITEM_POSITION", position)
        )
    }

    private companion object {
        const val MY_PURCHASES_ACTIVITY = "com.taltelin.mobile.mypurchases.MyPurchasesActivity"
        const val PRODUCT_DETAILS_ACTIVITY =
            "com.taltelin.mobile.productcatalog.productdetails.ui.ProductDetailFragmentActivity"
    }
}
