/*
 * Shows the dates and times a customer can choose for a pickup or delivery order, driven by two
 * LiveData streams from TimeSlotsViewModel. onCreate builds the date and time adapters, and
 * onViewCreated then registers observers, asks the view model for its configuration, attaches the
 * adapters to their RecyclerViews and wires the buttons and checkboxes. The modality stream sets
 * the header and the terms area. The time-slot stream switches the screen between loading, error,
 * empty and populated states by setting each view's visibility. Date and time picks come back
 * through the adapter host callbacks, which pass them to the view model and keep the time list and
 * the "view more" button in step with the chosen date.
 */
package com.taltelin.mobile.checkout.ui.schedule.timeslots

import android.content.ActivityNotFoundException
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taltelin.design.components.KdsBullet
import com.taltelin.mobile.R
import com.taltelin.mobile.banner.BannerizeHelper
import com.taltelin.mobile.checkout.domain.DateSlotWrapper
import com.taltelin.mobile.checkout.domain.TimeSlotWrapper
import com.taltelin.mobile.checkout.ui.ordermethod.InstacartAdditionalDetailsDialog
import com.taltelin.mobile.checkout.ui.schedule.timeslots.TimeSlotsViewModel.DeliveryPartner
import com.taltelin.mobile.checkout.ui.schedule.timeslots.TimeSlotsViewModel.TimeSlotDataWrapper
import com.taltelin.mobile.checkout.ui.schedule.timeslots.adapters.TimeSlotsDateAdapter
import com.taltelin.mobile.checkout.ui.schedule.timeslots.adapters.TimeSlotsTimeAdapter
import com.taltelin.mobile.components.recyclerview.PaddedDividerItemDecoration
import com.taltelin.mobile.fragments.common.AbstractFragment
import com.taltelin.mobile.modality.ModalityType
import com.taltelin.mobile.ui.util.GUIUtil
import com.taltelin.mobile.util.IntentUtil
import com.taltelin.mobile.util.app.TextViewHelper
import javax.inject.Inject

/**
 * Fragment responsible for displaying dates & times that can be selected for a customer's order.
 *
 * Used by both the pickup and delivery times, depending on the modality type
 */
class TimeSlotsFragment :
    AbstractFragment(),
    TimeSlotsDateAdapter.TimeSlotDateAdapterHost,
    TimeSlotsTimeAdapter.TimeSlotTimeAdapterHost {

    /**
     * Must be injected before viewModel is first read, because the lazy viewModels delegate builds
     * the view model from this factory on first access, which happens in setupObservers.
     */
    @Inject
    internal lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily and scoped to this fragment, so the same instance and its LiveData survive
     * view recreation and configuration changes.
     */
    private val viewModel: TimeSlotsViewModel by viewModels { viewModelFactory }

    /**
     * Created in onCreate rather than with the view, so the same adapters and their selection
     * state outlive a destroyed view and are reattached to the new RecyclerViews in onViewCreated;
     * touching them before onCreate throws because they are lateinit.
     */
    private lateinit var dateAdapter: TimeSlotsDateAdapter
    private lateinit var timeAdapter: TimeSlotsTimeAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment passes itself as host, so selections made in the adapters come back through
        // onDateSelected, onTimeSelected and onDateExpanded below.
        dateAdapter = TimeSlotsDateAdapter(this)
        // RecyclerView.Adapter throws if stable ids are changed once an observer is registered, so
        // this must happen here, before onViewCreated attaches the adapter to a RecyclerView.
        dateAdapter.setHasStableIds(true)

        timeAdapter = TimeSlotsTimeAdapter(this)
        timeAdapter.setHasStableIds(true)
    }

    /**
     * Both observers are tied to viewLifecycleOwner, so they are removed when the view is
     * destroyed and their handlers, which all call requireView, never run without a view.
     */
    private fun setupObservers() {
        // Sets the header and the default terms layout for PICKUP or DELIVERY; any other modality
        // throws inside the observer.
        viewModel.modalityTypeData.observe(viewLifecycleOwner) { modalityType ->
            modalityType.handleViewConfig()
        }

        // Every emission rewrites the visibility of every state view, so the screen shows only the
        // latest state.
        viewModel.timeSlotDataWrapperLD.observe(viewLifecycleOwner) { timeSlotData: TimeSlotDataWrapper ->
            handleTimeSlotData(timeSlotData)
        }
    }

    /**
     * LiveData delivers values only once the view lifecycle reaches STARTED, so the observers
     * registered first here still fire after the listeners and adapters below are in place.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupObservers()
        super.onViewCreated(view, savedInstanceState)

        // Results arrive through modalityTypeData and timeSlotDataWrapperLD rather than as a
        // return value.
        viewModel.getViewConfig()

        // Dates scroll horizontally as a single strip across the screen.
        requireView().findViewById<RecyclerView>(R.id.time_slots_date_recycler_view).apply {
            layoutManager = LinearLayoutManager(this@TimeSlotsFragment.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = dateAdapter
        }

        // The divider decoration is given the time adapter as well as the context, so it can
        // consult the adapter when drawing between time rows.
        requireView().findViewById<RecyclerView>(R.id.time_slots_time_recycler_view).apply {
            layoutManager = LinearLayoutManager(this@TimeSlotsFragment.context, LinearLayoutManager.VERTICAL, false)
            adapter = timeAdapter
            addItemDecoration(PaddedDividerItemDecoration(this@TimeSlotsFragment.context, timeAdapter))
        }

        // Expands the list, hides the button and reports the tap. onDateSelected later keeps the
        // button hidden for other dates while timeAdapter.isExpanded is true.
        requireView().findViewById<Button>(R.id.time_slots_view_more_time).setOnClickListener {
            timeAdapter.expandTimeSlots()
            requireView().findViewById<Button>(R.id.time_slots_view_more_time).visibility = View.GONE
            viewModel.onViewMoreTimesSelected()
        }

        // The checkbox is kept in termsCheck so its starting state can be pushed to the view model
        // once the listener is set.
        val termsCheck = requireView().findViewById<CheckBox>(R.id.times_slots_terms_check).apply {
            setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
                viewModel.updateTermsAndConditionsCheck(isChecked)
            }
        }

        // Only user changes to this checkbox reach the view model, through
        // updateTouchlessDeliveryCheck.
        requireView().findViewById<CheckBox>(R.id.instacart_touchless_delivery_checkbox).apply {
            setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
                viewModel.updateTouchlessDeliveryCheck(isChecked)
            }
        }
        // sync the view model with the checkbox's initial state
        viewModel.updateTermsAndConditionsCheck(termsCheck.isChecked)
    }

    /**
     * Extension on the observed modality; only PICKUP and DELIVERY are handled, and any other
     * value throws IllegalStateException.
     */
    private fun ModalityType.handleViewConfig() {
        when (this) {
            ModalityType.PICKUP -> handlePickupView()
            ModalityType.DELIVERY -> handleDeliveryView()
            else ->
                throw IllegalStateException("Invalid modality type for timeslots: $this")
        }
    }

    /**
     * Pickup sets its header and hides the terms card; the warning message and logo are left to
     * handleTimeSlotData.
     */
    private fun handlePickupView() {
        requireView().findViewById<TextView>(R.id.time_slots_header_text).text =
            getString(R.string.time_slots_pickup_header_text)
        requireView().findViewById<CardView>(R.id.time_slots_terms_card).visibility = View.GONE
    }

    /**
     * Default delivery layout: hides the warning, the terms card and the partner logo, and makes
     * the terms text link to the web FAQs. A later DeliveryTimeSlots emission may change the logo
     * and link through handleDeliveryPartner.
     */
    private fun handleDeliveryView() {
        requireView().findViewById<TextView>(R.id.time_slots_header_text).text =
            getString(R.string.time_slots_delivery_header_text)
        requireView().findViewById<TextView>(R.id.time_slot_warning_message).visibility = View.GONE
        requireView().findViewById<CardView>(R.id.time_slots_terms_card).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.time_slots_delivery_logo).visibility = View.GONE
        // Builds the terms sentence from two string resources, with the second shown as the
        // tappable part that runs the click listener.
        TextViewHelper.createThemedTappableTextView(
            requireView().findViewById(R.id.time_slots_terms_text),
            R.string.time_slots_terms_text,
            R.string.time_slots_learn_more_about_delivery,
            View.OnClickListener {
                linkToWebDeliveryFaqs()
            }
        )
    }

    /**
     * DeliveryPartner.HomeDelivery: the logo and both bullets are set explicitly, because the
     * views are reused across emissions and a previous partner may have made them visible.
     */
    private fun handleHomeDeliveryTerms() {
        requireView().findViewById<ImageView>(R.id.time_slots_delivery_logo).visibility = View.GONE
        TextViewHelper.createThemedTappableTextView(
            requireView().findViewById(R.id.time_slots_terms_text),
            R.string.time_slots_terms_text,
            R.string.time_slots_learn_more_about_delivery,
            View.OnClickListener {
                linkToWebDeliveryFaqs()
            }
        )
        // Hides the bullets that handleNuroDeliveryTerms shows.
        requireView().findViewById<KdsBullet>(R.id.time_slots_nuro_bullet_one).visibility = View.GONE
        requireView().findViewById<KdsBullet>(R.id.time_slots_nuro_bullet_two).visibility = View.GONE
    }

    /**
     * DeliveryPartner.NuroDelivery: shows its logo and both bullets, and keeps the web FAQ link.
     */
    private fun handleNuroDeliveryTerms() {
        requireView().findViewById<ImageView>(R.id.time_slots_delivery_logo).apply {
            setImageResource(R.drawable.nuro_logo_image)
            // The logo names the partner, so it is given a description that screen readers can
            // announce.
            contentDescription = getString(R.string.time_slots_nuro_logo_accessibility)
            visibility = View.VISIBLE
        }
        TextViewHelper.createThemedTappableTextView(
            requireView().findViewById(R.id.time_slots_terms_text),
            R.string.time_slots_terms_text,
            R.string.time_slots_learn_more_about_delivery,
            View.OnClickListener {
                linkToWebDeliveryFaqs()
            }
        )
        requireView().findViewById<KdsBullet>(R.id.time_slots_nuro_bullet_one).visibility = View.VISIBLE
        requireView().findViewById<KdsBullet>(R.id.time_slots_nuro_bullet_two).visibility = View.VISIBLE
    }

    /**
     * DeliveryPartner.InstacartDelivery: shows its logo, hides the bullets, and points the link at
     * an in-app dialog instead of the browser.
     */
    private fun handleInstacartDeliveryTerms() {
        requireView().findViewById<ImageView>(R.id.time_slots_delivery_logo).apply {
            setImageResource(R.drawable.ic_instacart_logo)
            contentDescription = getString(R.string.time_slots_instacart_logo_accessibility)
            visibility = View.VISIBLE
        }
        TextViewHelper.createThemedTappableTextView(
            requireView().findViewById(R.id.time_slots_terms_text),
            R.string.time_slots_terms_text,
            R.string.time_slots_learn_more_about_delivery,
            View.OnClickListener {
                showInstacartFaqs()
            }
        )
        requireView().findViewById<KdsBullet>(R.id.time_slots_nuro_bullet_one).visibility = View.GONE
        requireView().findViewById<KdsBullet>(R.id.time_slots_nuro_bullet_two).visibility = View.GONE
    }

    /**
     * The analytic fires before any check, so the tap is recorded even when the fragment is
     * detached or no browser can open the page; with a null context nothing else happens.
     */
    private fun linkToWebDeliveryFaqs() {
        viewModel.fireLearnMoreAnalytic()
        context?.let { context ->
            val taltelinContext = taltelinContext
            // The FAQ address comes from a string resource adjusted per banner for the current
            // taltelinContext.
            val url = BannerizeHelper.bannerize(context, R.string.time_slots_delivery_faqs_url, taltelinContext)
            // The URL is built from a string resource resolved for the current banner.
            val browserIntent = IntentUtil.buildIntentForOpeningWebpage(url)
            // startActivity throws ActivityNotFoundException when no installed app can handle the
            // intent, so a message is shown instead of a crash.
            try {
                context.startActivity(browserIntent)
            } catch (e: ActivityNotFoundException) {
                GUIUtil.displayMessage(context, getString(R.string.error_no_browser_client))
            }
        }
    }

    /**
     * Records the same learn-more analytic as the web link, then shows the partner details as a
     * dialog with no title and the action alert theme.
     */
    private fun showInstacartFaqs() {
        viewModel.fireLearnMoreAnalytic()
        val instacartAdditionalDetailsDialog = InstacartAdditionalDetailsDialog.build()
        instacartAdditionalDetailsDialog.setStyle(
            DialogFragment.STYLE_NO_TITLE,
            com.taltelin.mobile.checkout.R.style.Theme_AlertDialog_Action
        )
        instacartAdditionalDetailsDialog.isCancelable = false // keep dialog from being dismissed if tapped around/backpressed
        // The dialog is shown in the host activity rather than in this fragment's child fragment
        // manager.
        instacartAdditionalDetailsDialog.showDialogInActivity(activity)
    }

    /**
     * Dispatches to one terms layout for each of the three DeliveryPartner values; each handler
     * sets the logo, the link and the bullets itself.
     */
    private fun handleDeliveryPartner(deliveryPartner: DeliveryPartner) {
        when (deliveryPartner) {
            DeliveryPartner.NuroDelivery -> handleNuroDeliveryTerms()
            DeliveryPartner.HomeDelivery -> handleHomeDeliveryTerms()
            DeliveryPartner.InstacartDelivery -> handleInstacartDeliveryTerms()
        }
    }

    /**
     * modalityType is read from the view model once and is used only to pick the NoTimeSlots
     * message.
     */
    private fun handleTimeSlotData(timeSlotData: TimeSlotDataWrapper) {
        val modalityType = viewModel.modalityType

        when (timeSlotData) {
            // Loading hides every content, error and empty view and shows only the progress bar.
            TimeSlotDataWrapper.Loading -> {
                requireView().findViewById<FrameLayout>(R.id.time_slots_error_view).visibility = View.GONE
                requireView().findViewById<View>(R.id.time_slots_date_time_divider_top).visibility = View.GONE
                requireView().findViewById<View>(R.id.time_slots_date_time_divider_bottom).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.time_slots_reservation_warning).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.time_slots_time_recycler_view).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.time_slots_date_recycler_view).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.time_slots_no_slots_image).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.time_slots_no_slots_text).visibility = View.GONE
                requireView().findViewById<Button>(R.id.time_slots_view_more_time).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.time_slot_warning_message).visibility = View.GONE
                requireView().findViewById<CardView>(R.id.time_slots_terms_card).visibility = View.GONE
                requireView().findViewById<CardView>(R.id.instacart_touchless_card).visibility = View.GONE
                requireView().findViewById<Group>(R.id.loyal_customer_message).visibility = View.GONE

                requireView().findViewById<ProgressBar>(R.id.time_slots_slots_progress).visibility = View.VISIBLE
            }

            // Error hides everything else, including the progress bar, and makes the error view
            // tappable to call viewModel.retry; each Error emission replaces the previous
            // listener.
            TimeSlotDataWrapper.Error -> {
                requireView().findViewById<View>(R.id.time_slots_date_time_divider_top).visibility = View.GONE
                requireView().findViewById<View>(R.id.time_slots_date_time_divider_bottom).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.time_slots_reservation_warning).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.time_slots_time_recycler_view).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.time_slots_date_recycler_view).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.time_slots_no_slots_image).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.time_slots_no_slots_text).visibility = View.GONE
                requireView().findViewById<Button>(R.id.time_slots_view_more_time).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.time_slot_warning_message).visibility = View.GONE
                requireView().findViewById<CardView>(R.id.time_slots_terms_card).visibility = View.GONE
                requireView().findViewById<CardView>(R.id.instacart_touchless_card).visibility = View.GONE
                requireView().findViewById<ProgressBar>(R.id.time_slots_slots_progress).visibility = View.GONE
                requireView().findViewById<Group>(R.id.loyal_customer_message).visibility = View.GONE

                // The listener is set on the whole FrameLayout, so a tap anywhere in the error
                // area retries.
                requireView().findViewById<FrameLayout>(R.id.time_slots_error_view).setOnClickListener {
                    viewModel.retry()
                }
                requireView().findViewById<FrameLayout>(R.id.time_slots_error_view).visibility = View.VISIBLE
            }

            // The empty state reuses the no-slots image and text. The text depends on modality, so
            // a modality other than PICKUP or DELIVERY throws in getNoTimeSlotMessage.
            TimeSlotDataWrapper.NoTimeSlots -> {
                requireView().findViewById<View>(R.id.time_slots_date_time_divider_top).visibility = View.GONE
                requireView().findViewById<View>(R.id.time_slots_date_time_divider_bottom).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.time_slots_reservation_warning).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.time_slots_time_recycler_view).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.time_slots_date_recycler_view).visibility = View.GONE
                requireView().findViewById<Button>(R.id.time_slots_view_more_time).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.time_slot_warning_message).visibility = View.GONE
                requireView().findViewById<CardView>(R.id.time_slots_terms_card).visibility = View.GONE
                requireView().findViewById<CardView>(R.id.instacart_touchless_card).visibility = View.GONE
                requireView().findViewById<ProgressBar>(R.id.time_slots_slots_progress).visibility = View.GONE
                requireView().findViewById<FrameLayout>(R.id.time_slots_error_view).visibility = View.GONE
                requireView().findViewById<Group>(R.id.loyal_customer_message).visibility = View.GONE
                // The text is set before the image and text are made visible, so the message never
                // appears blank.
                requireView().findViewById<TextView>(R.id.time_slots_no_slots_text).text = getNoTimeSlotMessage(modalityType)

                requireView().findViewById<ImageView>(R.id.time_slots_no_slots_image).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.time_slots_no_slots_text).visibility = View.VISIBLE
            }

            // Same layout as NoTimeSlots, but with a fixed message asking for an address whatever
            // the modality.
            TimeSlotDataWrapper.NoAddress -> {
                requireView().findViewById<View>(R.id.time_slots_date_time_divider_top).visibility = View.GONE
                requireView().findViewById<View>(R.id.time_slots_date_time_divider_bottom).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.time_slots_reservation_warning).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.time_slots_time_recycler_view).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.time_slots_date_recycler_view).visibility = View.GONE
                requireView().findViewById<Button>(R.id.time_slots_view_more_time).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.time_slot_warning_message).visibility = View.GONE
                requireView().findViewById<CardView>(R.id.time_slots_terms_card).visibility = View.GONE
                requireView().findViewById<CardView>(R.id.instacart_touchless_card).visibility = View.GONE
                requireView().findViewById<ProgressBar>(R.id.time_slots_slots_progress).visibility = View.GONE
                requireView().findViewById<FrameLayout>(R.id.time_slots_error_view).visibility = View.GONE
                requireView().findViewById<Group>(R.id.loyal_customer_message).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.time_slots_no_slots_text).text = getString(R.string.time_slots_no_address_entered_error)

                requireView().findViewById<ImageView>(R.id.time_slots_no_slots_image).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.time_slots_no_slots_text).visibility = View.VISIBLE
            }

            is TimeSlotDataWrapper.PickupTimeSlots -> {
                // Pickup results hide the terms and touchless cards, because those belong only to
                // delivery.
                requireView().findViewById<CardView>(R.id.time_slots_terms_card).visibility = View.GONE
                requireView().findViewById<CardView>(R.id.instacart_touchless_card).visibility = View.GONE
                requireView().findViewById<ProgressBar>(R.id.time_slots_slots_progress).visibility = View.GONE
                requireView().findViewById<FrameLayout>(R.id.time_slots_error_view).visibility = View.GONE

                requireView().findViewById<ImageView>(R.id.time_slots_no_slots_image).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.time_slots_no_slots_text).visibility = View.GONE

                // setDates may choose a selected date inside the adapter; that choice is passed on
                // so the time list shows the matching slots. When nothing is selected, the time
                // list keeps its previous contents.
                dateAdapter.setDates(timeSlotData.timeSlotsList)
                dateAdapter.selectedFulfillmentOption?.let(timeAdapter::setDate)

                // A null, empty or whitespace-only message hides the warning; otherwise the server
                // text is shown.
                if (!timeSlotData.warningMessage.isNullOrBlank()) {
                    requireView().findViewById<TextView>(R.id.time_slot_warning_message).apply {
                        visibility = View.VISIBLE
                        text = timeSlotData.warningMessage
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.time_slot_warning_message).visibility = View.GONE
                }

                // The loyal-customer group is shown only when the pickup data flags a loyal
                // customer.
                requireView().findViewById<Group>(R.id.loyal_customer_message).visibility =
                    if (timeSlotData.loyalCustomer) View.VISIBLE else View.GONE

                requireView().findViewById<View>(R.id.time_slots_date_time_divider_top).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.time_slots_date_time_divider_bottom).visibility = View.VISIBLE
                // Visible for pickup; its text is set by onDateSelected and is empty unless the
                // chosen date needs the same-day warning.
                requireView().findViewById<TextView>(R.id.time_slots_reservation_warning).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.time_slots_time_recycler_view).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.time_slots_date_recycler_view).visibility = View.VISIBLE
                // Uses the same blank check as the block above, so the warning's final visibility
                // matches it.
                requireView().findViewById<TextView>(R.id.time_slot_warning_message).visibility =
                    if (timeSlotData.warningMessage.isNullOrBlank()) View.GONE else View.VISIBLE
            }

            is TimeSlotDataWrapper.DeliveryTimeSlots -> {
                // Delivery results hide the pickup-only views, the warning and the loyal-customer
                // group, and hide the touchless card until leaveAtMyDoor is checked at the end.
                requireView().findViewById<CardView>(R.id.instacart_touchless_card).visibility = View.GONE
                requireView().findViewById<ProgressBar>(R.id.time_slots_slots_progress).visibility = View.GONE
                requireView().findViewById<FrameLayout>(R.id.time_slots_error_view).visibility = View.GONE

                requireView().findViewById<ImageView>(R.id.time_slots_no_slots_image).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.time_slots_no_slots_text).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.time_slot_warning_message).visibility = View.GONE
                requireView().findViewById<Group>(R.id.loyal_customer_message).visibility = View.GONE

                // Same date-to-time hand-off as the pickup branch.
                dateAdapter.setDates(timeSlotData.timeSlotsList)
                dateAdapter.selectedFulfillmentOption?.let(timeAdapter::setDate)

                // Partner terms are applied before the card is made visible, so the card never
                // shows the previous partner's logo or link.
                handleDeliveryPartner(timeSlotData.deliveryProvider)
                requireView().findViewById<CardView>(R.id.time_slots_terms_card).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.time_slots_date_time_divider_top).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.time_slots_date_time_divider_bottom).visibility = View.VISIBLE
                // The reservation warning is used only for pickup and is hidden for delivery.
                requireView().findViewById<TextView>(R.id.time_slots_reservation_warning).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.time_slots_time_recycler_view).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.time_slots_date_recycler_view).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.time_slot_warning_message).visibility = View.GONE
                // The touchless delivery option appears only when the data's leaveAtMyDoor flag is
                // true.
                requireView().findViewById<CardView>(R.id.instacart_touchless_card).visibility =
                    if (timeSlotData.leaveAtMyDoor) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Host callback for a date choice made by the user or made automatically by the adapter, as
     * autoSelect tells.
     */
    override fun onDateSelected(
        date: DateSlotWrapper,
        sameDayWarning: Boolean,
        adaString: String,
        selectedPosition: Int,
        autoSelect: Boolean
    ) {
        // The third argument is the negation of autoSelect: true for a user tap and false for an
        // automatic pick, and the view model receives it along with the position.
        viewModel.onDateSelected(date, selectedPosition, !autoSelect)

        // The time list is switched to the new date's slots before the button check below.
        timeAdapter.setDate(date)

        // The button shows only when the date has more slots than
        // TimeSlotsTimeAdapter.COLLAPSED_COUNT and the list is not yet expanded. For example, if
        // COLLAPSED_COUNT were 4, a date with 6 slots would show it and a date with 4 would not.
        requireView().findViewById<Button>(R.id.time_slots_view_more_time).visibility =
            if (date.timeSlotsList.size > TimeSlotsTimeAdapter.COLLAPSED_COUNT && !timeAdapter.isExpanded) View.VISIBLE else View.GONE

        // The text is cleared to "" when there is no same-day warning, so a warning from a
        // previously selected date does not stay on screen.
        if (sameDayWarning) {
            requireView().findViewById<TextView>(R.id.time_slots_reservation_warning).text = getString(R.string.time_slots_reservation_warning_same_day)
        } else {
            requireView().findViewById<TextView>(R.id.time_slots_reservation_warning).text = ""
        }
    }

    /**
     * Picks the empty-state message by modality; any modality other than PICKUP or DELIVERY throws
     * IllegalStateException.
     */
    private fun getNoTimeSlotMessage(modalityType: ModalityType): String {
        return when (modalityType) {
            ModalityType.PICKUP -> {
                getString(R.string.time_slots_no_store_slots_error)
            }
            ModalityType.DELIVERY -> {
                getString(R.string.time_slots_no_address_slots_error)
            }
            else -> throw IllegalStateException("Invalid modality type for timeslots: $modalityType")
        }
    }

    /**
     * Passes the time choice and the analytics flag to the view model unchanged.
     */
    override fun onTimeSelected(time: TimeSlotWrapper, shouldFireAnalytics: Boolean) {
        viewModel.onTimeSelected(time, shouldFireAnalytics)
    }

    /**
     * Once the time list is expanded, the "view more" button has nothing left to show and is
     * hidden.
     */
    override fun onDateExpanded() {
        requireView().findViewById<Button>(R.id.time_slots_view_more_time).visibility = View.GONE
    }

    /**
     * Layout resource that holds every view looked up by id in this fragment.
     */
    override fun getLayoutId(): Int = R.layout.fragment_scheduling_time_slots

    /**
     * TAG is a fixed name for this fragment, and build is its factory.
     */
    companion object {
        const val TAG = "TimeSlotsFragment"
        /**
         * Sets an empty arguments bundle so arguments is never null for this fragment.
         */
        fun build(): TimeSlotsFragment = TimeSlotsFragment().apply {
            arguments = Bundle()
        }
    }
}
