/*
 * Shows the user's current modality, their last-shopped modality and a list of modality options,
 * and lets them pick one from the list or the last-shopped row. onViewCreated seeds the view model
 * with the type, the two hide flags and the search term, taken from saved state if present and
 * otherwise from the fields set by newInstance. It then starts the loads and observes four
 * LiveData streams whose callbacks draw the views. A pick is passed to viewModel.setModality. A
 * FINISH state closes the activity with RESULT_MODALITY_SELECTED. onSaveInstanceState writes back
 * the same four keys that onViewCreated reads.
 */
package com.taltelin.mobile.modality.view

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.taltelin.design.components.KdsSnackbar
import com.taltelin.design.extensions.gone
import com.taltelin.design.extensions.visible
import com.taltelin.mobile.R
import com.taltelin.mobile.components.extensions.setTextAndCursor
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.log.CrashlyticsLogger
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.adapter.ModalityOptionsSelectionAdapter
import com.taltelin.mobile.modality.adapter.ModalitySelectedListener
import com.taltelin.mobile.modality.data.ModalityAnalyticsSource
import com.taltelin.mobile.modality.domain.Modality
import com.taltelin.mobile.modality.viewmodel.ModalityOptionsSelectorViewModel
import com.taltelin.mobile.util.log.NonFatalLogger
import com.taltelin.mobile.util.permission.PermissionUtil

import javax.inject.Inject

/**
 * This fragment is used to show current selected modality of desired type
 *
 * it also has mechanism to search for other modality options
 */
class ModalityOptionsSelectorFragment : AbstractFragment(), ModalitySelectedListener {

    /**
     * Read only in onViewCreated and only when there is no saved state. After recreation the saved
     * view-model value wins over this field.
     */
    var hideCurrentSelection = false
    var hideAll = false

    /**
     * Must be set through newInstance before the view is created. onViewCreated reads it only when
     * saved state has no MODALITY_TYPE, and then an unset value throws
     * UninitializedPropertyAccessException.
     */
    lateinit var modalityType: ModalityType

    @Inject
    internal lateinit var crashlyticsLogger: CrashlyticsLogger

    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created on first access, which happens in onViewCreated, so viewModelFactory must already be
     * injected by then. Scoping it to this fragment lets it outlive configuration changes, which
     * is why the hide flags and search term are also kept on it.
     */
    private val viewModel: ModalityOptionsSelectorViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(ModalityOptionsSelectorViewModel::class.java)
    }

    /**
     * Built once per fragment with this fragment as its listener. onModalitySelected indexes into
     * the list last given to it by setupAdapter.
     */
    private val adapter = ModalityOptionsSelectionAdapter(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_modality_options_selector, container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // The safe cast returns null for a missing or wrong-typed entry, and only then is the
        // lateinit field read.
        viewModel.setCurrentModalityType(
            (savedInstanceState?.getSerializable(MODALITY_TYPE) as? ModalityType) ?: modalityType
        )
        viewModel.isSelectedModalityHidden =
            savedInstanceState?.getBoolean(IS_SELECTED_MODALITY_HIDDEN) ?: hideCurrentSelection
        viewModel.areAllModalitiesHidden =
            savedInstanceState?.getBoolean(ARE_ALL_MODALITIES_HIDDEN) ?: hideAll
        // The inner default covers a missing key, and the outer default covers a null bundle, so
        // searchTerm is never null here.
        viewModel.searchTerm = savedInstanceState?.getString(ZIPCODE, "") ?: ""

        // On first creation no zip search is issued. On restore the search is repeated with the
        // saved term, even when that term is empty.
        if (savedInstanceState != null) {
            viewModel.getModalityByZipSearch(getModalityTypes(), viewModel.searchTerm)
        }
        viewModel.getLocalModalities(getModalityTypes())

        // Every observer is bound to viewLifecycleOwner so callbacks run only while the view
        // exists, which the requireView() calls inside them rely on.
        viewModel.selectedModalityData.observe(
            this.viewLifecycleOwner,
            object : Observer<Modality?> {

                override fun onChanged(data: Modality?) {
                    setPrimaryModalityView(data)
                }
            }
        )

        viewModel.lastShoppeddModalityData.observe(
            this.viewLifecycleOwner,
            object : Observer<Modality?> {

                override fun onChanged(data: Modality?) {
                    setLastShoppedModalityView(data)
                }
            }
        )

        viewModel.modalityOptionsData.observe(
            this.viewLifecycleOwner,
            object : Observer<Pair<List<Modality>, String>> {

                override fun onChanged(data: Pair<List<Modality>, String>?) {
                    setUpData(data)
                }
            }
        )

        // A null state, and any constant not listed, falls to the else branch, which just hides
        // the spinner.
        viewModel.state.observe(
            this.viewLifecycleOwner,
            object : Observer<ModalityOptionsSelectorViewModel.STATE> {

                override fun onChanged(state: ModalityOptionsSelectorViewModel.STATE?) {
                    when (state) {
                        ModalityOptionsSelectorViewModel.STATE.LOADING -> {
                            requireView().findViewById<ProgressBar>(R.id.loading_indicator).visible()
                        }
                        ModalityOptionsSelectorViewModel.STATE.NOT_LOADING -> {
                            requireView().findViewById<ProgressBar>(R.id.loading_indicator).gone()
                        }
                        ModalityOptionsSelectorViewModel.STATE.INVALID_ZIP -> {
                            showInvalidZipSnackbar()
                        }
                        ModalityOptionsSelectorViewModel.STATE.NETWORK_ERROR -> {
                            showNetworkProblemSnackbar()
                        }
                        ModalityOptionsSelectorViewModel.STATE.FINISH -> {
                            // activity is null once the fragment is detached, and then the result
                            // and finish are skipped.
                            activity?.setResult(RESULT_MODALITY_SELECTED)
                            activity?.finish()
                        }
                        else -> {
                            requireView().findViewById<ProgressBar>(R.id.loading_indicator).gone()
                        }
                    }
                }
            }
        )

        requireView().findViewById<EditText>(R.id.zip_search)
            .setOnEditorActionListener(
                object : TextView.OnEditorActionListener {
                    override fun onEditorAction(
                        view: TextView?,
                        actionId: Int,
                        event: KeyEvent?
                    ): Boolean {
                        // Only the Done action starts a search. Returning false leaves the event
                        // unconsumed so the editor's default handling still runs.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            val zipCode = requireView().findViewById<EditText>(R.id.zip_search).text.toString()
                            viewModel.getModalityByZipSearch(getModalityTypes(), zipCode)
                        }
                        return false
                    }
                }
            )

        // When location is already enabled the store lookup runs at once. Otherwise the answer to
        // the permission request arrives in onRequestPermissionsResult under
        // REQUEST_LOCATION_ACCESS.
        requireView().findViewById<ImageView>(R.id.location_lookup).setOnClickListener {
            if (PermissionUtil.isLocationEnabled(context)) {
                viewModel.findStoresNearCurrentLocation()
            } else {
                requestPermissions(
                    PermissionUtil.getLocationPermissions(),
                    REQUEST_LOCATION_ACCESS
                )
            }
        }

        // Tapping does nothing while the last-shopped value is null. A selection made here is
        // always reported as position 0 with the LAST_SHOPPED source.
        requireView().findViewById<View>(R.id.last_shopped_modality_item).setOnClickListener {
            viewModel.lastShoppeddModalityData.value?.let { lastShopped ->
                viewModel.setModality(
                    lastShopped,
                    position = 0,
                    source = ModalityAnalyticsSource.LAST_SHOPPED
                )
            }
        }

        // Placeholder text shown before any options arrive; setupAdapter replaces it when it shows
        // the empty state.
        requireView().findViewById<TextView>(R.id.empty_state_text).text =
            getString(R.string.modality_options_empty_state_no_previous)

        // Applies the same hide rule as setPrimaryModalityView, so the group stays hidden even
        // before the first selected-modality callback.
        requireView().findViewById<Group>(R.id.selected_modality_group).visibility =
            if (viewModel.isSelectedModalityHidden || viewModel.areAllModalitiesHidden) {
                View.GONE
            } else View.VISIBLE
    }

    /**
     * Values come from the view model, not the fields, so a restore gets the current search term
     * rather than the arguments first given to newInstance.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(MODALITY_TYPE, viewModel.modalityType)
        outState.putBoolean(IS_SELECTED_MODALITY_HIDDEN, viewModel.isSelectedModalityHidden)
        outState.putBoolean(ARE_ALL_MODALITIES_HIDDEN, viewModel.areAllModalitiesHidden)
        outState.putString(ZIPCODE, viewModel.searchTerm)

        super.onSaveInstanceState(outState)
    }

    /**
     * data.second is the search term. When it is empty, the header and the zip field keep their
     * previous text, but setupAdapter still runs for any non-null pair.
     */
    private fun setUpData(data: Pair<List<Modality>, String>?) {
        if (data != null) {
            if (data.second.isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.results_header).text = getString(
                    R.string.modality_options_search_results,
                    data.second
                )
                requireView().findViewById<EditText>(R.id.zip_search).setTextAndCursor(data.second)
            }
            setupAdapter(data)
        }
    }

    /**
     * Always a one-element list holding the view model's current type.
     */
    private fun getModalityTypes(): List<ModalityType> {
        return listOf(viewModel.modalityType)
    }

    /**
     * The INVALID_ZIP branch does not go through NOT_LOADING, so the spinner is hidden here.
     */
    private fun showInvalidZipSnackbar() {
        requireView().findViewById<ProgressBar>(R.id.loading_indicator).gone()
        KdsSnackbar(
            this,
            requireView().findViewById<ConstraintLayout>(R.id.modality_options_root),
            getString(R.string.modality_options_enter_valid_zipcode)
        )
            .noAction()
    }

    /**
     * Uses a string from the modality module's resources rather than the app's R, and hides the
     * spinner for the same reason as the invalid-zip case.
     */
    private fun showNetworkProblemSnackbar() {
        requireView().findViewById<ProgressBar>(R.id.loading_indicator).gone()
        KdsSnackbar(
            this,
            requireView().findViewById<ConstraintLayout>(R.id.modality_options_root),
            getString(com.taltelin.mobile.modality.R.string.http_response_error)
        )
            .noAction()
    }

    /**
     * The hide flags take precedence over the data. A null modality also hides the group, so the
     * selected row is shown only for a non-null modality with both flags off.
     */
    private fun setPrimaryModalityView(modality: Modality?) {
        if (viewModel.isSelectedModalityHidden || viewModel.areAllModalitiesHidden) {
            requireView().findViewById<Group>(R.id.selected_modality_group).visibility = View.GONE
        } else if (modality != null) {
            requireView().findViewById<Group>(R.id.selected_modality_group).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.selected_modality_item)
                .findViewById<TextView>(R.id.title).text = getPrimaryModalityTitle(
                modality
            )
            requireView().findViewById<View>(R.id.selected_modality_item)
                .findViewById<TextView>(R.id.address1).text = getPrimaryModalityAddress1(
                modality
            )
            requireView().findViewById<View>(R.id.selected_modality_item)
                .findViewById<TextView>(R.id.address2).text = getPrimaryModalityAddress2(
                modality
            )
        } else {
            requireView().findViewById<Group>(R.id.selected_modality_group).visibility = View.GONE
        }
    }

    /**
     * The early return happens when the value equals the selected modality, including when both
     * are null. In that case the group's visibility is left as it was rather than set either way.
     */
    private fun setLastShoppedModalityView(modality: Modality?) {
        if (modality == viewModel.selectedModalityData.value) {
            return
        }

        if (modality != null) {
            requireView().findViewById<Group>(R.id.last_shopped_modality_group).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.last_shopped_modality_item)
                .findViewById<TextView>(R.id.title).text = getPrimaryModalityTitle(
                modality
            )
            requireView().findViewById<View>(R.id.last_shopped_modality_item)
                .findViewById<TextView>(R.id.address1).text = getPrimaryModalityAddress1(
                modality
            )
            requireView().findViewById<View>(R.id.last_shopped_modality_item)
                .findViewById<TextView>(R.id.address2).text = getPrimaryModalityAddress2(
                modality
            )
        } else {
            requireView().findViewById<Group>(R.id.last_shopped_modality_group).visibility = View.GONE
        }
    }

    /**
     * Delivery and ship use fixed labels, while pickup and in-store use the store's vanity name,
     * or "" without store details. The when has no else, so adding a ModalityType constant means
     * adding a branch here and in both address helpers.
     */
    private fun getPrimaryModalityTitle(modality: Modality): String {
        return when (modality.modalityType) {
            ModalityType.DELIVERY -> getString(R.string.modality_selector_delivery)
            ModalityType.SHIP -> getString(R.string.modality_selector_ship)
            ModalityType.PICKUP, ModalityType.IN_STORE -> modality.storeDetails?.vanityName ?: ""
        }
    }

    /**
     * Delivery and ship read the destination address, while pickup and in-store read the store
     * address. Any missing link in either chain gives "".
     */
    private fun getPrimaryModalityAddress1(modality: Modality): String {
        return when (modality.modalityType) {
            ModalityType.DELIVERY, ModalityType.SHIP -> {
                modality.destination?.address?.firstAddressLine ?: ""
            }
            ModalityType.PICKUP, ModalityType.IN_STORE -> {
                modality.storeDetails?.address?.firstAddressLine ?: ""
            }
        }
    }

    /**
     * For store types the line is built as "city, state postal". For example, cityTown
     * Springfield, stateProvince OH and postalCode 45501 give "Springfield, OH 45501". A null
     * store address gives "".
     */
    private fun getPrimaryModalityAddress2(modality: Modality): String {
        return when (modality.modalityType) {
            ModalityType.DELIVERY, ModalityType.SHIP -> {
                modality.destination?.address?.secondAddressLine ?: ""
            }
            ModalityType.PICKUP, ModalityType.IN_STORE -> {
                modality.storeDetails?.address?.let {
                    "${it.cityTown}, ${it.stateProvince} ${it.postalCode}"
                } ?: ""
            }
        }
    }

    /**
     * The empty state is shown when the list is empty, or when all modalities are hidden and there
     * is no search term. For example, (one option, "") with areAllModalitiesHidden shows the
     * no-previous message even though the list has an item.
     */
    private fun setupAdapter(data: Pair<List<Modality>, String>) {
        if (data.first.isEmpty() || (viewModel.areAllModalitiesHidden && data.second.isEmpty())) {
            requireView().findViewById<RecyclerView>(R.id.modality_results).gone()
            requireView().findViewById<Group>(R.id.empty_state).visible()

            // With no term the no-previous text is used. With a term, PICKUP gets its own message
            // and every other type, including delivery and ship, gets the in-store message.
            requireView().findViewById<TextView>(R.id.empty_state_text).text = if (data.second.isEmpty()) {
                getString(R.string.modality_options_empty_state_no_previous)
            } else {
                when (viewModel.modalityType) {
                    ModalityType.PICKUP -> {
                        getString(R.string.modality_options_empty_state_pickup)
                    }
                    else -> {
                        getString(R.string.modality_options_empty_state_in_store)
                    }
                }
            }
        } else {
            requireView().findViewById<RecyclerView>(R.id.modality_results).visible()
            requireView().findViewById<Group>(R.id.empty_state).gone()
            // The list is passed first, then the adapter and a fresh vertical LinearLayoutManager
            // are reattached on every update.
            adapter.setModalityOptions(data.first)
            requireView().findViewById<RecyclerView>(R.id.modality_results).adapter = adapter
            requireView().findViewById<RecyclerView>(R.id.modality_results).layoutManager =
                LinearLayoutManager(
                    context,
                    RecyclerView.VERTICAL,
                    false
                )
        }
        // Runs on both branches, so every options update ends any loading display.
        requireView().findViewById<ProgressBar>(R.id.loading_indicator).gone()
    }

    /**
     * The analytics source is inferred from the header text. Only an exact match with the
     * previously-selected string counts as PREVIOUSLY_SELECTED, and any other header, including a
     * search-results one, gives SEARCH.
     */
    override fun onModalitySelected(position: Int) {
        try {
            val source = if (requireView().findViewById<TextView>(R.id.results_header).text.toString() == getString(R.string.modality_options_previously_selected)) {
                ModalityAnalyticsSource.PREVIOUSLY_SELECTED
            } else ModalityAnalyticsSource.SEARCH
            viewModel.setModality(
                adapter.getModalityOptions()[position],
                position,
                source
            )
        } catch (e: Exception) {
            // Any failure, such as a position beyond the adapter's list, is logged as a non-fatal
            // and the selection is dropped instead of crashing.
            NonFatalLogger.logNonFatalException(e, crashlyticsLogger)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            REQUEST_LOCATION_ACCESS -> {
                // Only the first result is checked. An empty array, as when the request is
                // cancelled, is treated as a denial and shows the location snackbar.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    viewModel.findStoresNearCurrentLocation()
                } else {
                    PermissionUtil.showSnackForLocation(
                        requireContext(),
                        activity,
                        requireView().findViewById<ConstraintLayout>(R.id.modality_options_root),
                        R.color.colorAccent
                    )
                }
            }
        }
        // Called for every request code, including ones this fragment does not handle.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {

        /**
         * Result code given to the activity when the view model reaches FINISH.
         */
        const val RESULT_MODALITY_SELECTED = 88

        /**
         * Fragment's TAG to help with fragment transaction management
         */
        const val TAG = "ModalityOptionsSelectorFragment"

        /**
         * The Modality type
         */
        private const val MODALITY_TYPE = "MODALITY_TYPE"

        /**
         * The Hide Current Selected Modality boolean
         */
        private const val IS_SELECTED_MODALITY_HIDDEN = "IS_SELECTED_MODALITY_HIDDEN"

        /**
         * The Hide All Modalities boolean
         */
        private const val ARE_ALL_MODALITIES_HIDDEN = "ARE_ALL_MODALITIES_HIDDEN"

        /**
         * The zipcode
         */
        private const val ZIPCODE = "ZIPCODE"

        /**
         * Request code matched in onRequestPermissionsResult to tell this location request apart
         * from others.
         */
        private const val REQUEST_LOCATION_ACCESS = 1

        /**
         * A null type falls back to ModalityType.defaultModalityType. Values are written to plain
         * fields, not an arguments bundle, so a fragment that the system re-creates gets them back
         * only from saved instance state.
         */
        fun newInstance(
            modalityType: ModalityType?,
            hideCurrentSelection: Boolean,
            hideAll: Boolean = false
        ): ModalityOptionsSelectorFragment {
            val fragment = ModalityOptionsSelectorFragment()
            fragment.modalityType = modalityType ?: ModalityType.defaultModalityType
            fragment.hideCurrentSelection = hideCurrentSelection
            fragment.hideAll = hideAll
            return fragment
        }
    }
}
