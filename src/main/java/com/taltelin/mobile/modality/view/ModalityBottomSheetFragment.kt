/*
 * Shows the shopping modality bottom sheet from the activity-scoped BottomModalityViewModel and
 * routes the user's choices back to it or out to other screens. View-model LiveData drives
 * updateView, which fills the horizontal adapter, the header, the in-store card and the
 * reservation button. Taps on adapter items or the in-store card go through onModalitySelected:
 * they either open the store picker or address book so the user can set a preference, or they
 * update the header and then push the selection through updateSelection. selectedModalityType,
 * inStoreModality, isLoading and shouldRefreshData are shared across these paths. Every activity
 * result dismisses the sheet, and onResume reloads the data unless the previous result cleared
 * shouldRefreshData.
 */
package com.taltelin.mobile.modality.view

import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.design.extensions.getColorCompat
import com.taltelin.design.extensions.resolveColorAttribute
import com.taltelin.design.extensions.visible
import com.taltelin.mobile.R
import com.taltelin.mobile.addressbook.ui.AddressBookActivity
import com.taltelin.mobile.checkout.ui.reservation.ReservationDialog
import com.taltelin.mobile.checkout.ui.reservation.ReservationDialogFragment
import com.taltelin.mobile.chooseDestiny.ui.ChooseDestinyActivity
import com.taltelin.mobile.configuration.ConfigurationComponent
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil
import com.taltelin.mobile.fragments.common.AbstractBottomSheetDialogFragment
import com.taltelin.mobile.fragments.common.AbstractDialogFragment
import com.taltelin.mobile.fragments.common.FragmentHelper
import com.taltelin.mobile.home.clicklist.ClickListManager
import com.taltelin.mobile.instorereservation.view.InStoreReservationDialogFragment
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.modality.adapter.BottomModalityAdapter
import com.taltelin.mobile.modality.data.ModalityLocationState
import com.taltelin.mobile.modality.data.ModalityOption
import com.taltelin.mobile.modality.data.ModalityViewState
import com.taltelin.mobile.modality.data.UserModalityManager
import com.taltelin.mobile.modality.viewmodel.Available
import com.taltelin.mobile.modality.viewmodel.BottomModalityViewModel
import com.taltelin.mobile.modality.viewmodel.HasReservation
import com.taltelin.mobile.modality.viewmodel.InStoreReservationState
import com.taltelin.mobile.modality.viewmodel.UnAvailable
import com.taltelin.mobile.ui.dialog.AlertDialogFragment
import com.taltelin.mobile.ui.extensions.visibleIf
import com.taltelin.mobile.util.BootstrapNotifier
import kotlinx.coroutines.Job
import javax.inject.Inject

/**
 * Modality Bottom Sheet Fragment
 */
class ModalityBottomSheetFragment :
    AbstractBottomSheetDialogFragment(),
    BottomModalityAdapter.ModalityListener,
    ReservationDialog.Listener {

    @Inject
    lateinit var configurationComponent: ConfigurationComponent

    @Inject
    lateinit var userModalityManager: UserModalityManager

    /**
     * activityViewModels reads this factory when modalityViewModel is first accessed, so injection
     * must happen before onViewCreated registers the observers.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var bootstrapNotifier: BootstrapNotifier

    /**
     * Its forceReservationCheck flag is set in onReserved and copied into shouldRefreshData in
     * onActivityResult.
     */
    @Inject
    lateinit var clickListManager: ClickListManager

    /**
     * It is scoped to the host activity, so this sheet shares one instance with any other fragment
     * of that activity that asks for the same type.
     */
    private val modalityViewModel: BottomModalityViewModel by activityViewModels { viewModelFactory }
    /**
     * The adapter gets this fragment as its ModalityListener, so item taps arrive in
     * onModalitySelected.
     */
    private val modalityAdapter: BottomModalityAdapter by lazy { BottomModalityAdapter(this) }

    /**
     * When false, the next onResume skips one call to start() and sets the flag back to true, so
     * only a single refresh is suppressed.
     */
    private var shouldRefreshData = true

    /**
     * Mirrors the last value from updatingLiveData. While it is true, onDismiss does not call
     * super, so dismiss requests and outside touches do not close the sheet.
     */
    private var isLoading: Boolean = false

    /**
     * It is null when the user is defaulted or nothing is selected. It picks the reservation
     * dialog, the change-location target and the reservation button text.
     */
    private var selectedModalityType: ModalityType? = null

    /**
     * It is replaced on every updateView. It stays null until the first state arrives, so a card
     * tap before then does nothing.
     */
    private var inStoreModality: ModalityOption? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only has an effect before the dialog is created, which is why it runs in
        // onCreate.
        setStyle(STYLE_NO_FRAME, R.style.BottomSheetDialogTheme)
    }

    /**
     * Reloads the view model when the bootstrap event fires. The returned Job is not kept or
     * cancelled here.
     */
    private fun bootstrapRefreshed(): Job = modalityViewModel.start()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_modality_bottomsheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are registered against viewLifecycleOwner, so they stop when the view is
        // destroyed and are added again if the view is recreated.
        setUpObservers()

        requireView().findViewById<RecyclerView>(R.id.modality_recycler_view).apply {
            layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.HORIZONTAL,
                false
            )
            hasFixedSize()
            // Change animations are turned off so that selection updates rebind items in place
            // without a crossfade.
            itemAnimator = DefaultItemAnimator().apply {
                supportsChangeAnimations = false
            }
            adapter = modalityAdapter
        }

        requireView().findViewById<Button>(R.id.change_location_button).setOnClickListener {
            changeLocationClick()
        }

        requireView().findViewById<CardView>(R.id.modality_card_cell).setOnClickListener {
            shopInStore()
        }

        requireView().findViewById<Button>(R.id.make_reservation_button).setOnClickListener {
            navigateToReserveTime()
        }

        // Tapping the sheet's root layout or the chevron both close the sheet, unless a load is in
        // progress.
        requireView().findViewById<ConstraintLayout>(R.id.modality_bottom_sheet).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<ImageButton>(R.id.chevron_mark).setOnClickListener {
            dismiss()
        }
    }

    /**
     * Swallowing the dismissal while isLoading is true keeps the sheet open until
     * showLoading(false, true) dismisses it after the load.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (!isLoading) {
            super.onDismiss(dialog)
        }
    }

    private fun setUpObservers() {
        modalityViewModel.modalityLiveData.observe(viewLifecycleOwner, ::updateView)

        // shouldDismiss is true, so when a load ends while the sheet is resumed, the sheet closes
        // itself.
        modalityViewModel.updatingLiveData.observe(viewLifecycleOwner) { showLoading(it, true) }

        modalityViewModel.changeLocationLiveData.observe(
            viewLifecycleOwner,
            ::changeLocation
        )

        modalityViewModel.modalityNotAvailableLiveData.observe(
            viewLifecycleOwner,
            ::modalityNotAvailable
        )

        bootstrapNotifier.bootstrapSingleEvent.observe(viewLifecycleOwner, {
            bootstrapRefreshed()
        })
    }

    /**
     * Maps a reservation state to the button: UnAvailable hides it, Available shows "make",
     * HasReservation shows "change", and any other subtype leaves it unchanged.
     */
    private fun updateInStoreReservation(inStoreReservationState: InStoreReservationState) {
        when (inStoreReservationState) {
            UnAvailable -> {
                requireView().findViewById<Button>(R.id.make_reservation_button).visibility =
                    View.GONE
            }

            Available -> {
                requireView().findViewById<Button>(R.id.make_reservation_button).visibility =
                    View.VISIBLE
                requireView().findViewById<Button>(R.id.make_reservation_button).text =
                    getString(R.string.modality_make_reservation)
            }

            HasReservation -> {
                requireView().findViewById<Button>(R.id.make_reservation_button).visibility =
                    View.VISIBLE
                requireView().findViewById<Button>(R.id.make_reservation_button).text =
                    getString(R.string.modality_change_reservation)
            }

            else -> {
                // do nothing
            }
        }
    }

    /**
     * DELIVERY gets the delivery message and every other type gets the ship message. Only the
     * negative button, labelled change address, acts: it opens the address book for the same type.
     */
    private fun modalityNotAvailable(modalityType: ModalityType) {
        AlertDialogFragment.alertDialogFragment(
            getString(R.string.continue_shopping),
            getString(
                if (modalityType == ModalityType.DELIVERY) {
                    R.string.modality_delivery_not_available_at_address
                } else {
                    R.string.modality_ship_not_available_at_address
                }
            )
        )
            .withCancelButton(getString(R.string.modality_change_addreess))
            .withClickListener(object : AlertDialogFragment.AlertDialogClickListener {
                override fun onClick(dialogId: Int, which: Int) {
                    if (which == DialogInterface.BUTTON_NEGATIVE) {
                        navigateToAddress(modalityType)
                    }
                }
            }, REQUEST_DIALOG_LISTENER)
            .build()
            .show(requireFragmentManager(), "AlertDialogWithListener")
    }

    /**
     * Sends the adapter's current selection to the view model only when one of its options is both
     * selected and has preferences. For example, if the selected option lacks preferences, nothing
     * is sent.
     */
    private fun updateSelection() {
        modalityAdapter.getCurrentSelection()?.also {
            val selectedModality = it.modalityOptions?.firstOrNull { option ->
                option.isSelected && option.hasModalityPreferences
            }

            if (selectedModality != null) {
                modalityViewModel.updateModality(it)
            }
        }
    }

    /**
     * Handles a tap on the in-store card. If the in-store option has preferences, all adapter
     * selections are cleared and this shared option object is marked selected first. In every case
     * it then goes through the same path as an adapter tap.
     */
    private fun shopInStore() {
        inStoreModality?.apply {
            if (hasModalityPreferences) {
                modalityAdapter.resetAllSelected()
                isSelected = true
            }
            onModalitySelected(this)
        }
    }

    /**
     * FIND_STORE and FIND_PICKUP open the picker and EDIT_ADDRESS opens the address book, all for
     * the current selectedModalityType. DECIDE_LATER closes the sheet, and null or other states
     * are ignored.
     */
    private fun changeLocation(state: ModalityLocationState?) {
        state?.apply {
            when (this) {
                ModalityLocationState.FIND_STORE,
                ModalityLocationState.FIND_PICKUP -> navigateToModalityPicker(selectedModalityType)
                ModalityLocationState.EDIT_ADDRESS -> navigateToAddress(selectedModalityType)
                ModalityLocationState.DECIDE_LATER -> dismiss()
                else -> {
                    // do nothing
                }
            }
        }
    }

    private fun navigateToModalityPicker(
        modalityType: ModalityType?,
        hideAll: Boolean = false
    ) {
        // Sends the lowercased change-store label to the view model. toLowerCase() without
        // arguments uses the default locale.
        modalityViewModel.sendStartNavigateScenario(getString(R.string.common_change_store).toLowerCase())
        // The result arrives in onActivityResult, which dismisses the sheet whatever the request
        // code.
        startActivityForResult(
            ModalityOptionsSelectorActivity.buildIntent(
                requireContext(),
                modalityType,
                hideAll = hideAll
            ),
            REQUEST_CODE_CHANGE_IN_STORE_LOCATION
        )
    }

    private fun navigateToAddress(modalityType: ModalityType?) {
        // Sends the lowercased change-location label and opens the address book for selection. The
        // result is handled the same way as the picker's.
        modalityViewModel.sendStartNavigateScenario(getString(R.string.common_change_location).toLowerCase())
        startActivityForResult(
            AddressBookActivity.buildSelectAddressIntent(
                requireContext(),
                modalityType,
                true
            ),
            REQUEST_CODE_CHANGE_ADDRESS
        )
    }

    /**
     * Precondition: the state must contain an IN_STORE option, because first{} throws
     * NoSuchElementException otherwise. A null state is ignored.
     */
    private fun updateView(state: ModalityViewState?) {
        state?.also {
            modalityAdapter.updateData(it)

            setInStore(
                it.modalityOptions.first { modalityOption ->
                    modalityOption.modalityType == ModalityType.IN_STORE
                }
            )

            val selectedModleOption = it.modalityOptions.firstOrNull { option ->
                option.isSelected
            }
            // The tint comes from a theme attribute chosen by the view model, which is turned into
            // a color resource through getIconTintColor.
            requireView().findViewById<ImageView>(R.id.shopping_image)
                .imageTintList = ColorStateList.valueOf(
                requireContext().getColorCompat(getIconTintColor(modalityViewModel.getModalityIconTint()))
            )

            requireView().findViewById<TextView>(R.id.peek_hint_text)
                .visibleIf(!modalityViewModel.isUserDefaulted)
            requireView().findViewById<Button>(R.id.change_location_button)
                .visibleIf(!modalityViewModel.isUserDefaulted)

            // Branch order matters: a defaulted user shows the default modality and clears every
            // selection, even if an option is flagged selected. Otherwise the first selected
            // option is shown, and with no selection a generic "shop your way" header is shown and
            // the icon is hidden.
            when {
                modalityViewModel.isUserDefaulted -> {
                    requireView().findViewById<ImageView>(R.id.shopping_image).setImageResource(
                        modalityViewModel.getModalityIcon(ModalityType.defaultModalityType)
                    )
                    requireView().findViewById<TextView>(R.id.shopping_at_text).text =
                        modalityViewModel.getModalityText(ModalityType.defaultModalityType)
                    selectedModalityType = null
                    modalityAdapter.resetAllSelected()
                }

                selectedModleOption != null -> {
                    requireView().findViewById<Button>(R.id.change_location_button).text =
                        getLocationText(selectedModleOption.modalityType)
                    requireView().findViewById<TextView>(
                        R.id.shopping_at_text
                    ).text = selectedModleOption.modalityType.displayName
                    requireView().findViewById<TextView>(R.id.peek_hint_text).visible()
                    requireView().findViewById<TextView>(R.id.peek_hint_text).text =
                        selectedModleOption.modalityAvailability
                    requireView().findViewById<TextView>(R.id.peek_hint_text).contentDescription =
                        selectedModleOption.modalityType.displayName + " " + selectedModleOption.modalityAvailability
                    requireView().findViewById<ImageView>(R.id.shopping_image).visibility =
                        View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.shopping_image)
                        .setImageResource(
                            selectedModleOption.modalityImage
                        )

                    selectedModalityType = selectedModleOption.modalityType
                }

                else -> {
                    selectedModalityType = null
                    requireView().findViewById<Button>(
                        R.id.change_location_button
                    ).text = getString(R.string.modality_decide_later)
                    requireView().findViewById<TextView>(
                        R.id.shopping_at_text
                    ).text = getString(R.string.modality_shop_your_way)
                    requireView().findViewById<TextView>(R.id.peek_hint_text).text =
                        getString(R.string.modality_choose_your_way)
                    // The content description joins the two texts that were just set, so a screen
                    // reader reads them as one phrase.
                    requireView().findViewById<TextView>(R.id.peek_hint_text).contentDescription =
                        "${requireView().findViewById<TextView>(R.id.shopping_at_text).text} ${requireView().findViewById<TextView>(
                            R.id.peek_hint_text
                        ).text}"
                    requireView().findViewById<ImageView>(R.id.shopping_image).visibility =
                        View.GONE
                }
            }

            // Both calls read selectedModalityType, which the when above has just updated, so they
            // must stay after it.
            setReservationText(it)
            setReservationVisibility(
                it.modalityOptions.firstOrNull { option -> option.modalityType == ModalityType.IN_STORE }
            )
        }
    }

    /**
     * A user who is not authenticated with a shopper card is sent to ChooseDestinyActivity.
     * Otherwise the button's current text, make or change, is sent to the view model before the
     * dialog opens.
     */
    private fun navigateToReserveTime() {
        if (!CustomerProfileUtil.isAuthenticatedWithShopperCard(getTaltelinContext())) {
            startActivity(ChooseDestinyActivity.buildChooseDestinyActivity(requireActivity()))
        } else {
            modalityViewModel.sendStartNavigateScenario(
                requireView().findViewById<Button>(R.id.make_reservation_button).text.toString()
            )
            buildReservationDialogFragment()
        }
    }

    /**
     * Picks the in-store dialog only when IN_STORE is selected, and reuses a fragment already
     * registered under that tag. The listener is attached each time, so a reused instance reports
     * to this sheet. show() is skipped when the fragment is already added, which prevents a second
     * copy. Both casts require the dialog to implement ReservationDialog and extend
     * AbstractDialogFragment.
     */
    private fun buildReservationDialogFragment() {
        val tag = if (selectedModalityType == ModalityType.IN_STORE) {
            "InStoreReservationDialogFragment"
        } else {
            "ReservationDialogFragment"
        }

        var dialog = FragmentHelper.getFragmentByTag(requireActivity(), tag)

        if (dialog == null) {
            dialog = if (selectedModalityType == ModalityType.IN_STORE) {
                InStoreReservationDialogFragment.build()
            } else {
                ReservationDialogFragment.build()
            }
        }

        (dialog as ReservationDialog).attachListener(this)

        if (!(dialog as AbstractDialogFragment).isAdded) {
            dialog.show(requireActivity().supportFragmentManager, tag)
        }
    }

    /**
     * The view model decides visibility from the current selectedModalityType and the given
     * option, which may be null.
     */
    private fun setReservationVisibility(inStoreModality: ModalityOption?) {
        requireView().findViewById<Button>(R.id.make_reservation_button).visibility =
            if (modalityViewModel.showReservationOption(
                    selectedModalityType,
                    inStoreModality
                )
            ) View.VISIBLE else View.GONE
    }

    /**
     * Only changes the text when an option matches selectedModalityType. With a null selection
     * nothing matches, so the previous text stays.
     */
    private fun setReservationText(modalityViewState: ModalityViewState) {
        val selectedOption = modalityViewState.modalityOptions.firstOrNull { option ->
            option.modalityType == selectedModalityType
        }

        selectedOption?.also { modalityOption ->
            requireView().findViewById<Button>(R.id.make_reservation_button).run {
                text = getString(
                    if (modalityOption.hasReservation) {
                        R.string.modality_change_reservation
                    } else {
                        R.string.modality_make_reservation
                    }
                )
            }
        }
    }

    private fun changeLocationClick() {
        modalityViewModel.changeLocationClicked(selectedModalityType)
    }

    /**
     * Resolves the attribute with references followed and returns the resulting resource id. If
     * the attribute is not defined in the theme, the TypedValue keeps its default id of 0.
     */
    @ColorRes
    private fun getIconTintColor(@AttrRes attrId: Int): Int {
        return with(TypedValue()) {
            requireContext().theme.resolveAttribute(attrId, this, true)
            resourceId
        }
    }

    /**
     * isLoading is always updated, but the progress bar and the auto-dismiss only apply while the
     * sheet is resumed. A load that ends before resume does not close the sheet.
     */
    private fun showLoading(visible: Boolean, shouldDismiss: Boolean = false) {
        isLoading = visible
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            requireView()
                .findViewById<ProgressBar>(R.id.progress_bar).visibleIf(visible)
            if (!visible && shouldDismiss) dismiss()
        }
    }

    /**
     * IN_STORE and PICKUP show the change-store label, and every other type shows change location.
     */
    private fun getLocationText(modalityType: ModalityType): String {
        return when (modalityType) {
            ModalityType.IN_STORE,
            ModalityType.PICKUP -> getString(R.string.modality_change_store)
            else -> getString(R.string.modality_change_location)
        }
    }

    private fun setInStore(inStore: ModalityOption) {
        inStoreModality = inStore
        setShopInStoreBackground(inStore)
    }

    companion object {
        const val FRAGMENT_TAG = "MODALITY_BOTTOM_SHEET_FRAGMENT_TAG"
        /**
         * onActivityResult does not check these codes. REQUEST_DIALOG_LISTENER is passed to the
         * alert as the listener's dialog id.
         */
        private const val REQUEST_CODE_CHANGE_ADDRESS = 1096
        private const val REQUEST_CODE_CHANGE_IN_STORE_LOCATION = 1099
        private const val REQUEST_DIALOG_LISTENER = 1095
    }

    /**
     * Sets the shared flag, so the dismissal in the next onActivityResult keeps shouldRefreshData
     * true, and then reloads immediately.
     */
    override fun onReserved() {
        clickListManager.forceReservationCheck = true
        modalityViewModel.start()
    }

    /**
     * Runs for any request code and result code. Copying the flag first means that when it is
     * false, the onResume that follows the return skips one reload. The dismiss is ignored while a
     * load is running.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        shouldRefreshData = clickListManager.forceReservationCheck
        dismiss()
    }

    /**
     * Reloads on every resume except the single one skipped after a result that left the flag
     * false.
     */
    override fun onResume() {
        super.onResume()
        if (shouldRefreshData) {
            modalityViewModel.start()
        } else {
            shouldRefreshData = true
        }
    }

    /**
     * A defaulted user, or an option without stored preferences, is sent off to choose a store or
     * address. Otherwise the sheet updates locally and pushes the selection to the view model.
     */
    override fun onModalitySelected(option: ModalityOption) {
        if (modalityViewModel.isUserDefaulted || !option.hasModalityPreferences) {
            selectModalityPreference(option)
        } else {
            updateSelectedModalityView(option)
        }
    }

    /**
     * PICKUP and IN_STORE open the picker with hideAll true, DELIVERY and SHIP open the address
     * book, and any other type is ignored.
     */
    private fun selectModalityPreference(option: ModalityOption) {
        when (option.modalityType) {
            ModalityType.PICKUP,
            ModalityType.IN_STORE -> navigateToModalityPicker(option.modalityType, true)
            ModalityType.DELIVERY,
            ModalityType.SHIP -> navigateToAddress(option.modalityType)
            else -> {
                // do nothing
            }
        }
    }

    private fun updateSelectedModalityView(option: ModalityOption) {
        // Set first because setReservationVisibility and updateSelection both depend on the new
        // selection.
        selectedModalityType = option.modalityType
        setReservationVisibility(option)

        requireView().findViewById<Button>(
            R.id.change_location_button
        ).text = getLocationText(option.modalityType)

        requireView().findViewById<TextView>(
            R.id.shopping_at_text
        ).text = option.modalityType.displayName

        requireView().findViewById<TextView>(R.id.peek_hint_text).apply {
            text = option.modalityAvailability
            contentDescription = option.modalityType.displayName + " " + option.modalityAvailability
        }

        requireView().findViewById<ImageView>(R.id.shopping_image).apply {
            visibility = View.VISIBLE
        }

        requireView().findViewById<ImageView>(R.id.shopping_image)
            .setImageResource(
                option.modalityImage
            )

        // Passing the chosen option means that choosing any type other than in-store returns the
        // in-store card to its unselected look.
        setShopInStoreBackground(option)
        updateSelection()
    }

    /**
     * The card is highlighted only when the user is not defaulted and the option is IN_STORE and
     * selected. The value that resolveColorAttribute returns is applied directly as a color to the
     * title and the icon tint.
     */
    private fun setShopInStoreBackground(option: ModalityOption) {
        val isInStoreModalitySelected = with(modalityViewModel) {
            !isUserDefaulted &&
                option.modalityType == ModalityType.IN_STORE &&
                option.isSelected
        }
        val colorResId = if (isInStoreModalitySelected) {
            requireContext().resolveColorAttribute(com.taltelin.mobile.modality.R.attr.inkInverse)
        } else {
            requireContext().resolveColorAttribute(com.taltelin.mobile.modality.R.attr.inkAction)
        }
        val backgroundRes = if (isInStoreModalitySelected) {
            ContextCompat.getDrawable(requireContext(), R.drawable.modality_bottom_selected)
        } else {
            ContextCompat.getDrawable(requireContext(), R.drawable.modality_bottom_background)
        }

        requireView().findViewById<ConstraintLayout>(R.id.modality_card_container)
            .background = backgroundRes

        requireView().findViewById<TextView>(R.id.modality_title).apply {
            setTextColor(
                colorResId
            )
        }

        requireView().findViewById<ImageView>(R.id.modality_image).run {
            imageTintList = ColorStateList.valueOf(colorResId)
        }
    }
}
