/*
 * Hosts the product detail fragment, and its companion builders gather the extras that say how a
 * product page is opened. Each builder starts from buildIntent, which puts the product id or UPC
 * under EXTRA_PRODUCT_ID, and then adds the extras of its own entry point. The build... builders
 * and launchForProduct return the intent without starting it; the launchFrom... builders and
 * launchForProductCartOnlyActions start the activity themselves. On first creation, onCreate
 * passes every extra of the intent, unchanged, as the fragment's arguments, so the fragment reads
 * the same keys.
 */
package com.taltelin.mobile.productcatalog.productdetails.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.taltelin.mobile.R
import com.taltelin.mobile.analytics.domain.list.SearchInfo
import com.taltelin.mobile.checkout.domain.FulfillmentType
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.productcatalog.domain.ProductAnalytic
import dagger.android.support.DaggerAppCompatActivity

/**
 * The product details page: shows one product, found by its UPC, in [ProductDetailFragment].
 * The builders below are the ways the other screens open it.
 */
class ProductDetailFragmentActivity : DaggerAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_detail)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // This runs only on first creation. After recreation the fragment manager restores the
        // fragment it already holds, and replacing it again would drop that restored fragment for
        // a fresh one.
        if (savedInstanceState == null) {
            // With no extras, an empty Bundle is passed, so the fragment always gets non-null
            // arguments, though with no product id.
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.product_detail_container,
                    ProductDetailFragment.newInstance(intent.extras ?: Bundle()),
                    ProductDetailFragment.FRAGMENT_TAG
                )
                .commit()
        }
    }

    /**
     * Up closes this page, which returns to the screen below it in the task; returning true marks
     * the navigation as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    companion object {
        /**
         * These keys are shared by the builders below and, as argument keys, by the fragment that
         * receives the extras. The builders put the EXTRA_FROM_... flags only with the value true.
         */
        const val EXTRA_PRODUCT_ID = "EXTRA_PRODUCT_ID"
        const val EXTRA_PRODUCT_ANALYTIC = "EXTRA_PRODUCT_ANALYTIC"
        const val EXTRA_ITEM_POSITION = "EXTRA_ITEM_POSITION"
        const val EXTRA_SEARCH_INFO = "EXTRA_SEARCH_INFO"
        const val EXTRA_ORDER_ID = "EXTRA_ORDER_ID"
        const val EXTRA_MODALITY = "EXTRA_MODALITY"
        const val EXTRA_FULFILLMENT_TYPE = "EXTRA_FULFILLMENT_TYPE"
        const val EXTRA_FROM_REGULARS = "EXTRA_FROM_REGULARS"
        const val EXTRA_FROM_MODIFY_ORDER = "EXTRA_FROM_MODIFY_ORDER"
        const val EXTRA_FROM_DEEP_LINK = "EXTRA_FROM_DEEP_LINK"

        /**
         * Every builder starts here. A null productId still puts the key, with a null String
         * value.
         */
        private fun buildIntent(context: Context, productId: String?) =
            Intent(context, ProductDetailFragmentActivity::class.java).putExtra(EXTRA_PRODUCT_ID, productId)

        /**
         * Opens the product from a list of results; [itemPosition] is its place in that list.
         */
        @JvmStatic
        fun launchForProduct(
            activity: Activity,
            productId: String?,
            productAnalytic: ProductAnalytic?,
            itemPosition: Int,
            searchInfo: SearchInfo?,
            orderId: String? = null,
            modality: Modality? = null
        ): Intent = buildIntent(activity, productId)
            .putExtra(EXTRA_PRODUCT_ANALYTIC, productAnalytic)
            .putExtra(EXTRA_ITEM_POSITION, itemPosition)
            .putExtra(EXTRA_SEARCH_INFO, searchInfo)
            .putExtra(EXTRA_ORDER_ID, orderId)
            .putExtra(EXTRA_MODALITY, modality)

        /**
         * Opens the product while an order is being changed, for the order's modality.
         */
        @JvmStatic
        fun buildIntentForModifyOrderFlow(
            context: Context,
            productId: String?,
            modalityFromCart: Modality?,
            productAnalytic: ProductAnalytic?,
            fulfillmentType: FulfillmentType?
        ): Intent = buildIntent(context, productId)
            .putExtra(EXTRA_MODALITY, modalityFromCart)
            .putExtra(EXTRA_PRODUCT_ANALYTIC, productAnalytic)
            .putExtra(EXTRA_FULFILLMENT_TYPE, fulfillmentType)
            .putExtra(EXTRA_FROM_MODIFY_ORDER, true)

        /**
         * Opens the product from the regulars (weekly collection) list.
         */
        @JvmStatic
        fun buildIntentForWeeklyCollection(
            context: Context,
            productId: String?,
            modalityFromCart: Modality?,
            productAnalytic: ProductAnalytic?,
            searchInfo: SearchInfo?,
            orderId: String?
        ): Intent = buildIntent(context, productId)
            .putExtra(EXTRA_MODALITY, modalityFromCart)
            .putExtra(EXTRA_PRODUCT_ANALYTIC, productAnalytic)
            .putExtra(EXTRA_SEARCH_INFO, searchInfo)
            .putExtra(EXTRA_ORDER_ID, orderId)
            .putExtra(EXTRA_FROM_REGULARS, true)

        /**
         * Opens the product of a deep link's UPC.
         */
        @JvmStatic
        fun buildIntentForProductFromDeepLink(
            context: Context,
            upc: String?,
            productAnalytic: ProductAnalytic?
        ): Intent = buildIntent(context, upc)
            .putExtra(EXTRA_PRODUCT_ANALYTIC, productAnalytic)
            .putExtra(EXTRA_FROM_DEEP_LINK, true)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        /**
         * Opens a cart item that belongs to a modality other than the active one.
         */
        @JvmStatic
        fun launchFromCartFlowForNonPrimaryModality(
            activity: Activity,
            upc: String?,
            itemFulfillment: String?,
            productAnalytic: ProductAnalytic?,
            createdDate: Long,
            itemId: String?,
            modality: Modality?
        ) {
            // A fulfillment name becomes a FulfillmentType through byName only when it is
            // non-null; a null name puts a null extra. This path sets no search info and no item
            // position.
            activity.startActivity(
                buildIntent(activity, upc)
                    .putExtra(EXTRA_PRODUCT_ANALYTIC, productAnalytic)
                    .putExtra(EXTRA_FULFILLMENT_TYPE, itemFulfillment?.let { FulfillmentType.byName(it) })
                    .putExtra(EXTRA_MODALITY, modality)
            )
        }

        /**
         * Opens an item of the order under review at checkout.
         */
        @JvmStatic
        fun launchFromCheckoutFlow(
            activity: Activity,
            upc: String?,
            itemFulfillment: String?,
            productAnalytic: ProductAnalytic?
        ) {
            // This is the same intent as the non-primary-modality path, minus the modality, so a
            // page opened from checkout gets no EXTRA_MODALITY.
            activity.startActivity(
                buildIntent(activity, upc)
                    .putExtra(EXTRA_PRODUCT_ANALYTIC, productAnalytic)
                    .putExtra(EXTRA_FULFILLMENT_TYPE, itemFulfillment?.let { FulfillmentType.byName(it) })
            )
        }

        /**
         * Opens an item to be resolved in the cart, with the search that found it.
         */
        @JvmStatic
        fun launchForProductCartOnlyActions(
            activity: Activity,
            upc: String?,
            productAnalytic: ProductAnalytic?,
            productSearchId: String?,
            fulfillmentType: FulfillmentType?
        ) {
            // The search is rebuilt as a SearchInfo that carries productSearchId as its searchId,
            // even when that id is null, so EXTRA_SEARCH_INFO is always put on this path.
            activity.startActivity(
                buildIntent(activity, upc)
                    .putExtra(EXTRA_PRODUCT_ANALYTIC, productAnalytic)
                    .putExtra(EXTRA_SEARCH_INFO, SearchInfo(searchId = productSearchId))
                    .putExtra(EXTRA_FULFILLMENT_TYPE, fulfillmentType)
            )
        }
    }
}
