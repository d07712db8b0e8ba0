/*
 * Shows the confirmation screen at the end of adding a prescription, in either a retail (pickup)
 * or a mail-order form. buildFragment packs the model, the chosen card and the chosen address into
 * the arguments. onCreate restores the model and reads the FAQ popover size, onCreateView re-reads
 * the arguments and builds the prescriptions adapter, and onViewCreated binds the views. onStart
 * then fills the retail or mail-order details, sets up the footer and wires the back button.
 * getLayoutId picks the layout from a stored preference, while onStart picks the fill path from
 * the model's order type, so the two must agree: several fill steps call views without null
 * checks.
 */
package com.taltelin.mobile.pharmacy.addprescription;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.feedbackfooter.AppFeedbackFooterListener;
import com.taltelin.mobile.feedbackfooter.CustomerServiceFooterListener;
import com.taltelin.mobile.feedbackfooter.FAQFooterListener;
import com.taltelin.mobile.feedbackfooter.FeedbackFooterLayout;
import com.taltelin.mobile.fragments.common.AbstractFragment;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.pharmacy.addprescription.adapter.AddPrescriptionDetailAdapter;
import com.taltelin.mobile.pharmacy.domain.addprescription.AddPrescriptionModel;
import com.taltelin.mobile.pharmacy.domain.addprescription.OrderType;
import com.taltelin.mobile.pharmacy.domain.patient.BillingInfo;
import com.taltelin.mobile.pharmacy.domain.patient.PPSRXAddress;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.StorePromiseTime;
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity;
import com.taltelin.mobile.pharmacy.preferences.PharmacyPreferences;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.Hours;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.ui.dialog.AlertDialogFragment;
import com.taltelin.mobile.util.LayoutTypeSpecifications;
import com.taltelin.mobile.util.StringUtil;

import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class OrderConfirmationFragment extends AbstractFragment {

    /**
     * Argument keys for the card and the address. The model's key is a literal repeated in
     * buildFragment, onCreate and onCreateView, and every copy must stay identical or the model is
     * not found.
     */
    private static final String CARD_SELECTED = "selectedCard";
    private static final String ADDRESS_SELECTED = "selectedAddress";

    /**
     * Read once in onCreate and passed to the FAQ footer listener on each onStart.
     */
    private String faqTopic;
    private int popoverHeight;
    private int popoverWidth;
    /**
     * Built in onCreateView from the model's prescriptions, and attached to a list only in the
     * mail-order flow.
     */
    AddPrescriptionDetailAdapter prescriptionsAdapter;
    private LinearLayoutManager layoutManagerForMailOrderPrescriptions;

    /**
     * Set by the members injector before use, and read only when filling the patient name.
     */
    @Inject PharmacyUserRepo pharmacyUserRepo;

    @Nullable
    TextView pharmacyPromiseTime;

    @Nullable
    TextView pharmacyHoursMonFri;

    @Nullable
    TextView selectedStoreName;

    @Nullable
    TextView selectedStoreAddressLine;

    @Nullable
    TextView selectedStoreStateCityZip;

    @Nullable
    TextView selectedStorePhoneNum;

    @Nullable
    TextView pharmacyHoursSat;

    @Nullable
    TextView pharmacyHoursSunday;

    @Nullable
    TextView selectedAddressLineOne;

    @Nullable
    TextView selectedAddressLineTwo;

    @Nullable
    TextView selectedAddressStateCityZip;

    @Nullable
    TextView pharmacyRequiresNoRefill;

    /**
     * Can be replaced in both onCreate and onCreateView, and getModel replaces a null with an
     * empty model, so read it through getModel where it may not be set yet.
     */
    AddPrescriptionModel model;

    @Nullable
    private Button addPrescriptionsBackButton;
    @Nullable
    private TextView orderTypeOfPatient;
    @Nullable
    private LinearLayout promiseTimeDetailsContainer;
    @Nullable
    private TextView promiseTimeHeading;
    @Nullable
    private TextView selectedCardEnding;
    @Nullable
    private TextView selectedCardExpiry;
    @Nullable
    private LinearLayout refillsExistShippingAndBillingContainer;
    @Nullable
    private LinearLayout noRefillsShippingAndBillingContainer;
    @Nullable
    private TextView pharmacyPromiseDate;
    @Nullable
    private TextView signedUserPatientName;
    @Nullable
    RecyclerView signedPatientMailOrderPrescriptionsList;
    @Nullable
    private TextView faqText;
    @Nullable
    private TextView customerService;
    @Nullable
    private TextView leaveAppFeedback;
    @Nullable
    private LinearLayout addRxFeedbackFooter;
    @Nullable
    private  FeedbackFooterLayout feedbackFooter;

    /**
     * Taken only from the arguments in onCreateView; when it is null, the card lines keep their
     * layout text.
     */
    private BillingInfo selectedCardInfo;

    /**
     * Taken only from the arguments in onCreateView; when it is null, the address lines keep their
     * layout text.
     */
    private PPSRXAddress ppsrxAddress;

    /**
     * @param model {@link AddPrescriptionModel}
     * @param billingInfo selected card
     * @param shippingAddress selected address
     * @return OrderConfirmationFragment
     */
    public static OrderConfirmationFragment buildFragment(AddPrescriptionModel model,
                                                          BillingInfo billingInfo,
                                                           PPSRXAddress shippingAddress){
        // The three values go in as parcelables, so the fragment can rebuild itself from its
        // arguments after recreation.
        OrderConfirmationFragment orderConfirmationFragment = new OrderConfirmationFragment();
        Bundle fragmentArguments = new Bundle();

        fragmentArguments.putParcelable("rx.add.prescription.model", model);
        fragmentArguments.putParcelable(CARD_SELECTED, billingInfo);
        fragmentArguments.putParcelable(ADDRESS_SELECTED, shippingAddress);

        orderConfirmationFragment.setArguments(fragmentArguments);
        return orderConfirmationFragment;
    }

    /**
     * This method will return the AddPrescriptionModel
     * @return model
     */

    public AddPrescriptionModel getModel() {
        // Lazily substitutes a fresh empty model, so callers never receive null; that empty model
        // has no prescriptions, store or ids.
        if (model == null) {
            setModel(new AddPrescriptionModel());
        }
        return model;
    }

    /**
     * This method will set the AddPrescriptionModel
     * @param model {@link AddPrescriptionModel}
     * @return model
     */
    public AddPrescriptionModel setModel(AddPrescriptionModel model) {
        // Returns the value just assigned, which allows the call to be chained.
        return this.model = model;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AddPrescriptionModel spliceModel = null;
        // With saved state the model comes from that bundle; on a first creation it comes from the
        // arguments instead.
        if(null != savedInstanceState) {
            spliceModel = savedInstanceState.getParcelable("rx.add.prescription.model");
            this.model = spliceModel;
        }
        else {
            spliceModel = getArguments().getParcelable("rx.add.prescription.model");
            setModel(spliceModel);
            this.model = spliceModel;
        }
        // The popover size for the FAQ footer is read from styled attributes. Each falls back to
        // WRAP_CONTENT when the attribute is absent.
        TypedArray typedArray = getActivity().obtainStyledAttributes(R.styleable.ListViewWithFooter);
        faqTopic = getActivity().getResources().getString(R.string.faq_topic_pharmacy);
        // Read as plain integers; an absent attribute gives WRAP_CONTENT (-2), which the FAQ
        // listener receives unchanged.
        popoverHeight = typedArray.getInt(R.styleable.ListViewWithFooter_popoverHeight,
                WindowManager.LayoutParams.WRAP_CONTENT);
        popoverWidth = typedArray.getInt(R.styleable.ListViewWithFooter_popoverWidth,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // A TypedArray must be recycled once reading is done, so every read has to come before
        // this line.
        typedArray.recycle();
        // The soft-input flags that follow apply to the whole activity window, not just this
        // fragment: resize for the keyboard and keep it hidden.
        //noinspection deprecation
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //Recreate Model from the Bundle Arguments
        if(null != getArguments()) {
            // This runs after onCreate, so whenever arguments exist it overwrites the model
            // onCreate restored from saved state, and it also refreshes the card and address.
            model = (AddPrescriptionModel) getArguments().getParcelable("rx.add.prescription.model");
            selectedCardInfo = getArguments().getParcelable(CARD_SELECTED);
            ppsrxAddress = getArguments().getParcelable(ADDRESS_SELECTED);
        }
        // getModel guarantees a non-null model here, so the adapter gets at least the empty
        // model's prescription list.
        prescriptionsAdapter = new AddPrescriptionDetailAdapter(getModel().getPrescriptions());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /* (non-Javadoc)
     * @see com.taltelin.mobile.fragments.common.AbstractFragment#onViewCreated(android.view.View, android.os.Bundle)
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Ids missing from the inflated layout leave their field null. The retail and mail-order
        // layouts hold different views, which is why most fields are nullable.
        orderTypeOfPatient = (TextView) view.findViewById(R.id.pharmacy_add_prescription_order_type_name);

        signedUserPatientName = (TextView) view.findViewById(R.id.pharmacy_add_prescription_submit_order_patient_name);

        promiseTimeDetailsContainer = (LinearLayout) view.findViewById(R.id.pharmacy_add_prescription_step_four_promise_time_details_item);

        promiseTimeHeading = (TextView) view.findViewById(R.id.add_prescription_pharmacy_promise_time_head);

        pharmacyPromiseDate = (TextView) view.findViewById(R.id.add_prescription_pharmacy_promised_date);

        pharmacyPromiseTime = (TextView) view.findViewById(R.id.add_prescription_pharmacy_promise_time);

        pharmacyRequiresNoRefill = (TextView) view.findViewById(R.id.pharmacy_add_prescription_requires_no_refill);

        selectedStoreName= view.findViewById(R.id.add_prescription_prescription_store);

        selectedStoreAddressLine= view.findViewById(R.id.add_prescription_address_line_one);

        selectedStoreStateCityZip= view.findViewById(R.id.add_prescription_store_city_state_zip);

        selectedStorePhoneNum= view.findViewById(R.id.add_prescription_pharmacy_phone_number);

        pharmacyHoursSunday= view.findViewById(R.id.add_prescription_pharmacy_hours_sunday);

        pharmacyHoursMonFri= view.findViewById(R.id.add_prescription_pharmacy_hours_mon_to_fri);

        pharmacyHoursSat= view.findViewById(R.id.add_prescription_pharmacy_hours_sat);

        signedPatientMailOrderPrescriptionsList = (RecyclerView) view.findViewById(R.id.new_and_transfer_mail_order_prescriptions_list);
        // Created for each new view and reused whenever that view's mail-order list is set up.
        layoutManagerForMailOrderPrescriptions = new LinearLayoutManager(this.getContext());

        selectedAddressLineOne = (TextView) view.findViewById(R.id.add_prescription_patient_address_line_one);

        selectedAddressLineTwo = (TextView) view.findViewById(R.id.add_prescription_patient_address_line_two);

        selectedAddressStateCityZip = (TextView) view.findViewById(R.id.add_prescription_patient_city_state_zip);

        selectedCardEnding = (TextView) view.findViewById(R.id.add_prescription_card_info_line_two);

        selectedCardExpiry = (TextView) view.findViewById(R.id.add_prescription_card_info_line_three);

        noRefillsShippingAndBillingContainer = (LinearLayout) view.findViewById(R.id.pharmacy_add_prescription_no_refills_exist_pickup_container);

        refillsExistShippingAndBillingContainer = (LinearLayout) view.findViewById(R.id.pharmacy_add_prescription_refills_exist_pickup_container);

        faqText = (TextView) view.findViewById(R.id.faq_topic);

        customerService = (TextView) view.findViewById(com.fredmeyer.mobile.R.id.customer_service);

        leaveAppFeedback = (TextView) view.findViewById(R.id.leave_app_feedback);

        addPrescriptionsBackButton = (Button) view.findViewById(R.id.pharmacy_add_prescription_back_to_prescriptions_button);

        feedbackFooter = (FeedbackFooterLayout) view.findViewById(R.id.footer_confirmation_id);

        addRxFeedbackFooter = (LinearLayout) view.findViewById(R.id.add_rx_footer_confirmation);
    }

    @Override
    public void onStart() {
        // Any order type other than MAILORDER, including a null one, takes the retail path.
        if(model.getOrderType()!=OrderType.MAILORDER){
            fillRetailFlowDetails();
        }else {
            fillMailOrderFlowDetails();
        }

        // On small devices the feedback footer is hidden and the add-prescription footer keeps its
        // layout visibility; on other devices the feedback footer shows and the add-prescription
        // footer is hidden.
        if(LayoutTypeSpecifications.isThisDeviceSmall(getTaltelinContext().getApplicationContext())){
            feedbackFooter.setVisibility(View.GONE);
        }else{
            feedbackFooter.setVisibility(View.VISIBLE);
            addRxFeedbackFooter.setVisibility(View.GONE);
        }

        // New listeners are bound on every start, replacing the previous ones rather than
        // stacking.
        faqText.setOnClickListener(new FAQFooterListener(getTaltelinContext(), faqTopic, popoverWidth, popoverHeight));
        customerService.setOnClickListener(new CustomerServiceFooterListener());
        leaveAppFeedback.setOnClickListener(new AppFeedbackFooterListener());

        // The button text and the click action in handleBackButtonClick both read
        // getIntentFromHome, so changing one without the other makes the label disagree with the
        // destination.
        toggleBackToAppHomeOrRxHome();

        // super.onStart runs only after all views are filled and wired.
        addPrescriptionsBackButton.setOnClickListener(v-> handleBackButtonClick());
        super.onStart();

    }

    private void handleBackButtonClick() {
        // If the flow did not start from the app home, it returns to the pharmacy home. CLEAR_TOP
        // with SINGLE_TOP reuses an existing pharmacy home in the task and finishes the activities
        // above it. Otherwise it opens the app home with no extra flags.
        if(!getModel().getIntentFromHome()) {
            Intent intent = PharmacyHomeActivity.buildPharmacyHomeActivity(getActivity());
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            startActivity(HomeActivity.Companion.buildHomeActivityIntent(requireContext()));
        }
    }

    /**
     * Updates the text of back button based on the Rx home or App home.
     */
    private void toggleBackToAppHomeOrRxHome() {
        //Going back to appropriate page
        if(getModel().getIntentFromHome()){
            addPrescriptionsBackButton.setText(R.string.pharmacy_refills_back_to_home);
        }else {
            addPrescriptionsBackButton.setText(R.string.pharmacy_add_prescription_back_to_my_prescriptions);
        }
    }

    /**
     * Initializes the fragment state for displaying retail flow
     */
    private void fillRetailFlowDetails() {
        if(orderTypeOfPatient!=null){
            orderTypeOfPatient.setText(R.string.pharmacy_add_prescription_retail_order_text);
        }

        fillPatientDetails();

        // Store details need both a facility id and a store; if either is missing, the store views
        // keep their layout text.
        if(getModel().getFacilityId()!=null && getModel().getStore()!=null){
            fillStoreDetailsInView(getModel().getStore());
        }

        //Promise time is shown only when the model requires a refill
        if(getModel().requiresRefill()){
            // This branch calls the promise views without null checks, so it relies on the retail
            // layout containing them.
            promiseTimeDetailsContainer.setVisibility(View.VISIBLE);
            // Tapping the promise-time heading opens a dialog that can't be dismissed by tapping
            // outside or pressing back, only by its button.
            promiseTimeHeading.setOnClickListener(v -> {
                String alertText = getActivity().getResources().getString(R.string.pharmacy_add_prescription_promise_time_dialog_text);
                AlertDialogFragment.alertDialogFragment(getActivity().getString(R.string.common_ok_got_it), alertText)
                        .withCancelable(false)
                        .withTitle(getActivity().getResources().getString(R.string.pharmacy_promise_time))
                        .build()
                        .show(getActivity().getSupportFragmentManager(), "AlertDialogWithListener");
            });

            pharmacyRequiresNoRefill.setVisibility(View.GONE);
            // The date and the time are formatted from different inputs. The date passes the raw
            // pickup time through getFormattedPromiseDateTime and then getFormattedPromiseDate,
            // while the time formats the raw pickup time directly.
            String promiseTimeInIsoDateTime = getModel().getPickupTime();
            String isoFormat = StorePromiseTime.getFormattedPromiseDateTime(promiseTimeInIsoDateTime);
            pharmacyPromiseDate.setText(StorePromiseTime.getFormattedPromiseDate(isoFormat));
            pharmacyPromiseTime.setText(StorePromiseTime.getFormattedPromiseTime(getModel().getPickupTime()));
        }else{
            promiseTimeDetailsContainer.setVisibility(View.GONE);
            pharmacyRequiresNoRefill.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Dereferences the store's address and pharmacy hours without checks, so the caller must pass
     * a store whose address and hours list are set.
     */
    public void fillStoreDetailsInView(TaltelinStore store){
        Address address = store.getAddress();
        if(selectedStoreName!=null) {
            selectedStoreName.setText(store.getLocalName());
        }
        if(selectedStoreAddressLine!=null) {
            selectedStoreAddressLine.setText(store.getStoreAddress());
        }
        if(selectedStoreStateCityZip!=null) {
            selectedStoreStateCityZip.setText(address.getCity()+ ", "+ address.getState()+ " "+ address.getPostalCode());
        }

        if(selectedStorePhoneNum!=null) {
            selectedStorePhoneNum.setText(store.getPharmacyPhoneNumber());
        }

        List<Hours> hrs = store.getPharmacyHours();
        // Three entries are read as index 0 for weekdays, 1 for Saturday and 2 for Sunday; for
        // example "Mon-Fri", "Sat", "Sun" fills all three views. A label that doesn't match leaves
        // its view unchanged.
        if(hrs.size()==3){
            fillMonToFridayHours(hrs);
            String daysRange1 = hrs.get(1).getDayRange();
            // Labels are compared ignoring case, so "SAT" or "sat" also match.
            if (!daysRange1.isEmpty() && daysRange1.equalsIgnoreCase("Sat")) {
                String openHrs = hrs.get(1).getOpenHours();
                if(pharmacyHoursSat!=null) {
                    pharmacyHoursSat.setText(openHrs);
                }
            }
            String daysRange2 = hrs.get(2).getDayRange();
            if (!daysRange2.isEmpty() && daysRange2.equalsIgnoreCase("Sun")) {
                String openHrs = hrs.get(2).getOpenHours();
                if(pharmacyHoursSunday!=null){
                    pharmacyHoursSunday.setText(openHrs);
                }
            }
        }else if(hrs.size()==2){
            fillMonToFridayHours(hrs);
            String daysRange1 = hrs.get(1).getDayRange();
            if (!daysRange1.isEmpty() && daysRange1.equalsIgnoreCase("Sat-Sun")) {
                String openHrs = hrs.get(1).getOpenHours();
                if(pharmacyHoursSat!=null){
                    pharmacyHoursSat.setText(openHrs);
                }
                if(pharmacyHoursSunday!=null){
                    pharmacyHoursSunday.setText(openHrs);
                }
            }
        }else{
            String daysRange1 = hrs.get(0).getDayRange();
            if (!daysRange1.isEmpty() && daysRange1.equalsIgnoreCase("Mon-Sun")) {
                String openHrs = hrs.get(0).getOpenHours();
                if(pharmacyHoursMonFri!=null) {
                    pharmacyHoursMonFri.setText(openHrs);
                }
                if(pharmacyHoursSat!=null){
                    pharmacyHoursSat.setText(openHrs);
                }
                if(pharmacyHoursSunday!=null){
                    pharmacyHoursSunday.setText(openHrs);
                }
            }
        }
    }

    /**
     * Shared by the two- and three-entry cases, and fills the weekday view only when the first
     * entry is labelled "Mon-Fri".
     */
    public void fillMonToFridayHours(List<Hours> hrs) {
        String daysRange = hrs.get(0).getDayRange();
        if (!daysRange.isEmpty() && daysRange.equalsIgnoreCase("Mon-Fri")) {
            String openHrs = hrs.get(0).getOpenHours();
            if (pharmacyHoursMonFri != null) {
                pharmacyHoursMonFri.setText(openHrs);
            }
        }
    }

    private void fillPatientDetails() {
        // A signed-in patient who is not a guest gets the cached profile names, lowercased and
        // then capitalized, so "DOE" shows as "Doe", and a null name becomes empty. Guests and
        // signed-out users get the model's names as stored.
        if(null != this.signedUserPatientName){//Common for pickup and mail order
            //Getting capitalised signed patient name
            if (pharmacyUserRepo.isUserPharmacySignedIn()) {
                String patientFirstName;
                String patientLastName;
                if (!PharmacyPreferences.getPharmacyIsGuestPatient(getTaltelinContext())) {
                    patientFirstName = pharmacyUserRepo.getPatientProfileCacheBeingUsed().getFirstName() == null
                            ? StringUtils.EMPTY
                            : StringUtils.capitalize(pharmacyUserRepo.getPatientProfileCacheBeingUsed().getFirstName().toLowerCase());
                    patientLastName = pharmacyUserRepo.getPatientProfileCacheBeingUsed().getLastName() == null
                            ? StringUtils.EMPTY
                            : StringUtils.capitalize(pharmacyUserRepo.getPatientProfileCacheBeingUsed().getLastName().toLowerCase());
                    signedUserPatientName.setText((patientFirstName + StringUtils.SPACE + patientLastName));
                } else {
                    signedUserPatientName.setText((getModel().getFirstName() + StringUtils.SPACE + getModel().getLastName()));
                }
            } else {
                signedUserPatientName.setText((getModel().getFirstName() + StringUtils.SPACE + getModel().getLastName()));
            }
        }
    }


    private void fillMailOrderFlowDetails() {

        if(orderTypeOfPatient!=null) {
            orderTypeOfPatient.setText(R.string.pharmacy_add_prescription_mail_order_text);
        }

        fillPatientDetails();

        // Guarded because the retail layout has no such list. The divider is added only when none
        // exists, so repeated onStart calls don't stack dividers.
        if(null != signedPatientMailOrderPrescriptionsList){
            signedPatientMailOrderPrescriptionsList.setAdapter(prescriptionsAdapter);
            signedPatientMailOrderPrescriptionsList.setHasFixedSize(true);
            layoutManagerForMailOrderPrescriptions.isAutoMeasureEnabled();
            signedPatientMailOrderPrescriptionsList.setLayoutManager(layoutManagerForMailOrderPrescriptions);
            if (signedPatientMailOrderPrescriptionsList.getItemDecorationCount() == 0) {
                DividerItemDecoration itemDecoration =  new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
                signedPatientMailOrderPrescriptionsList.addItemDecoration(itemDecoration);
            }
            // Disabling nested scrolling leaves scrolling to the enclosing container, so the list
            // doesn't scroll on its own inside it.
            signedPatientMailOrderPrescriptionsList.setNestedScrollingEnabled(false);
        }

        // The model's shipping address id chooses which container is visible, but the address text
        // itself comes from the address argument.
        if(getModel().getShippingAddressId() != null) {
            refillsExistShippingAndBillingContainer.setVisibility(View.VISIBLE);
            fillAddressDetailsInView();
            noRefillsShippingAndBillingContainer.setVisibility(View.GONE);
        } else {
            noRefillsShippingAndBillingContainer.setVisibility(View.VISIBLE);
            refillsExistShippingAndBillingContainer.setVisibility(View.GONE);
        }

        // The model's card id gates the card lines, whose text comes from the card argument, for
        // example "Card ending in " followed by the last four digits.
        if(getModel().getCardId() != null) {
            fillCardSpecificDetails();
        }

    }

    private void fillCardSpecificDetails(){
        if(selectedCardInfo != null) {
            selectedCardEnding.setText("Card ending in " + selectedCardInfo.getLastFourDigits());
            selectedCardExpiry.setText("Exp. " + selectedCardInfo.getExpirationMonth() + "/" + selectedCardInfo.getExpirationYear());
        }
    }

    private void fillAddressDetailsInView(){
        if(ppsrxAddress != null) {
            // Only the two address lines and the city pass through formatFirstLetterUpperCase; the
            // state and zip are shown as stored.
            selectedAddressLineOne.setText(StringUtil.formatFirstLetterUpperCase(ppsrxAddress.getAddressDetails().getAddressLine1()));
            selectedAddressLineTwo.setText(StringUtil.formatFirstLetterUpperCase(ppsrxAddress.getAddressDetails().getAddressLine2()));
            selectedAddressStateCityZip.setText(StringUtil.formatFirstLetterUpperCase(ppsrxAddress.getAddressDetails().getCity()) + ", " + ppsrxAddress.getAddressDetails().getState() + " " + ppsrxAddress.getAddressDetails().getZipCode());
        }
    }

    @Override
    protected int getLayoutId() {
        // A stored order type of 2 selects the mail-order layout, and every other value selects
        // the retail layout. The model's order type plays no part in this choice.
        if(PharmacyPreferences.getPharmacyPatientOrderTypeSelected(getTaltelinContext())==2){
            return R.layout.pharmacy_add_prescription_mail_order_flow_confirmation;
        }
        return R.layout.pharmacy_add_prescription_retail_flow_confirmation;
    }
}
