/*
 * Lets the user choose a pick-up pharmacy in one of two ways: open a search screen, or pick one of
 * the model's recent stores from a popup list. Picking a recent store sets facilityId and asks
 * PickUpStoreIntentService for the store's details. If that succeeds, it asks
 * PromiseTimeIntentService for promise times behind a progress dialog, and both answers come back
 * through onReceiveResult. Once the store and the promise times are both present, the model is
 * marked RECENT and PickUpInformationActivity is started with the times. The AddPrescriptionModel
 * moves through the arguments and the saved state under one key, and the receiver only routes
 * results here between onResume and onPause.
 */
package com.taltelin.mobile.pharmacy.addprescription;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;

import com.dynatrace.android.callback.Callback;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.pharmacy.addprescription.PharmacyAddScriptAnalytics;
import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants;
import com.taltelin.mobile.analyticsmanager.analyticholder.AnalyticHolder;
import com.taltelin.mobile.analyticsmanager.com.taltelin.mobile.analyticsmanager.CustomerFacingServiceErrorDataHolder;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName;
import com.taltelin.mobile.fragments.common.AbstractFragment;
import com.taltelin.mobile.pharmacy.domain.addprescription.AddPrescriptionModel;
import com.taltelin.mobile.pharmacy.domain.addprescription.PharmacyType;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.RecentStores;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.RecentStoresItem;
import com.taltelin.mobile.pharmacy.domain.storepharmacy.StorePromiseTime;
import com.taltelin.mobile.pharmacy.service.PromiseTimeIntentService;
import com.taltelin.mobile.pharmacy.service.is.PickUpStoreIntentService;
import com.taltelin.mobile.service.DetachableResultsReceiver;
import com.taltelin.mobile.store.model.TaltelinStore;
import com.taltelin.mobile.ui.dialog.ProgressDialogFragment;
import com.taltelin.mobile.ui.util.GUIUtil;
import com.taltelin.mobile.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * In this fragment, you can search for a pharmacy or select a recent pharmacy for pick up.
 */
public class PickUpLocationSelectFragment extends AbstractFragment
		implements DetachableResultsReceiver.Receiver {
	/**
	 * Endpoint reported with promise-time failures; because sendErrorAnalytics gets a non-null url
	 * here, it skips the data holder's endpoint and leaves the status null.
	 */
	private static final String API_ENDPOINT_PROMISE_TIMES =
			"mobilepharmacy/promisetimes/";
	
	private ProgressDialogFragment progressDialog;
	private DetachableResultsReceiver resultsReceiver;
	/**
	 * Taken from the model in onViewCreated; its items feed both the spinner and the popup list.
	 */
	private RecentStores patientRecentPharmacyStores;
	private StorePromiseTime storePromiseTimes;
	private TaltelinStore taltelinStore;
	/**
	 * Kept in the same order as the popup entries after the prompt, so popup item id n maps to
	 * index n - 1.
	 */
	public List<RecentStoresItem> recentStoresItems;
	/**
	 * Captured in onAttach; getPromiseTime builds and starts its service with this context.
	 */
	private Context mContext;
	/**
	 * Set from the popup choice and read by getStoreInfo and getPromiseTime, so it must be
	 * assigned before either of them runs.
	 */
	public String facilityId;
	/**
	 * Controls whether the recent radio is checked and the select container is shown; it is saved
	 * under PHARMACY_SELECTED_CHECKED and applied again in onViewStateRestored and onResume.
	 */
	private boolean selectRecentPharmacyChecked = false;

	@Inject
	AnalyticsManager analyticsManager;

	@Inject
	AnalyticHolder analyticHolder;

	/**
	 * These view fields are assigned by bindViews in onViewCreated and stay null before that.
	 */
	@Nullable
	LinearLayout addTransferPharmacySelectContainer;

	@Nullable
	RadioButton addTransferSelectPharmacyButton;

	@Nullable
	RadioButton addTransferSearchPharmacyButton;

	@Nullable
	Spinner addTransferPharmacySelectFilter;

	@Nullable
	FrameLayout addTransferPharmacySelectFilterFrameLayout;

	private AddPrescriptionModel model;

	/**
	 * Creates an empty model on first use, so callers get a model even when neither the bundle nor
	 * saved state supplied one.
	 */
	public AddPrescriptionModel getModel() {
		if (model == null) {
			model = new AddPrescriptionModel();
		}

		return model;
	}

	/**
	 * Stores the given model and returns that same instance.
	 */
	public AddPrescriptionModel setModel(AddPrescriptionModel model) {
		this.model = model;
		return model;
	}

	/**
	 * Puts the model under the key that onCreate reads back when there is no saved state.
	 */
	public static PickUpLocationSelectFragment buildFragment(AddPrescriptionModel model) {
		final PickUpLocationSelectFragment addRefillContactPhoneNumberFragment = new PickUpLocationSelectFragment();

		Bundle bundle = new Bundle();
		bundle.putParcelable("rx.add.prescription.model", model);
		addRefillContactPhoneNumberFragment.setArguments(bundle);

		return addRefillContactPhoneNumberFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The no-argument Handler binds to the looper of the thread running onCreate, which is the
		// main thread here, so service results are posted there.
		resultsReceiver = new DetachableResultsReceiver(new Handler());

		// Saved state takes priority over the arguments, so a model changed during this step
		// survives recreation; the checked flag is only ever read from saved state.
		if (savedInstanceState != null) {
			model = savedInstanceState.getParcelable("rx.add.prescription.model");
			selectRecentPharmacyChecked = (savedInstanceState.getBoolean(PHARMACY_SELECTED_CHECKED));
		} else {
			model = getArguments().getParcelable("rx.add.prescription.model");
			setModel(model);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onStart() {
		super.onStart();

		// Both listeners use views that bindViews set in onViewCreated, which runs before onStart.
		addTransferSelectPharmacyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checking the recent option only reveals the container; nothing is fetched until
				// a store is picked from the popup.
				addTransferSelectPharmacyButton.setChecked(true);
				selectRecentPharmacyChecked = true;
				if (addTransferPharmacySelectContainer != null) {
					addTransferPharmacySelectContainer.setVisibility(View.VISIBLE);
				}
			}
		});

		addTransferSearchPharmacyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addTransferSearchPharmacyButton.setChecked(false);
				selectRecentPharmacyChecked = false;
				if (addTransferPharmacySelectContainer != null) {
					addTransferPharmacySelectContainer.setVisibility(View.GONE);
				}
				// The search path marks the model NEW and passes SEARCH_PHARMACY, whereas the
				// recent path marks it RECENT and passes promise times instead.
				model.setPharmacyType(PharmacyType.NEW);

				Intent intent = PickUpInformationActivity.buildIntent(getContext(), getModel());
				intent.putExtra(SEARCH_PHARMACY, true);
				intent.putExtra("rx.add.prescription.model",
						getModel());
				startActivity(intent);
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// On every resume the search radio is shown unchecked, while the recent radio and the
		// container follow the saved flag.
		addTransferSearchPharmacyButton.setChecked(false);
		addTransferSelectPharmacyButton.setChecked(selectRecentPharmacyChecked);

		if (selectRecentPharmacyChecked) {

			if (addTransferPharmacySelectContainer != null) {
				addTransferPharmacySelectContainer.setVisibility(View.VISIBLE);

			}
		} else {
			if (addTransferPharmacySelectContainer != null) {
				addTransferPharmacySelectContainer.setVisibility(View.GONE);
			}

		}
		GUIUtil.hideSoftKeyboard(getView());
		// Service results reach onReceiveResult only while this is attached; onPause clears it
		// again.
		resultsReceiver.setReceiver(this);
	}

	@Override
	public void onAttach(Context context) {
		mContext = context;
		super.onAttach(context);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onPause() {
		super.onPause();
		resultsReceiver.clearReceiver();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.pharmacy_add_prescription_step_three_pickup_location;
	}

	public static final String PHARMACY_SELECTED_CHECKED = "selectRecentPharmacyChecked";
	private static final String SEARCH_PHARMACY = "searchPharmacy";
	public static final String PROMISE_TIME_RECEIVED = "promiseTimeReceived";
	public static final String PROMISE_TIMES = "PROMISE_TIMES";

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		// Uses the same model key that buildFragment and onCreate use.
		outState.putBoolean(PHARMACY_SELECTED_CHECKED, selectRecentPharmacyChecked);
		outState.putParcelable("rx.add.prescription.model", model);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		// Applies the restored flag to the radio and the container; onResume then applies the same
		// state once more.
		if (savedInstanceState != null) {

			selectRecentPharmacyChecked =
					savedInstanceState.getBoolean(PHARMACY_SELECTED_CHECKED);
			addTransferSelectPharmacyButton.setChecked(selectRecentPharmacyChecked);
			if (selectRecentPharmacyChecked) {

				if (addTransferPharmacySelectContainer != null) {
					addTransferPharmacySelectContainer.setVisibility(View.VISIBLE);

				}
			} else {
				if (addTransferPharmacySelectContainer != null) {
					addTransferPharmacySelectContainer.setVisibility(View.GONE);
				}

			}
		}
		super.onViewStateRestored(savedInstanceState);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		bindViews(view);

		// The spinner is filled only when arguments exist, and its stores come from getModel(),
		// which may be the model restored from saved state.
		if (getArguments() != null) {

			patientRecentPharmacyStores = getModel().getRecentStores();

			fillSpinnerWithRecentAddress(patientRecentPharmacyStores);
		}
	}

	private void bindViews(View view) {
		addTransferSelectPharmacyButton =
				(RadioButton) view.findViewById(R.id.pharmacy_add_transfer_select_recent_button);

		addTransferSearchPharmacyButton =
				(RadioButton) view.findViewById(R.id.pharmacy_add_transfer_search_button);

		addTransferPharmacySelectContainer = (LinearLayout) view
				.findViewById(R.id.pharmacy_add_prescription_pharmacy_select_container);
		addTransferPharmacySelectFilter =
				(Spinner) view.findViewById(R.id.pharmacy_add_prescription_pharmacy_filter);
		addTransferPharmacySelectFilterFrameLayout = (FrameLayout) view
				.findViewById(R.id.pharmacy_add_prescription_pharmacy_filter_frame_Layout);

	}

	/**
	 * Builds the display strings with the prompt at position 0 and one address line per recent
	 * store after it, then shows them both in the spinner and in a popup.
	 */
	private void fillSpinnerWithRecentAddress(RecentStores recentStore) {

		final List<String> list = new ArrayList<>();

		recentStoresItems = recentStore.items;

		list.add(getActivity().getResources()
				.getString(R.string.pharmacy_add_prescription_choose_one));

		// i runs from 1 to size, so list position i matches recentStoresItems index i - 1; with
		// two stores the list holds the prompt plus two lines.
		for (int i = 1; i < recentStoresItems.size() + 1; i++) {

			// A part gets its separator only when it is present, so null parts vanish from the
			// line: address1 and city end in ", ", and state is upper-cased and ends in " ". For
			// example, null address1 and city with state "tx" and zip "75001" give "TX 75001".
			String address1 =
					recentStoresItems.get(i - 1).address.address1 == null ? ""
							: StringUtil.formatFirstLetterUpperCase(
									recentStoresItems.get(i - 1).address.address1
											.toLowerCase())
									+ ", ";
			String city = recentStoresItems.get(i - 1).address.city == null ? ""
					: StringUtil
							.formatFirstLetterUpperCase(recentStoresItems.get(i - 1).address.city
									.toLowerCase()) + ", ";
			String state =
					recentStoresItems.get(i - 1).address.state == null ? ""
							: StringUtils
									.capitalize(recentStoresItems
											.get(i - 1).address.state
											.toUpperCase())
									+ " ";
			String zipCode = recentStoresItems.get(i - 1).address.zipCode == null ? ""
					: StringUtils.capitalize(recentStoresItems.get(i - 1).address.zipCode);

			list.add(address1 + city + state + zipCode);

		}

		// The closed spinner uses the selected-item layout, while its dropdown uses the platform's
		// standard dropdown row.
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(
				addTransferPharmacySelectFilter.getContext(),
				R.layout.pharmacy_refills_patient_spinner_selected_item, list);

		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		if (addTransferPharmacySelectFilter != null) {
			addTransferPharmacySelectFilter.setAdapter(dataAdapter);
		}

		// A tap on the frame opens a PopupMenu built from the same strings, and that popup drives
		// the selection.
		addTransferPharmacySelectFilterFrameLayout.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("RestrictedApi")
			@Override
			public void onClick(View view) {
				PopupMenu popup = new PopupMenu(getContext(),
						addTransferPharmacySelectFilterFrameLayout,
						R.style.PopupMenu);

				// Each item's id and order are its list position, and that id is what the click
				// handler uses as an index.
				for (int i = 0; i < list.size(); i++) {
					popup.getMenu().add(android.view.Menu.NONE, i, i, list.get(i));
				}
				// Menu.NONE is 0, so this finds the prompt item and greys its title to set it
				// apart from the stores.
				MenuItem menuItem = popup.getMenu().findItem(android.view.Menu.NONE);
				SpannableString spannablePrimaryPharmacy = new SpannableString(
						menuItem.getTitle());

				spannablePrimaryPharmacy.setSpan(
						new ForegroundColorSpan(Color.GRAY), 0,
						spannablePrimaryPharmacy.length(), 0);

				menuItem.setTitle(spannablePrimaryPharmacy);
				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(MenuItem item) {
						final int positionSelected = item.getItemId();

						// Id 0 (the prompt) is ignored. Any other id picks
						// recentStoresItems.get(id - 1); for example, id 2 selects the second
						// store and starts the store-info request.
						if (positionSelected != 0) {
							// Clearing the flag means the next onResume hides the container again.
							addTransferSelectPharmacyButton.setChecked(false);
							selectRecentPharmacyChecked = false;

							facilityId = recentStoresItems.get(positionSelected - 1).facilityId;

							getStoreInfo();

						}
						return true;
					}
				});
				popup.show();
			}
		});

	}

	/**
	 * First step of the fetch chain; its answer arrives in onReceiveResult as RESULT_STORE_INFO or
	 * RESULT_STORE_INFO_FAILED.
	 */
	public void getStoreInfo() {

		Intent storeInfoIntent =
				PickUpStoreIntentService.buildGetStoreInfoForPickUpIntent(getContext(),
						resultsReceiver,
						facilityId);
		getActivity().startService(storeInfoIntent);

	}

	/**
	 * Second step, run only after store info succeeded; the progress dialog stays up until a
	 * promise-time result hides it.
	 */
	public void getPromiseTime() {

		Intent promiseTimeIntent =
				PromiseTimeIntentService.buildMobilePharmacyPromiseIntent(mContext,
						resultsReceiver,
						facilityId);
		mContext.startService(promiseTimeIntent);

		showProgress(R.string.pharmacy_add_prescription_loading_message);
	}

	/**
	 * Show the progress dialog with the given message.
	 */
	public void showProgress(int message) {
		// The dialog is removed through the fragment rather than through this field, so cancelling
		// and hideProgress take the same path.
		progressDialog =
				ProgressDialogFragment.buildProgressDialogFragment(message,
						new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								// Cancelling the dialog also removes it from the fragment.
								hideProgress();
							}
						});
		progressDialog.showDialogInFragment(this);
	}

	/**
	 * Dismiss the progress indicator.
	 */
	public void hideProgress() {
		ProgressDialogFragment.removeDialogFromFragment(this);
	}

	/**
	 * If url is given, it is reported with a null status; otherwise the endpoint and response code
	 * come from the pharmacy data holder, or both stay null if there is none.
	 */
	private void sendErrorAnalytics(@NonNull String searchVal, @Nullable String url) {
		CustomerFacingServiceErrorDataHolder dataHolder =
				analyticHolder.getServiceErrorEventForFeature(ErrorEventConstants.PHARMACY);

		String endpoint = url;
		String status = null;

		if (url == null && dataHolder != null) {
			endpoint = dataHolder.getEndpoint();
			status = dataHolder.getResponseCode();
		}

		analyticsManager.sendScenarioAnalytics(PharmacyAddScriptAnalytics
				.buildAddScriptErrorScenario(ComponentName.MyPrescriptions.INSTANCE,
						AnalyticsPageName.Rx.AddScript.INSTANCE, searchVal, endpoint,
						status));
	}

	@Override
	public void onReceiveResult(int resultCode, Bundle resultData) {

		// On success the store is saved, its facility id is copied into the model, and promise
		// times are requested; if the key is missing, nothing happens.
		if (resultCode == PickUpStoreIntentService.RESULT_STORE_INFO) {
			if (resultData.containsKey("pharmacyStoreInfo")) {

				getModel().setStore((TaltelinStore) resultData
						.getParcelable("pharmacyStoreInfo"));
				getModel().setFacilityId(getModel().getStore().getFacilityId());
				getPromiseTime();
			}
		} else if (resultCode == PickUpStoreIntentService.RESULT_STORE_INFO_FAILED) {
			// A failure is acted on only when no store came back: the model's store is cleared,
			// the error is reported, and the "ERROR" string is shown.
			taltelinStore = resultData
					.getParcelable("pharmacyStoreInfo");
			if (taltelinStore == null) {
				getModel().setStore(null);
				sendErrorAnalytics("store info unavailable", null);
				displayErrorToast(resultData
						.getString("ERROR"));
			}
		}

		// This is a separate if chain, so every result code is also checked against the
		// promise-time constants.
		if (resultCode == PromiseTimeIntentService.RESULT_PROMISE_TIMES) {
			if ((resultData.containsKey(PROMISE_TIMES))) {

				// The dialog is hidden before leaving, so it is not left over the next screen.
				storePromiseTimes = (StorePromiseTime) resultData
						.getParcelable(PROMISE_TIMES);
				hideProgress();
				navigateToNextFragment(storePromiseTimes);

			}
		} else if (resultCode == PromiseTimeIntentService.RESULT_PROMISE_TIMES_FAILED) {
			storePromiseTimes = (StorePromiseTime) resultData
					.getParcelable(PROMISE_TIMES);
			if (storePromiseTimes == null) {
				hideProgress();
				sendErrorAnalytics("no promise times available",
						API_ENDPOINT_PROMISE_TIMES);
				displayErrorToast(resultData
						.getString("ERROR"));
			}
		}

	}

	private void displayErrorToast(String errorContent) {
		Context context = getContext();
		GUIUtil.displayMessage(context,
				errorContent);
	}

	/**
	 * Marks the model RECENT, and starts the activity only when both the promise times and the
	 * model's store are non-null; otherwise it returns without showing anything.
	 */
	public void navigateToNextFragment(StorePromiseTime storePromiseTimes) {

		model.setPharmacyType(PharmacyType.RECENT);

		this.storePromiseTimes = storePromiseTimes;
		Intent intent = PickUpInformationActivity.buildIntent(getContext(),
				getModel());
		intent.putExtra(PROMISE_TIME_RECEIVED, true);
		intent.putExtra(PROMISE_TIMES, this.storePromiseTimes);

		if ((this.storePromiseTimes != null) && (getModel().getStore() != null)) {

			startActivity(intent);
		}

	}
}
