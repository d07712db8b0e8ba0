/*
 * The search button calls searchStores, which runs the suspending findStores in lifecycleScope.
 * The result fills the list and, when needed, the error label. A tap on a row comes back through
 * the adapter to onStoreSelected. That method saves the store through StoreManagerComponent and
 * starts the activity named in the intent, if one is named, then finishes.
 */
package com.taltelin.mobile.preferredstore

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.taltelin.mobile.R
import com.taltelin.mobile.authentication.service.ServiceResult
import com.taltelin.mobile.preferredstore.service.PreferredStoreService
import com.taltelin.mobile.preferredstore.service.StoreResult
import com.taltelin.mobile.store.StoreManagerComponent
import com.taltelin.mobile.store.model.Address
import com.taltelin.mobile.store.model.TaltelinStore
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_preferred_store.*
import kotlinx.coroutines.launch

/**
 * Lets the user choose a preferred store: stores near a ZIP code are listed, and tapping one saves
 * it as the preferred store, starts the destination activity and finishes this screen.
 */
class PreferredStoreActivity : DaggerAppCompatActivity() {

    @Inject
    lateinit var preferredStoreService: PreferredStoreService

    @Inject
    lateinit var storeManager: StoreManagerComponent

    /**
     * This one adapter is given to the list in onCreate and refilled by each search. Its callback
     * calls this activity.
     */
    private val adapter = PreferredStoreAdapter { onStoreSelected(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // DaggerAppCompatActivity injects both fields inside super.onCreate, so they can't be used
        // before this call.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preferred_store)

        stores.apply {
            layoutManager = LinearLayoutManager(this@PreferredStoreActivity)
            // The qualified this is needed because inside apply, a plain adapter names the
            // RecyclerView's own property.
            adapter = this@PreferredStoreActivity.adapter
        }
        searchButton.setOnClickListener {
            searchStores()
        }
    }

    private fun searchStores() {
        // The ZIP is only trimmed. An empty one is still sent to findStores.
        val enteredZip = zip.text.toString().trim()
        // Hides the last search's error so it doesn't stay on screen next to the new result.
        preferred_store_error.visibility = View.GONE
        // Disabled while the request runs so a second tap can't start a search that overlaps this
        // one.
        searchButton.isEnabled = false

        // lifecycleScope cancels the search when the activity is destroyed.
        lifecycleScope.launch {
            when (val result = preferredStoreService.findStores(enteredZip)) {
                is ServiceResult.Success -> {
                    // A null store list counts as empty, so that success shows the no-stores
                    // message.
                    val stores = result.body.stores.orEmpty()
                    adapter.setStores(stores)
                    if (stores.isEmpty()) {
                        showError(getString(R.string.preferred_store_no_stores))
                    }
                }
                is ServiceResult.Failure -> {
                    // A failure clears the list. A network error leaves the previous results on
                    // screen.
                    adapter.setStores(emptyList())
                    showError(result.message ?: getString(R.string.preferred_store_error_generic))
                }
                ServiceResult.NetworkError -> {
                    showError(getString(R.string.preferred_store_error_network))
                }
            }
            // Runs after every branch of the when.
            searchButton.isEnabled = true
        }
    }

    private fun showError(message: String) {
        preferred_store_error.apply {
            text = message
            visibility = View.VISIBLE
        }
    }

    private fun onStoreSelected(store: StoreResult) {
        // The store is saved first. Then the destination starts if the intent names one; without
        // it the screen just closes.
        storeManager.setPreferredStore(store.toTaltelinStore())
        intent.getStringExtra(EXTRA_DESTINATION_CLASS_NAME)?.let {
            startActivity(Intent().setClassName(this, it))
        }
        finish()
    }

    /**
     * Turns null text fields into "" and missing coordinates into 0.0, and always leaves
     * addressLine2 null. For example, a result with no address gives an empty street, city, state
     * and postal code.
     */
    private fun StoreResult.toTaltelinStore(): TaltelinStore {
        return TaltelinStore(
            vanityName = vanityName.orEmpty(),
            address = Address(
                streetAddress = address?.addressLine1.orEmpty(),
                addressLine2 = null,
                city = address?.city.orEmpty(),
                state = address?.state.orEmpty(),
                postalCode = address?.zipCode.orEmpty()
            ),
            bannerKey = bannerKey.orEmpty(),
            facilityId = facilityId.orEmpty(),
            divisionNumber = divisionNumber.orEmpty(),
            storeNumber = storeNumber.orEmpty(),
            latitude = latitude ?: 0.0,
            longitude = longitude ?: 0.0
        )
    }

    /**
     * Builds the intent that opens this screen.
     */
    class IntentBuilder(private val context: Context) {
        /**
         * @param fromClassName name of the activity that opens this screen
         * @param destinationClassName name of the activity started once a store is chosen
         */
        fun buildIntent(fromClassName: String, destinationClassName: String): Intent {
            return Intent(context, PreferredStoreActivity::class.java)
                .putExtra(EXTRA_FROM_CLASS_NAME, fromClassName)
                .putExtra(EXTRA_DESTINATION_CLASS_NAME, destinationClassName)
        }
    }

    companion object {
        private const val EXTRA_FROM_CLASS_NAME = "EXTRA_FROM_CLASS_NAME"
        private const val EXTRA_DESTINATION_CLASS_NAME = "EXTRA_DESTINATION_CLASS_NAME"
    }
}
