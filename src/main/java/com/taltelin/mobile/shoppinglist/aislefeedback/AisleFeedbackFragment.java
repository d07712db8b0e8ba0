/*
 * Collects a shopper's report of where a product sits in the store and why it could not be found,
 * shown either as a dialog or inline. Product and candidate aisle locations come from the
 * arguments on first creation, or from saved state after recreation. `onCreateView` builds one
 * radio button per location, a reason spinner and a filtered free-text field, and the submit
 * button is enabled only once an aisle is selected. On submit the fragment posts two analytics
 * events and forwards the UPC, the division and store numbers from the curbside shopping context,
 * the chosen aisle, the text and a reason code to the attaching activity.
 */
package com.taltelin.mobile.shoppinglist.aislefeedback;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taltelin.mobile.fragments.common.AbstractDialogFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.shoppinglist.AisleFeedbackEvent;
import com.taltelin.mobile.analytics.events.shoppinglist.AisleLocationFeedbackEvent;
import com.taltelin.mobile.commons.domains.EnrichedProduct;
import com.taltelin.mobile.components.MultiLineEditTextWithCharCount;
import com.taltelin.mobile.productcatalog.domain.ProductLocation;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.ShoppingContext;
import com.taltelin.mobile.util.app.RegexInputFilter;
import com.taltelin.mobile.util.log.Log;

import java.util.ArrayList;

/**
 * Get shoppers feedback on aisle number and specific reason why a shopper cannot find it.
 */
public class AisleFeedbackFragment extends AbstractDialogFragment implements AdapterView.OnItemSelectedListener {
    public static final String LOG_TAG = "AisleFeedbackFragment";
    /**
     * These keys are used for both arguments and saved state; `EXTRA_SELECTED_LOCATION` and
     * `EXTRA_REASON` are only ever written to saved state.
     */
    public static final String EXTRA_LOCATIONS = "aisleLocations";
    public static final String EXTRA_REASON = "cannotFindReason";
    public static final String EXTRA_PRODUCT = "product";
    public static final String EXTRA_SELECTED_LOCATION = "selectedAisleLocation";

    /**
     * Candidate aisles, one per radio button; when it arrives empty, `onCreateView` appends a
     * placeholder, so it can change size.
     */
    private ArrayList<ProductLocation> aisleLocations;

    private MultiLineEditTextWithCharCount aisleFeedback;

    /**
     * Position in `cannot_find_reason_array`; the same index is read from
     * `cannot_find_reason_code_array`, so both arrays must have matching order. It starts at 0,
     * the first reason.
     */
    private int cannotFindReasonIndex = 0;
    private EnrichedProduct product;
    /**
     * Stays null until a radio button is auto-checked or tapped; `validateAllFields` enables
     * submit only when this is non-null.
     */
    private ProductLocation selectedAisleLocation;
    private ProductLocation aisleMayVarylocation;
    private ShoppingContext shoppingContext;
    /**
     * Set by casting the activity in `onAttach`; an activity that does not implement the host
     * interface fails there with a `ClassCastException`.
     */
    private AisleFeedbackFragmentHost host;

    private Button submitFeedbackButton;
    /**
     * Set only by `onCreateDialog`, which runs before `onCreateView` when the fragment is shown as
     * a dialog; it controls whether the title view is shown.
     */
    private boolean isDialog;

    /**
     * Creates parcelable arguments for passing data to the fragment with a list of available
     * aisleLocations for feedback about where a product may be located within a store.
     * 
     * @return Built fragment with arguments.
     */
    public static AisleFeedbackFragment buildFragment(ArrayList<ProductLocation> aisleLocations, EnrichedProduct product) {
        AisleFeedbackFragment result = new AisleFeedbackFragment();

        Bundle args = new Bundle();
        // `onCreate` reads these two keys back when there is no saved state.
        args.putParcelableArrayList(EXTRA_LOCATIONS, aisleLocations);
        args.putParcelable(EXTRA_PRODUCT, product);

        result.setArguments(args);
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.v(LOG_TAG, "onCreate has been invoked");
        // Saved state is used in preference to arguments, so a recreated fragment keeps its
        // selection and reason. Arguments carry neither value, so a fresh fragment starts with no
        // selection and reason index 0.
        if (savedInstanceState != null) {
            aisleLocations = savedInstanceState.getParcelableArrayList(EXTRA_LOCATIONS);
            product = savedInstanceState.getParcelable(EXTRA_PRODUCT);
            selectedAisleLocation = savedInstanceState.getParcelable(EXTRA_SELECTED_LOCATION);
            cannotFindReasonIndex = savedInstanceState.getInt(EXTRA_REASON);
        }
        else {
            aisleLocations = getArguments().getParcelableArrayList(EXTRA_LOCATIONS);
            product = getArguments().getParcelable(EXTRA_PRODUCT);
        }

        super.onCreate(savedInstanceState);
        // The curbside shopping context supplies the store name for the title and the division and
        // store numbers sent on submit.
        StoreManagerComponent smComponent = getTaltelinContext().getComponent(StoreManagerComponent.class);
        shoppingContext = smComponent.getCurbsideShoppingContext();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved list includes any placeholder added in `onCreateView`. For example, an empty
        // list becomes `[placeholder]` and is saved at size 1; after a restore it is no longer
        // empty, so that single entry is built and auto-checked.
        outState.putParcelableArrayList(EXTRA_LOCATIONS, aisleLocations);
        outState.putParcelable(EXTRA_SELECTED_LOCATION, selectedAisleLocation);
        outState.putInt(EXTRA_REASON, cannotFindReasonIndex);
        outState.putParcelable(EXTRA_PRODUCT, product);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.multiple_shopping_list_aisle_feedback,
                container,
                false);

        submitFeedbackButton = (Button) inflatedView.findViewById(R.id.aisle_feedback_submit);

        TextView titleMessage = (TextView) inflatedView.findViewById(R.id.aisle_feedback_store_msg_id);

        RadioGroup radioGroup = (RadioGroup) inflatedView.findViewById(R.id.aisle_location_group);
        if (radioGroup != null && aisleLocations != null) {
            // With no candidate aisles, a placeholder built from the product's aisle-and-category
            // is added, bringing the size to 1. That size makes `buildAisleLocationRadioButton`
            // check it and enable submit at once.
            if (aisleLocations.isEmpty()) {
                aisleMayVarylocation = new ProductLocation(product.getAisleAndCategory(),
                        "Aisle may vary");
                aisleLocations.add(aisleMayVarylocation);
                buildAisleLocationRadioButton(0, radioGroup, aisleMayVarylocation);
            }
            else {
                // Each location's list index becomes its button's view id, giving ids 0 to n-1.
                for (int i = 0; i < aisleLocations.size(); i++) {
                    ProductLocation aisleLocation = aisleLocations.get(i);
                    buildAisleLocationRadioButton(i, radioGroup, aisleLocation);
                }
            }
        }

        Spinner cannotFindReason = (Spinner) inflatedView.findViewById(R.id.cannot_find_reason_id);

        // Spinner labels come from `cannot_find_reason_array`; choosing one calls
        // `onItemSelected`, which records the position.
        ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.cannot_find_reason_array,
                android.R.layout.simple_spinner_item);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        cannotFindReason.setAdapter(spinnerAdapter);
        cannotFindReason.setOnItemSelectedListener(this);

        TextView dialogTitle = (TextView) inflatedView.findViewById(R.id.aisle_feedback_title_id);

        if (!isDialog) {
            dialogTitle.setVisibility(View.GONE);
        }
        else {
            dialogTitle.setVisibility(View.VISIBLE);
        }

        aisleFeedback = (MultiLineEditTextWithCharCount) inflatedView.findViewById(R.id.aisle_location_feedback);
        int maxLength = getResources().getInteger(R.integer.aisle_location_feedback_text_max_length);

        submitFeedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleSubmitTap();
            }
        });

        // Two input filters run on the text: a regex filter built from a character class of ASCII
        // letters, digits, space and the listed punctuation, and a `LengthFilter` capped at the
        // resource-defined `maxLength`.
        aisleFeedback.setFilters(new InputFilter[] { new RegexInputFilter("[a-zA-Z0-9 \"'<,>;:!@#$%^&*()_\\-+=\\[\\]\\{\\}.?/]+"), new InputFilter.LengthFilter(maxLength) });

        // Two or more aisles select the multi-aisle title string, and one aisle (including the
        // placeholder) selects the single form. Both are formatted with the store's vanity name
        // and parsed as HTML.
        if (aisleLocations.size() > 1) {
            titleMessage.setText(Html.fromHtml(String.format(getResources().getString(R.string.multiple_shopping_aisle_feedback_store_multi),
                    shoppingContext.getLocation().getDestination().getStore().getVanityName())));
        }
        else {
            titleMessage.setText(Html.fromHtml(String.format(getResources().getString(R.string.multiple_shopping_aisle_feedback_store),
                    shoppingContext.getLocation().getDestination().getStore().getVanityName())));
        }

        // Sets the submit button's initial state after all buttons are built: enabled if a lone or
        // restored aisle was checked, otherwise disabled until a tap.
        validateAllFields();
        return inflatedView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        isDialog = true;
        Dialog dialog = new Dialog(getActivity(), R.style.Buckyball_DialogFragmentStyle);
        // Removes the window's own title bar, so the layout's title view, made visible in dialog
        // mode, is the only title shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        host = (AisleFeedbackFragmentHost) activity;
    }

    /**
     * Event handler for shopper submitting the aisle feedback.
     */
    private void handleSubmitTap() {
        // The location event receives the whole list, placeholder included.
        // `selectedAisleLocation` is dereferenced below without a check; this relies on submit
        // being enabled only after a selection.
        new AisleLocationFeedbackEvent(aisleLocations, product.getUpc()).post();

        Resources resources = getResources();
        String[] cannotFindReasonWord = resources.getStringArray(R.array.cannot_find_reason_array);
        new AisleFeedbackEvent(cannotFindReasonWord[cannotFindReasonIndex], product).send(getTaltelinContext());

        // Indexed with the same `cannotFindReasonIndex` as the label array, so the host gets the
        // code that matches the label sent in the analytics event.
        String[] cannotFindReasonCodes = resources.getStringArray(R.array.cannot_find_reason_code_array);

        host.onAisleFeedbackSubmit(product.getUpc(),
                shoppingContext.getLocation().getDestination().getDivisionNumber(),
                shoppingContext.getLocation().getDestination().getStoreNumber(),
                selectedAisleLocation.getAisleNumber(),
                aisleFeedback.getText().toString(),
                cannotFindReasonCodes[cannotFindReasonIndex]);
    }

    /**
     * Only the aisle choice gates submit; the reason always has an index and the text may be
     * empty.
     */
    private void validateAllFields() {
        if (selectedAisleLocation != null) {
            submitFeedbackButton.setEnabled(true);
        }
        else {
            submitFeedbackButton.setEnabled(false);
        }
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "list details";
    }

    /**
     * Creates a radio button on the screen for each available aisle location that a product might
     * be located. Checks the radio button if is the only aisle possibility or if the shopper had
     * made prior selection.
     * 
     * @param radioGroup The aisle group to append children(nearby aisle radio buttons) to.
     * @param aisleLocation The product aisle location.
     */
    private void buildAisleLocationRadioButton(int index, RadioGroup radioGroup, final ProductLocation aisleLocation) {

        RadioButton button = (RadioButton) LayoutInflater.from(getActivity())
                .inflate(R.layout.multiple_shopping_list_aisle_location_radio_button,
                        radioGroup,
                        false);
        button.setId(index);
        // A button is pre-checked when it is the only location, or when its description equals the
        // restored selection's description. Matching is by description text because the restored
        // selection is a separately unparceled object. For example, a restored "Aisle 5" with the
        // list [Aisle 4, Aisle 5] checks the second button and reassigns the selection to that
        // list entry.
        if (aisleLocations.size() == 1 || (selectedAisleLocation != null && aisleLocation.getAisleDescription()
                .equals(selectedAisleLocation.getAisleDescription()))) {
            selectedAisleLocation = aisleLocation;
            button.setChecked(true);
            validateAllFields();
        }
        button.setText(aisleLocation.getAisleDescription());

        // A tap records this location and re-runs validation; the `RadioGroup` parent unchecks the
        // previously checked button.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedAisleLocation = aisleLocation;
                validateAllFields();
            }
        });

        radioGroup.addView(button);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position stored here later indexes both the label array and the code array in
        // `handleSubmitTap`.
        cannotFindReasonIndex = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Purposefully ignored.
    }

    @Override
    public String getAnalyticsPageName() {
        return "Aisle Location Feedback";
    }

    /**
     * Defines all parent activities must implement method to handle user input of aisle feedback.
     */
    public static interface AisleFeedbackFragmentHost {
        public void onAisleFeedbackSubmit(String upc, String divisionNumber, String storeNumber,
                String selectedAisle, String feedback, String reason);
    }
}
