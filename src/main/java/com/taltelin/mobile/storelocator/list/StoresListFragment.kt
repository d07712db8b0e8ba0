/*
 * Fills the store locator's list from StoreLocatorCache. onViewCreated sets up the RecyclerView
 * and the filter button, picks the heading from fuelLocationsOnly, and shows the filter count and
 * any cached results. It then measures the header and passes its height to the peek-height
 * controller. The screen calls updateDisplay, updateFilterDisplay, changeStoreTypeNearYou and
 * moveListToTop later; each looks its views up again and does nothing once the view is gone.
 * setPeekHeightController has to be called before onViewCreated, or no peek height is set.
 */
package com.taltelin.mobile.storelocator.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.mobile.R
import com.taltelin.mobile.store.model.TaltelinStore
import com.taltelin.mobile.storelocator.StoreLocatorCache
import com.taltelin.mobile.storelocator.StoreLocatorCacheResults
import com.taltelin.mobile.storelocator.StoreLocatorFragmentActivity
import com.taltelin.mobile.storelocator.StoreLocatorHelper
import com.taltelin.mobile.storelocator.bottomSheet.BottomSheetFragment
import com.taltelin.mobile.storelocator.filters.StoreFilterDialogFragment

/**
 * The store locator's list in the bottom sheet: a heading (stores or fuel centers near you), the
 * filter button with the number of filters set, and the stores found, nearest first. Tapping a
 * store tells the screen, which shows its details.
 */
class StoresListFragment : Fragment(R.layout.store_locator_list) {

    /**
     * This is set from outside by setPeekHeightController. If it is still null when the view is
     * created, no peek height is passed on.
     */
    private var peekHeightController: BottomSheetFragment.PeekHeightController? = null
    /**
     * Chooses which heading to show. It starts as all stores, turns to fuel in onViewCreated when
     * the cache asks for fuel locations only, and changes on each changeStoreTypeNearYou.
     */
    private var storeTypeTag = StoreLocatorFragmentActivity.TAB_ALL_STORES_TAG
    /**
     * The adapter lives as long as the fragment, so it keeps its stores when the view is
     * re-created. onViewCreated attaches it to each new RecyclerView.
     */
    private val adapter = StoresAdapter()

    companion object {
        const val FRAGMENT_TAG = "STORES_LIST_FRAGMENT_TAG"

        @JvmStatic
        fun build(): StoresListFragment = StoresListFragment()
    }

    fun setPeekHeightController(controller: BottomSheetFragment.PeekHeightController) {
        peekHeightController = controller
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.store_locator_list).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@StoresListFragment.adapter
        }
        // The dialog goes to the parent fragment manager, and it reports the new choice to the
        // activity, not to this fragment.
        view.findViewById<Button>(R.id.store_locator_filter_button).setOnClickListener {
            StoreFilterDialogFragment.build()
                .show(parentFragmentManager, StoreFilterDialogFragment.FRAGMENT_TAG)
        }
        if (StoreLocatorCache.fuelLocationsOnly) {
            storeTypeTag = StoreLocatorFragmentActivity.TAB_FUEL_TAG
        }
        showHeading()
        // A null code list counts as zero filters.
        updateFilterDisplay(StoreLocatorCache.getDepartmentFilterCodes()?.size ?: 0)
        // Shows results found before this view existed, for example after the fragment is
        // re-created. With nothing cached, the list stays empty and the empty text keeps its
        // layout state.
        StoreLocatorCache.lastResults?.let { updateDisplay(it, false) }
        val header = view.findViewById<View>(R.id.store_locator_list_header)
        // Measuring with UNSPECIFIED specs gives the header's natural height before any layout
        // pass has run, so the height can go to the controller right away.
        header.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        peekHeightController?.setPeekHeight(header.measuredHeight)
    }

    /**
     * Shows the stores of [results]; with none, the empty text.
     */
    fun updateDisplay(results: StoreLocatorCacheResults?, animate: Boolean) {
        // Null results give an empty list but keep the empty text hidden. The empty text shows
        // only when a search has returned and found nothing.
        val stores = results?.stores ?: arrayListOf()
        adapter.stores = stores
        view?.findViewById<TextView>(R.id.store_locator_list_empty)?.visibility =
            if (results != null && stores.isEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * With 2 filters set, the button shows the count string with 2; with 0, it shows the plain
     * label.
     */
    fun updateFilterDisplay(filterCount: Int) {
        view?.findViewById<Button>(R.id.store_locator_filter_button)?.text =
            if (filterCount > 0) {
                getString(R.string.store_locator_filters_count, filterCount)
            } else {
                getString(R.string.store_locator_filters)
            }
    }

    /**
     * Switches the heading between stores and fuel centers near you.
     */
    fun changeStoreTypeNearYou(tabTag: String) {
        // Only the heading and the filter button follow the tab. The list keeps its stores until
        // updateDisplay is called.
        storeTypeTag = tabTag
        showHeading()
    }

    fun moveListToTop() {
        view?.findViewById<RecyclerView>(R.id.store_locator_list)?.scrollToPosition(0)
    }

    /**
     * Only a tag equal to TAB_FUEL_TAG counts as fuel: it gets the fuel heading and a hidden
     * filter button. Any other tag shows the stores heading and the button.
     */
    private fun showHeading() {
        view?.findViewById<TextView>(R.id.store_locator_list_heading)?.setText(
            if (storeTypeTag == StoreLocatorFragmentActivity.TAB_FUEL_TAG) {
                R.string.store_locator_fuel_near_you
            } else {
                R.string.store_locator_stores_near_you
            }
        )
        view?.findViewById<Button>(R.id.store_locator_filter_button)?.visibility =
            if (storeTypeTag == StoreLocatorFragmentActivity.TAB_FUEL_TAG) View.GONE else View.VISIBLE
    }

    /**
     * The adapter is an inner class, so rows can read the fragment's strings and its host
     * activity.
     */
    private inner class StoresAdapter : RecyclerView.Adapter<StoreViewHolder>() {
        var stores: List<TaltelinStore> = emptyList()
            set(value) {
                field = value
                // Every new list redraws all rows.
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreViewHolder =
            StoreViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.store_locator_list_item, parent, false)
            )

        override fun getItemCount(): Int = stores.size

        override fun onBindViewHolder(holder: StoreViewHolder, position: Int) {
            val store = stores[position]
            holder.name.text = store.vanityName
            holder.address.text = getString(
                R.string.store_locator_store_address,
                store.address.streetAddress,
                store.address.city,
                store.address.state,
                store.address.postalCode
            )
            // The icon depends on the store type and on the cache's fuel-only flag, which is read
            // at bind time.
            holder.icon.setImageDrawable(
                StoreLocatorHelper.getDrawableListIcon(
                    store.storeType, holder.itemView.context, StoreLocatorCache.fuelLocationsOnly
                )
            )
            // bindingAdapterPosition is read at tap time, so it gives the row's current place, or
            // -1 (NO_POSITION) if the row is no longer bound. The activity is told only if it
            // implements StoreLocatorStoreListSelected.
            holder.itemView.setOnClickListener {
                (activity as? StoreLocatorHelper.StoreLocatorStoreListSelected)
                    ?.onStoreSelectedFromList(store, holder.bindingAdapterPosition)
            }
        }
    }

    /**
     * Each inflated row finds its three views once, so binding does no view lookups.
     */
    private class StoreViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.store_locator_item_name)
        val address: TextView = view.findViewById(R.id.store_locator_item_address)
        val icon: ImageView = view.findViewById(R.id.store_locator_item_icon)
    }
}
