/*
 * Shows the final screen after a pharmacy refill submission. It displays a confirmation message,
 * the promise time, the pickup store with its hours and a tap-to-dial phone number, a button back
 * to pharmacy home and a feedback footer. buildFragmentEasyfill packs the inputs into the fragment
 * arguments. onCreate unpacks them, sends the completion analytics event and turns the
 * confirmation data into a TaltelinStore, and onCreateView then builds the views from those
 * fields. The store must therefore exist before onCreateView runs, and the host activity has to
 * implement StoreDetailsHost or attachment fails.
 */
package com.taltelin.mobile.pharmacy.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dynatrace.android.callback.Callback;
import com.taltelin.mobile.R;
import com.taltelin.mobile.feedbackfooter.FeedbackFooterLayout;
import com.taltelin.mobile.fragments.common.AbstractFragment;
import com.taltelin.mobile.pharmacy.analytics.PharmacyAnalytics;
import com.taltelin.mobile.pharmacy.domain.Confirmation;
import com.taltelin.mobile.pharmacy.domain.ui.PickupLocationPresenter;
import com.taltelin.mobile.pharmacy.home.PharmacyHomeActivity;
import com.taltelin.mobile.store.StoreDetailsHost;
import com.taltelin.mobile.store.model.Hours;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.store.utils.HoursUtils;
import com.taltelin.mobile.util.IntentUtil;
import com.taltelin.mobile.util.app.FormatUtil;
import com.taltelin.mobile.util.log.Log;

import java.util.List;

import javax.inject.Inject;

public class PharmacyConfirmationFragment extends AbstractFragment {

	private static final String LOG_TAG = PharmacyConfirmationFragment.class.getSimpleName();

	@SuppressWarnings("CPD-START")
	private static final String EXTRA_MESSAGE_TO_DISPLAY = "EXTRA_MESSAGE_TO_DISPLAY"; //$NON-NLS-1$

	private static final String EXTRA_PROMISE_TIME = "EXTRA_PROMISE_TIME"; //$NON-NLS-1$

	private static final String EXTRA_CONFIRMATION = "EXTRA_CONFIRMATION"; //$NON-NLS-1$

	// Source sub-feature of the flow; 3 marks a guest refill.
	private static final String EXTRA_SOURCE_SUB_FEATURE = "EXTRA_SOURCE_SUB_FEATURE"; //$NON-NLS-1$

	// extracted arguments
	private String messageToDisplay;

	/**
	 * This value is appended to a string resource in promiseTimeTextView and to the promise-time
	 * header's content description.
	 */
	private String promiseTime;

	/**
	 * It is read with Bundle.getInt, so an absent key yields 0.
	 */
	private int sourceSubFeature;

	// views
	private TextView confirmationTextView;
	private TextView pharmacyAddressHeaderTextView;

	private LinearLayout pharmacyHoursRowRoot;

	private FeedbackFooterLayout feedbackFooter;

	/**
	 * This is built from confirmationData in onCreate. setupMainTextViews,
	 * setupPharmacyPickupLocation, displayPharmacyHours and the phone-number click handler all
	 * read it, so it must be set before onCreateView.
	 */
	private TaltelinStore taltelinStore;

	/**
	 * This is filled first in extractBaseArguments and read again in onCreate when the argument
	 * key is present. Its rxCount and pickupOptionAsap values feed the completion analytics event.
	 */
	private Confirmation confirmationData;

	private TextView promiseTimeTextView;

	private TextView promiseTimeHeaderTextView;

	private TextView pharmacyHoursTextView;

	/**
	 * This must be populated before onCreate, where getAnalytics first dereferences it.
	 */
	@Inject
	public PharmacyAnalytics pharmacyAnalytics;

	@SuppressWarnings("CPD-END")
	/**
	 * @return pharmacyAnalytics.getEasyfill();
	 */
	protected PharmacyAnalytics.EasyFillScenario getAnalytics() {
		return pharmacyAnalytics.getEasyfill();
	}

	/**
	 * Host callback interface
	 */
	private StoreDetailsHost storeDetailsHost;

	/**
	 * All four inputs go into the argument bundle, which Android keeps across fragment recreation.
	 * onCreate reads them back with the same keys, so the fragment should be created here rather
	 * than through the bare constructor.
	 */
	public static PharmacyConfirmationFragment buildFragmentEasyfill(String messageToDisplay,
	        String promiseTime, Confirmation confirmationData, int sourceSubFeature) {
		PharmacyConfirmationFragment confirmationFragment = new PharmacyConfirmationFragment();
		Bundle arguments = new Bundle();
		arguments.putString(EXTRA_MESSAGE_TO_DISPLAY, messageToDisplay);
		arguments.putString(EXTRA_PROMISE_TIME, promiseTime);
		arguments.putParcelable(EXTRA_CONFIRMATION, confirmationData);
		arguments.putInt(EXTRA_SOURCE_SUB_FEATURE, sourceSubFeature);
		confirmationFragment.setArguments(arguments);

		return confirmationFragment;
	}

	/**
	 * Rejects any host that does not implement StoreDetailsHost. The failed cast is logged and
	 * rethrown with the host named in the message, so the fragment cannot run without that host.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			storeDetailsHost = (StoreDetailsHost) activity;
		} catch (ClassCastException e) {
			Log.e(LOG_TAG,
			        activity.toString() + " must implement StoreDetailsHost"); //$NON-NLS-1$
			throw new ClassCastException(activity.toString()
			        + " must implement StoreDetailsHost"); //$NON-NLS-1$
		}
	}

	@SuppressWarnings("CPD-START")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle arguments = getArguments();

		extractBaseArguments(arguments);

		// This runs after extractBaseArguments, so confirmationData has already been read from the
		// bundle. Without that order it would dereference a null field.
		getAnalytics().sendSubmitConfirmationCompleteFlow(confirmationData.rxCount,
		        confirmationData.pickupOptionAsap);
		Log.v(LOG_TAG, "onCreate invoked with sourceSubFeature:" + sourceSubFeature);
		// The pickup store is taken from the confirmation data (a guest refill, refills from list).
		if (arguments.containsKey(EXTRA_CONFIRMATION)) {
			Log.v(LOG_TAG, "onCreate invoked with sourceSubFeature for Guest Refill");
			confirmationData = arguments.getParcelable(EXTRA_CONFIRMATION);
			// The view setup in onCreateView reads its name, address, phone number and pharmacy
			// hours.
			taltelinStore = Confirmation.convertConfirmationToTaltelinStore(confirmationData);
		}
	}

	@SuppressWarnings("CPD-END")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the parent
		// itself.
		View root = inflater.inflate(R.layout.pharmacy_confirmation, parent, false);
		configureFragmentView(root);
		return root;
	}

	@SuppressWarnings("CPD-START")
	/**
	 * Configure the view for the fragment.
	 * 
	 * @param root The root view.
	 */
	private void configureFragmentView(View root) {
		// Order matters here: setupMainTextViews looks up pharmacyHoursTextView, which
		// displayPharmacyHours then gives its content description.
		setupMainTextViews(root);
		setupPharmacyPickupLocation(root);
		displayPharmacyHours(root);

		setupConfirmationButton(root);
		setupFeedbackFooter(root);
	}

	/**
	 * Extract the fragment arguments for the base fragment.
	 * 
	 * @param arguments The bundle containing those arguments.
	 */
	private void extractBaseArguments(Bundle arguments) {
		// This reads from getArguments() rather than the parameter; when called from onCreate,
		// both are the same bundle. A missing key gives 0.
		sourceSubFeature = getArguments().getInt(EXTRA_SOURCE_SUB_FEATURE);
		messageToDisplay = arguments.getString(EXTRA_MESSAGE_TO_DISPLAY);
		Log.v(LOG_TAG, "extractBaseArguments message received <" + messageToDisplay + ">");
		promiseTime = arguments.getString(EXTRA_PROMISE_TIME);
		confirmationData = arguments.getParcelable(EXTRA_CONFIRMATION);
	}

	/**
	 * Display views used for the main heading of the page.
	 * 
	 * @param mainView The root view.
	 */
	private void setupMainTextViews(View mainView) {
		// Set the messaging.
		confirmationTextView = (TextView) mainView.findViewById(R.id.pharmacyConfirmationText);
		pharmacyAddressHeaderTextView = (TextView) mainView.findViewById(R.id.pharmacyNameId);
		promiseTimeHeaderTextView = (TextView) mainView
		        .findViewById(R.id.pharmacy_promise_time_label);
		promiseTimeTextView = (TextView) mainView.findViewById(R.id.promise_time_id);
		pharmacyHoursTextView = (TextView) mainView.findViewById(R.id.pharmacyHoursTextId);

		// String.format joins the resource text and the promise time with one space, so a resource
		// text A and a promise time B show as "A B". A null promise time appears as the word null.
		promiseTimeTextView.setText(String.format("%s %s",
		        getString(R.string.pharmacy_easyfill_confirmation_after), promiseTime));
		confirmationTextView.setText(messageToDisplay);

		// Screen readers hear the success resource text, a period and a space, then the message.
		// For example, a resource text of Success and the message Submitted give "Success.
		// Submitted".
		String confirmationAddressDescription = getResources().getString(
		        R.string.pharmacy_confirmation_success_text)
		        + ". " + messageToDisplay;
		confirmationTextView.setContentDescription(confirmationAddressDescription);

		// The announcement joins the resource text, the store's local name and its formatted
		// address with ". " separators, so it depends on taltelinStore having been built in
		// onCreate.
		String pharmacyAddressDescription = getResources().getString(
		        R.string.pharmacy_confirmation_pickup_location_text)
		        + ". "
		        + taltelinStore.getLocalName()
		        + ". "
		        + FormatUtil.formatStoreAddress(taltelinStore.getAddress());
		pharmacyAddressHeaderTextView.setContentDescription(pharmacyAddressDescription);

		String promiseTimeAddressDescription = getResources().getString(
		        R.string.pharmacy_promise_time)
		        + ". " + promiseTime;
		promiseTimeHeaderTextView.setContentDescription(promiseTimeAddressDescription);
	}

	/**
	 * Set up the pharmacy location UI.
	 * 
	 * @param rootView The root view.
	 */
	private void setupPharmacyPickupLocation(View rootView) {
		ViewGroup pickupLocationRoot = (ViewGroup) rootView
		        .findViewById(R.id.layout_pharmacy_pickup_location_root);
		// The presenter fills the pickup-location sub-layout from the store. Its text views are
		// then fetched from it to attach interactions.
		PickupLocationPresenter pickupLocationPresenter = new PickupLocationPresenter(
		        pickupLocationRoot);
		pickupLocationPresenter.displayPickupLocation(taltelinStore);
		setupPharmacyNameInteraction(pickupLocationPresenter);
		setupPharmacyPhoneNumberInteraction(pickupLocationPresenter);
	}

	/**
	 * Set up interaction with the pharmacy name UI.
	 * 
	 * @param pickupLocationPresenter The pharmacy pickup location presenter.
	 */
	private void setupPharmacyNameInteraction(PickupLocationPresenter pickupLocationPresenter) {
		pickupLocationPresenter.getPharmacyNameTextView();
	}

	/**
	 * Set up the click to dial interaction on the UI.
	 * 
	 * @param pickupLocationPresenter The pharmacy pickup location presenter.
	 */
	private void setupPharmacyPhoneNumberInteraction(PickupLocationPresenter pickupLocationPresenter) {
		pickupLocationPresenter
		        .getPharmacyPhoneNumberTextView()
		        .setOnClickListener(new View.OnClickListener() {
			        @Override
			        public void onClick(View view) {
				        Callback.onClick_ENTER(view);
				        // The Dynatrace ENTER and EXIT calls bracket the handler, and the finally
				        // block makes EXIT run even if dialing throws.
				        try {
					        // The number is read from the store at tap time, not when the listener
					        // is set up.
					        handlePharmacyPhoneNumberTap(taltelinStore.getPharmacyPhoneNumber());
				        } finally {
					        Callback.onClick_EXIT();
				        }
			        }
		        });
	}

	/**
	 * Configure the confirmation button.
	 * 
	 * @param root The root of the view.
	 */
	private void setupConfirmationButton(View root) {
		Button pharmacyConfirmationButton = (Button) root
		        .findViewById(R.id.pharmacyConfirmationButton);
		pharmacyConfirmationButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Callback.onClick_ENTER(v);
				try {
					handleButtonTap();
				} finally {
					Callback.onClick_EXIT();
				}
			}
		});
	}

	/**
	 * Configure the feedback footer.
	 * 
	 * @param root The root of the view.
	 */
	private void setupFeedbackFooter(View root) {
		feedbackFooter = (FeedbackFooterLayout) root.findViewById(R.id.footer_confirmation_id);
	}

	/**
	 * Display the pharmacy work hours.
	 * 
	 * @param rootView The root view that the hours layout will be placed in.
	 */
	private void displayPharmacyHours(View rootView) {
		pharmacyHoursRowRoot = (LinearLayout) rootView.findViewById(R.id.pharmacyHoursParentId);
		// Days sharing the same hours are merged by HoursUtils first. The same merged list drives
		// both the visible rows and the spoken text, so the two always agree.
		List<Hours> consolidatedHours = HoursUtils.consolidateHourDays(taltelinStore
		        .getPharmacyHours());
		PharmacyHoursLayout.buildPharmacyHoursLayout(getActivity(), pharmacyHoursRowRoot,
		        consolidatedHours);
		String textForHours = HoursUtils.createAccessibilityTextForHours(getActivity(),
		        consolidatedHours, true);
		pharmacyHoursTextView.setContentDescription(textForHours);
		Log.v(LOG_TAG, "ADA text for hours <" + textForHours + ">");
	}

	/**
	 * Open the phone dialing application.
	 * 
	 * @param phoneNumber The phone number to display in the dialer.
	 */
	private void handlePharmacyPhoneNumberTap(String phoneNumber) {
		// FEATURE_TELEPHONY tells IntentUtil whether the device can place calls. The analytics
		// event is sent before the dialer intent is started, so it is recorded even if the launch
		// fails.
		boolean phoneSupported = getActivity().getPackageManager().hasSystemFeature(
		        PackageManager.FEATURE_TELEPHONY);
		getAnalytics().sendClickToCall(phoneNumber);
		startActivity(IntentUtil.buildIntentForDialingPhoneNumber(phoneSupported, phoneNumber));
	}

	/**
	 * Respond to a tap in the button.
	 */
	private void handleButtonTap() {
		Intent pharmacyHomeActivityIntent = PharmacyHomeActivity
		        .buildPharmacyHomeActivity(getActivity());
		// CLEAR_TOP finishes any activities above an existing PharmacyHomeActivity in the task.
		// SINGLE_TOP lets that instance receive the intent through onNewIntent instead of being
		// recreated, and if no instance exists a new one starts.
		pharmacyHomeActivityIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
		        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(pharmacyHomeActivityIntent);
	}

}
