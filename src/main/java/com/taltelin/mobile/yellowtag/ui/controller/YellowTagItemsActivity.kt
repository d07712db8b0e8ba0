/*
 * Lists the Yellow Tag products of the preferred store: onCreate sets up the list and starts
 * loadItems, which calls the injected ProductRetriever on the IO dispatcher with the banner key
 * and the store's division and store numbers, then fills the adapter or shows a message. Messages
 * cover no preferred store, an empty result and a failed load.
 */
package com.taltelin.mobile.yellowtag.ui.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.commons.contract.ProductRetriever
import com.taltelin.mobile.commons.domains.EnrichedProduct
import com.taltelin.mobile.context.TaltelinBanner
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.util.app.ApplicationException
import dagger.android.support.DaggerAppCompatActivity
import java.text.NumberFormat
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_yellow_tag_items.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The Yellow Tag items: products marked down in the shopper's store, with their regular and
 * Yellow Tag prices.
 */
class YellowTagItemsActivity : DaggerAppCompatActivity() {

    /**
     * Injected by DaggerAppCompatActivity inside onCreate before super.onCreate returns, so they
     * are set when loadItems runs.
     */
    @Inject
    lateinit var productRetriever: ProductRetriever

    @Inject
    lateinit var storeManager: StoreManagerComponent

    @Inject
    lateinit var banner: TaltelinBanner

    private val adapter = YellowTagAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yellow_tag_items)
        setTitle(R.string.yellow_tag_items_title)
        yellow_tag_items.layoutManager = LinearLayoutManager(this)
        yellow_tag_items.adapter = adapter
        // Runs on each onCreate, so a re-created activity loads the list again.
        loadItems()
    }

    private fun loadItems() {
        val store = storeManager.preferredStore
        // Without a preferred store nothing is requested and the loading indicator stays as laid
        // out.
        if (store == null) {
            showMessage(getString(R.string.yellow_tag_items_no_store))
            return
        }
        yellow_tag_loading.visibility = View.VISIBLE
        // lifecycleScope is cancelled when the activity is destroyed, so the views below are not
        // touched after that.
        lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                // Only ApplicationException becomes a failure, which is why the cast in onFailure
                // always holds; the retriever from YellowTagModule wraps network and HTTP errors
                // in it.
                try {
                    Result.success(
                        productRetriever.retrieveProducts(banner.bannerKey, store.divisionNumber, store.storeNumber)
                    )
                } catch (e: ApplicationException) {
                    Result.failure<List<EnrichedProduct>>(e)
                }
            }
            // Hidden for success and failure alike, before either is shown.
            yellow_tag_loading.visibility = View.GONE
            result.onSuccess { products ->
                adapter.products = products
                // An empty list is still a success; the message explains the blank list.
                if (products.isEmpty()) {
                    showMessage(getString(R.string.yellow_tag_items_none))
                }
            }.onFailure { error ->
                showMessage((error as ApplicationException).userFacingMessage ?: getString(R.string.yellow_tag_items_error))
            }
        }
    }

    private fun showMessage(message: String) {
        yellow_tag_message.text = message
        yellow_tag_message.visibility = View.VISIBLE
    }

    /**
     * Rows of Yellow Tag products: name and size, the Yellow Tag price and the regular price.
     */
    private class YellowTagAdapter : RecyclerView.Adapter<YellowTagAdapter.ViewHolder>() {
        /**
         * Replacing the list rebinds every row through notifyDataSetChanged.
         */
        var products: List<EnrichedProduct> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getItemCount(): Int = products.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.yellow_tag_item, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val product = products[position]
            val context = holder.itemView.context
            // US currency, e.g. a promo value of 1.99 and a regular value of 3.49 become "$1.99"
            // and "$3.49", passed to the string in that order.
            val currency = NumberFormat.getCurrencyInstance(Locale.US)
            holder.title.text = product.titleWithSize
            holder.price.text = context.getString(
                R.string.yellow_tag_item_price,
                currency.format(product.getPromoPriceValue(ModalityType.IN_STORE)),
                currency.format(product.getRegularPriceValue(ModalityType.IN_STORE))
            )
        }

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(R.id.yellow_tag_item_title)
            val price: TextView = view.findViewById(R.id.yellow_tag_item_price)
        }
    }
}
