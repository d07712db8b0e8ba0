/*
 * Shows one store's details from the arguments that buildStoreDetailsFragment packs: the store as
 * a Parcelable, a fuel-center flag, its index and a modality type. onViewCreated reads them back
 * and fills in the name, the formatted address, the kind and the division-and-store number. The
 * screen calls moveToTop to scroll the content back to the top.
 */
package com.taltelin.mobile.storelocator.details

import android.os.Bundle
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.taltelin.mobile.R
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.store.model.TaltelinStore

/**
 * One store's details in the store locator's bottom sheet: name, address, whether it is a fuel
 * center, and its place in the results.
 */
class ShowStoreDetailsFragment : Fragment(R.layout.store_locator_details) {

    companion object {
        /**
         * These are the Bundle keys that buildStoreDetailsFragment writes and onViewCreated reads.
         * Each key must match on both sides, or the value reads back as null or false.
         */
        private const val ARG_STORE = "ARG_STORE"
        private const val ARG_IS_FUEL = "ARG_IS_FUEL"
        private const val ARG_INDEX = "ARG_INDEX"
        private const val ARG_MODALITY_TYPE = "ARG_MODALITY_TYPE"

        @JvmStatic
        fun buildStoreDetailsFragment(
            store: TaltelinStore,
            isFuelStore: Boolean,
            storeIndex: Int,
            type: ModalityType?
        ): ShowStoreDetailsFragment = ShowStoreDetailsFragment().apply {
            // The values go into the arguments Bundle rather than into fields, so the framework
            // hands them back when it recreates the fragment. A null type is stored as a null
            // Serializable.
            arguments = Bundle().apply {
                putParcelable(ARG_STORE, store)
                putBoolean(ARG_IS_FUEL, isFuelStore)
                putInt(ARG_INDEX, storeIndex)
                putSerializable(ARG_MODALITY_TYPE, type)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // With no store in the arguments, nothing is filled in and the layout keeps its default
        // texts.
        val store = args.getParcelable<TaltelinStore>(ARG_STORE) ?: return
        view.findViewById<TextView>(R.id.store_details_name).text = store.vanityName
        view.findViewById<TextView>(R.id.store_details_address).text = getString(
            R.string.store_locator_store_address,
            store.address.streetAddress,
            store.address.city,
            store.address.state,
            store.address.postalCode
        )
        // A missing fuel flag reads as false, so the plain store label is shown.
        view.findViewById<TextView>(R.id.store_details_kind).setText(
            if (args.getBoolean(ARG_IS_FUEL)) {
                R.string.store_locator_details_fuel_center
            } else {
                R.string.store_locator_details_store
            }
        )
        view.findViewById<TextView>(R.id.store_details_number).text =
            getString(R.string.store_locator_details_number, store.divisionAndStoreNumber)
    }

    /**
     * This does nothing once the view is gone or when the layout has no such ScrollView.
     */
    fun moveToTop() {
        view?.findViewById<ScrollView>(R.id.store_details_scroll)?.scrollTo(0, 0)
    }
}
