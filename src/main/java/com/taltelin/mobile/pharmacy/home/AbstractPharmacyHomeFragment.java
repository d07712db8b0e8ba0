/*
 * Runs the pharmacy menu screen, switching the menu between a guest layout and a signed-in layout
 * and sending each tap to its target screen. onResume recomputes which items are visible from the
 * pharmacy user repo's sign-in state, so sign-in or sign-out done on other screens shows up when
 * the user comes back. Each click handler records analytics, runs the pharmacy launcher and sets
 * shared patient-selector state in the repo or in PharmacyPreferences, then starts the target
 * activity. setupCommonViewControls must bind the views before setupMenuItemClickListeners and
 * before the first onResume, because both dereference the view fields it fills.
 */
package com.taltelin.mobile.pharmacy.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.R;
import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.banner.Banners;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.feedbackfooter.PharmacyFeedbackFooterLayout;
import com.taltelin.mobile.fragments.common.AbstractFragment;
import com.taltelin.mobile.fragments.common.AbstractFragmentActivity;
import com.taltelin.mobile.fragments.common.PharmacyLauncher;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.pharmacy.addprescription.SelectPatientActivity;
import com.taltelin.mobile.pharmacy.analytics.PharmacyAnalytics;
import com.taltelin.mobile.pharmacy.domain.addprescription.AddPrescriptionModel;
import com.taltelin.mobile.pharmacy.domain.addprescription.RelationType;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil;
import com.taltelin.mobile.pharmacy.easyfill.EasyFillFragmentActivity;
import com.taltelin.mobile.pharmacy.newprescriptionhistory.NewPrescriptionHistoryActivity;
import com.taltelin.mobile.pharmacy.newsignin.PharmacyLoginActivity;
import com.taltelin.mobile.pharmacy.newsignin.util.RXLoginAnalyticsUtil;
import com.taltelin.mobile.pharmacy.patientnotifications.PatientNotificationsActivity;
import com.taltelin.mobile.pharmacy.patientprofile.PatientProfileActivity;
import com.taltelin.mobile.pharmacy.pharmacysettings.PharmacySettingsActivity;
import com.taltelin.mobile.pharmacy.pharmlocator.PharmacyLocatorFragmentActivity;
import com.taltelin.mobile.pharmacy.preferences.PharmacyPreferences;
import com.taltelin.mobile.pharmacy.refillsauto.AutoRefillsActivity;
import com.taltelin.mobile.pharmacy.refillslist.RefillsFromListActivity;
import com.taltelin.mobile.pharmacy.rxtracker.ui.activity.PharmacyRxTrackerActivity;
import com.taltelin.mobile.ui.util.AccessibilityUtil;
import com.taltelin.mobile.util.LayoutTypeSpecifications;

import javax.inject.Inject;

/**
 * The Fragment for the Pharmacy menu that houses all the pharmacy related navigation options.
 */
public class AbstractPharmacyHomeFragment extends AbstractFragment {

	/**
	 * Guest and signed-in items reuse the same index numbers (1 and 2 appear in both sets), so an
	 * index only makes sense together with the usage-context string sent beside it to
	 * sendStartNavigate.
	 */
	private static final int NAV_INDEX_GUEST_REFILL = 1;
	private static final int NAV_INDEX_GUEST_NEW = 2;
	private static final int NAV_INDEX_AUTH_RXTRACKER = 1;
	private static final int NAV_INDEX_AUTH_NOTIFICATIONS = 2;
	private static final int NAV_INDEX_AUTH_REFILLS_FROM_LIST = 3;
	private static final int NAV_INDEX_AUTH_AUTO_REFILLS = 4;
	private static final int NAV_INDEX_AUTH_NEW = 5;
	private static final int NAV_INDEX_AUTH_RXHISTORY = 6;
	private static final int NAV_INDEX_AUTH_PATIENT_PROFILE = 7;

	/**
	 * Usage-context labels passed with the matching navigation index to the home analytics
	 * scenario, one label per tracked menu item.
	 */
	private static final String USAGE_CONTEXT_GUEST_REFILL = "guest refill";
	private static final String USAGE_CONTEXT_REFILLS_FROM_LIST = "refills from list";
	private static final String USAGE_CONTEXT_PHARMACY_NOTIFICATIONS = "pharmacy notifications";
	private static final String USAGE_CONTEXT_AUTO_REFILLS = "auto refills";
	private static final String USAGE_CONTEXT_ADD_PRESCRIPTION = "add prescription";
	private static final String USAGE_CONTEXT_PATIENT_PROFILE = "patient profile";
	private static final String USAGE_CONTEXT_PRESCRIPTION_HISTORY = "prescription history";
	/**
	 * Injected configuration, read only by isRxTrackerEnabled to check the bootstrap feature flag.
	 */
	@Inject public ConfigurationComponent configComponent;

	/**
	 * Menu views, null until setupCommonViewControls binds them from the inflated layout.
	 */
	protected Button signInAction;
	protected Button signOutAction;
	protected View easyFillSelection;
	protected View refillsSelection;
	protected View addPrescriptionSelection;
	protected View pharmacyLocatorSelection;
	protected View patientProfileSelection;
	protected View rxTrackerSelection;
	protected View pharmacyNotificationsSelection;
	protected View prescriptionHistorySelection;
	protected View autoRefillsSelection;
	protected View settingsSection;
	/**
	 * Banner passed in through the fragment arguments under EXTRA_USER_BANNER and read once in
	 * onCreate.
	 */
	protected Banners userBanner;

	@Inject public AnalyticsManager analyticsManager;
	@Inject public PharmacyAnalytics analyticsUtil;
	protected PharmacyFeedbackFooterLayout feedbackFooter;

	@Inject
	public ViewModelProvider.Factory viewModelFactory;
	/**
	 * Scoped to the host activity rather than to this fragment, so other fragments of the same
	 * activity that ask for PharmacyMainMenuViewModel get this same instance.
	 */
	private PharmacyMainMenuViewModel viewModel;

	private static final String EXTRA_USER_BANNER = "EXTRA_USER_BANNER";

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() must be non-null here, or this line throws; a missing key leaves
		// userBanner null.
		userBanner = (Banners) getArguments().getSerializable(EXTRA_USER_BANNER);
		// viewModelFactory must already be injected when this runs, because the provider uses it
		// to build the view model the first time it is requested.
		viewModel = new ViewModelProvider(getActivity(), viewModelFactory).get(PharmacyMainMenuViewModel.class);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Stored easy-fill request data is cleared on every resume, not only the first.
		PharmacyPreferences.clearEasyFillRequestData(getTaltelinContext());
		// Visibility is rebuilt on every resume because the sign-in and sign-out buttons open
		// other activities, and the state they change is only read back here.
		setupAuthenticationRequiredViews();
	}

	@Override
	public void updateActionBar() {
		((AbstractFragmentActivity) getActivity()).setTitle(R.string.action_bar_pharmacy_home_screen);
	}

	/**
	 * Fetches the home scenario from the analytics helper on each call instead of keeping it in a
	 * field.
	 */
	private PharmacyAnalytics.HomeScenario getScenario() {
		return analyticsUtil.getHome();
	}

	/**
	 * Only finds the views; listeners and visibility are set in separate steps, which must come
	 * after this one.
	 */
	protected void setupCommonViewControls(@NonNull final View view) {
		signInAction = view.findViewById(R.id.pharmacy_menu_signin_id);
		signOutAction = view.findViewById(R.id.pharmacy_menu_signout_id);
		easyFillSelection = view.findViewById(R.id.pharmacy_menu_easyfill_id);
		refillsSelection = view.findViewById(R.id.pharmacy_menu_refills_id);
		autoRefillsSelection = view.findViewById(R.id.pharmacy_menu_auto_refills_id);
		addPrescriptionSelection = view.findViewById(
                R.id.pharmacy_menu_transfer_or_add_prescription_id);
		pharmacyLocatorSelection = view.findViewById(
                R.id.pharmacy_menu_pharmacy_locator_id);
		patientProfileSelection = view.findViewById(R.id.pharmacy_menu_patientprofile_id);
		rxTrackerSelection = view.findViewById(R.id.pharmacy_menu_rxtracker_id);
		pharmacyNotificationsSelection = view.findViewById(R.id.pharmacy_menu_notifications_id);
		prescriptionHistorySelection = view.findViewById(R.id.pharmacy_menu_prescription_history_id);
		settingsSection = view.findViewById(R.id.pharmacy_menu_settings_id);
		feedbackFooter = view.findViewById(R.id.pharmacy_menu_feedbackfooter);
	}

	/**
	 * Controls only the RxTracker item, which also needs the user to be signed in before it is
	 * shown.
	 */
	boolean isRxTrackerEnabled() {
    	return configComponent.isBootstrapFeatureEnabled(BootstrapFeatureWrapper.BootstrapFeature.PHARMACY_RX_TRACKER_V2);
	}

	/**
	 * Helper for setting up the listeners for each menu item.
	 */
	protected void setupMenuItemClickListeners() {
		signInAction.setOnClickListener(new View.OnClickListener() {
			public void onClick(@NonNull final View view) {
				startActivity(PharmacyLoginActivity.buildPharmacyLoginFragmentActivity(view.getContext()));
				RXLoginAnalyticsUtil.rxLoginAnalyticsForSignInPharmacy(getTaltelinContext().getComponent
                        (AnalyticsManager.class));
        	}
		});

		// Sign-out runs in this order: repo sign-out, clearing stored pharmacy preferences,
		// resetting the selected patient and order type to 0, an accessibility announcement on the
		// content view, then two activity starts. App home is started first and pharmacy home
		// last, so the pharmacy home ends up on top.
		signOutAction.setOnClickListener(new View.OnClickListener() {
			public void onClick(@NonNull final View view) {
				getPharmacyUserRepo().signOutOfPharmacy();
				PharmacyPreferences.clearPharmacyHiddenCheckedSharedPreference(getTaltelinContext());
				PharmacyPreferences.clearPharmacyIsGuestPatientDetails(getTaltelinContext());
				PharmacyPreferences.clearPatientBillingAndShippingDetails(getTaltelinContext());
				PharmacyPreferences.setPharmacyPatientSelected(getTaltelinContext(), 0);
				PharmacyPreferences.setPharmacyPatientOrderTypeSelected(getTaltelinContext(), 0);
				AccessibilityUtil.announcement(view.getRootView().findViewById(android.R.id.content),
					view.getContext().getString(R.string.ada_pharmacy_user_signed_out));
				startActivity(HomeActivity.Companion.buildHomeActivityIntent(view.getContext()));
				startActivity(PharmacyHomeActivity.buildPharmacyHomeActivity(view.getContext()));

			}
		});

		// The guest refill path sends the guest index (1) with the guest-refill context and opens
		// easy fill, which needs no signed-in user.
		easyFillSelection.setOnClickListener(new View.OnClickListener() {
			public void onClick(@NonNull final View view) {
				getScenario().sendStartNavigate(USAGE_CONTEXT_GUEST_REFILL, NAV_INDEX_GUEST_REFILL);
				invokePharmacyLauncher();
				Intent intent = EasyFillFragmentActivity.buildIntent(view.getContext());
				startActivity(intent);
			}
		});

		refillsSelection.setOnClickListener(new View.OnClickListener() {
			public void onClick(@NonNull final View view) {
				// The refill cart is set up only when a pharmacy user object exists, but the
				// refills order model is cleared in every case, so each visit begins with an empty
				// order.
				if (getPharmacyUserRepo().getPharmacyUser() != null) {
					getPharmacyUserRepo().initializeRefillCart();
				}
				getPharmacyUserRepo().clearRefillsOrderModel();
				getScenario().sendStartNavigate(USAGE_CONTEXT_REFILLS_FROM_LIST, NAV_INDEX_AUTH_REFILLS_FROM_LIST);
				invokePharmacyLauncher();
				// Puts the patient selector into customer-type mode as a retail customer, on the
				// first profile (index 0), before the refills screen reads these values.
				getPharmacyUserRepo().setPatientSelectorInCustomerTypeMode(true);
				getPharmacyUserRepo().setPatientSelectorCustomerIsRetail(true);
				getPharmacyUserRepo().setPatientProfileIndexBeingUsed(0);
				getPharmacyUserRepo().setPreferenceMenuOptionSelected("pharmacyRefillsFromList");
				PharmacyPreferences.setPharmacyIsSessionFromAppHome(getTaltelinContext(), false);
				Intent intent = RefillsFromListActivity
						.buildIntent(view.getContext());
				startActivity(intent);
			}
		});

		// Records the visit twice: the scenario navigation event before the launch and the
		// view-model event after startActivity.
		autoRefillsSelection.setOnClickListener(new View.OnClickListener() {
			public void onClick(@NonNull final View view) {
				getScenario().sendStartNavigate(USAGE_CONTEXT_AUTO_REFILLS, NAV_INDEX_AUTH_AUTO_REFILLS);
				invokePharmacyLauncher();
				Intent intent = AutoRefillsActivity.buildIntent(view.getContext());
				startActivity(intent);
				viewModel.fireAnalyticsFor(PharmacyMainMenuAnalyticsEvents.NavToAutoRefills);
			}
		});

        addPrescriptionSelection.setOnClickListener(new View.OnClickListener() {
			public void onClick(@NonNull final View view) {
				// Example: a signed-in user gives index 5 and relationship SELF, while a guest
				// gives index 2 and relationship OTHERADULT. The sign-in state is read once for
				// each of these two choices.
				int navIndex = getPharmacyUserRepo().isUserPharmacySignedIn() ?
						NAV_INDEX_AUTH_NEW : NAV_INDEX_GUEST_NEW;
				getScenario().sendStartNavigate(USAGE_CONTEXT_ADD_PRESCRIPTION, navIndex);
				invokePharmacyLauncher();
				AddPrescriptionModel addPrescriptionModel = new AddPrescriptionModel();
				PharmacyPreferences.setPharmacyIsSessionFromAppHome(getTaltelinContext(), false);

				if(getPharmacyUserRepo().isUserPharmacySignedIn()) {
					addPrescriptionModel.setRelationshipType(RelationType.SELF);
				}
				else {
					addPrescriptionModel.setRelationshipType(RelationType.OTHERADULT);
				}

				getPharmacyUserRepo().setPatientProfileIndexBeingUsed(0);
				// The model built above, with its relationship type set, goes to
				// SelectPatientActivity inside the intent.
				Intent intent = SelectPatientActivity.buildIntent(view.getContext(), addPrescriptionModel);
				startActivity(intent);
				// The view-model analytics event is fired after the patient-selection screen is
				// started.
				viewModel.analyticsAddAScript();

			}
		});

        // The locator sends no scenario navigation event; it only runs the launcher and opens the
        // locator screen.
        pharmacyLocatorSelection.setOnClickListener(new View.OnClickListener() {
			public void onClick(@NonNull final View view) {
				invokePharmacyLauncher();
				Intent intent = PharmacyLocatorFragmentActivity
						.buildPharmacyLocatorFragmentActivityIntent(view.getContext());
				startActivity(intent);
			}
		});

		// Unlike refills, this path turns customer-type mode off before opening the profile on
		// patient index 0.
		patientProfileSelection.setOnClickListener(new View.OnClickListener() {
			public void onClick(@NonNull final View view) {
				getScenario().sendStartNavigate(USAGE_CONTEXT_PATIENT_PROFILE, NAV_INDEX_AUTH_PATIENT_PROFILE);
				invokePharmacyLauncher();
				getPharmacyUserRepo().setPatientSelectorInCustomerTypeMode(false);
				getPharmacyUserRepo().setPatientProfileIndexBeingUsed(0);
				getPharmacyUserRepo().setPreferenceMenuOptionSelected("pharmacyPatientProfile");
				startActivity(PatientProfileActivity.buildPatientProfileIntent(getActivity()));
			}
		});

        rxTrackerSelection.setOnClickListener(new View.OnClickListener() {
            public void onClick(@NonNull final View view) {
	            // larger devices use a tablet-specific intent
                if (LayoutTypeSpecifications.isThisDeviceSmall(getContext())) {
                	invokePharmacyLauncher();
	                // Both branches pass false as the second argument and run the launcher first;
	                // only the intent builder differs.
	                Intent intent = PharmacyRxTrackerActivity.buildIntent(view.getContext(),false);
	                startActivity(intent);
                } else {
                	invokePharmacyLauncher();
	                Intent intent = PharmacyRxTrackerActivity.buildIntentTablet(view.getContext(), false);
	                startActivity(intent);
                }
				// The RxTracker analytics event fires after either branch, whatever the device
				// size.
				viewModel.fireAnalyticsFor(PharmacyMainMenuAnalyticsEvents.NavToRxTracker);
            }
        });

        pharmacyNotificationsSelection.setOnClickListener(new View.OnClickListener() {
			public void onClick(@NonNull final View view) {
				getScenario().sendStartNavigate(USAGE_CONTEXT_PHARMACY_NOTIFICATIONS, NAV_INDEX_AUTH_NOTIFICATIONS);
				invokePharmacyLauncher();
				Intent intent = PatientNotificationsActivity.buildIntent(view.getContext());
				startActivity(intent);
			}
		});

        prescriptionHistorySelection.setOnClickListener(new View.OnClickListener() {
			public void onClick(@NonNull final View view) {
				// Stored prescription-history filter preferences are cleared before the launcher
				// runs and the screen starts.
				getScenario().sendStartNavigate(USAGE_CONTEXT_PRESCRIPTION_HISTORY, NAV_INDEX_AUTH_RXHISTORY);
				PharmacyPreferences.clearPharmacyFilterSharedPreferences(getTaltelinContext());
				invokePharmacyLauncher();
				// The patient selector is set the same way as for the patient profile:
				// customer-type mode off, index 0, and a menu-option key naming this screen.
				getPharmacyUserRepo().setPatientSelectorInCustomerTypeMode(false);
				getPharmacyUserRepo().setPatientProfileIndexBeingUsed(0);
				getPharmacyUserRepo().setPreferenceMenuOptionSelected("pharmacyPrescriptionHistory");
				Intent intent = NewPrescriptionHistoryActivity.buildIntent(view.getContext());
				startActivity(intent);
			}
		});

		// The listener is attached even though setUpSettingsMenu hides this item on every resume.
		settingsSection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				invokePharmacyLauncher();
				startActivity(PharmacySettingsActivity.buildIntent(getActivity()));
			}
		});
	}

    /**
     * Runs the shared pharmacy launcher with a null argument and an empty bundle. It is called
     * before every navigation here except sign-in and sign-out.
     */
    protected void invokePharmacyLauncher() {
    	new PharmacyLauncher().launch(this.getActivity(), this.getTaltelinContext(), null,
                Bundle.EMPTY);
    }
    /**
	 * Hook responsible for updating the Pharmacy menu item visibility based on the users authentication status.
	 */
	protected void setupAuthenticationRequiredViews() {
		// setupRefillsMenuItem also switches the sign-in and sign-out buttons, easy fill and the
		// footer link, and it sets auto-refill visibility from the same sign-in check that
		// setupAutoRefillsMenuItem then repeats, so both leave the same result.
		setupRefillsMenuItem();
        setupAutoRefillsMenuItem();
		setupPatientProfileMenuItem();
        setupRxTrackerMenuItem();
        setupPharmacyNotificationsMenuItem();
        setupPrescriptionHistoryItem();
		setUpSettingsMenu();
	}

	private void setUpSettingsMenu(){
		// The settings entry is always hidden.
		settingsSection.setVisibility(View.GONE);
	}

	/**
	 * Signed in: sign-out, refills and auto refills are shown, and sign-in, easy fill and the
	 * footer link are hidden. A guest sees the reverse.
	 */
	private void setupRefillsMenuItem() {
		if (getPharmacyUserRepo().isUserPharmacySignedIn()) {
			signInAction.setVisibility(View.GONE);
			signOutAction.setVisibility(View.VISIBLE);
			easyFillSelection.setVisibility(View.GONE);
			refillsSelection.setVisibility(View.VISIBLE);
            autoRefillsSelection.setVisibility(View.VISIBLE);
			feedbackFooter.setLinkVisibility(false);
		} else {
			signInAction.setVisibility(View.VISIBLE);
			signOutAction.setVisibility(View.GONE);
			easyFillSelection.setVisibility(View.VISIBLE);
			refillsSelection.setVisibility(View.GONE);
            autoRefillsSelection.setVisibility(View.GONE);
			feedbackFooter.setLinkVisibility(true);
		}
	}

	private void setupPatientProfileMenuItem() {
		if (getPharmacyUserRepo().isUserPharmacySignedIn()) {
			patientProfileSelection.setVisibility(View.VISIBLE);
		} else {
			patientProfileSelection.setVisibility(View.GONE);
		}
	}

	private void setupAutoRefillsMenuItem() {
		if (getPharmacyUserRepo().isUserPharmacySignedIn()) {
			autoRefillsSelection.setVisibility(View.VISIBLE);
		} else {
			autoRefillsSelection.setVisibility(View.GONE);
		}
	}

    private void setupRxTrackerMenuItem() {
        // Both the feature flag and the sign-in state must be true; if either is false the item is
        // GONE.
        if (isRxTrackerEnabled() && getPharmacyUserRepo().isUserPharmacySignedIn()) {
            rxTrackerSelection.setVisibility(View.VISIBLE);
        } else {
            rxTrackerSelection.setVisibility(View.GONE);
        }
    }

    private void setupPharmacyNotificationsMenuItem() {
        if (getPharmacyUserRepo().isUserPharmacySignedIn()) {
            pharmacyNotificationsSelection.setVisibility(View.VISIBLE);
        } else {
            pharmacyNotificationsSelection.setVisibility(View.GONE);
        }
    }

	private void setupPrescriptionHistoryItem() {
		if (getPharmacyUserRepo().isUserPharmacySignedIn()) {
			prescriptionHistorySelection.setVisibility(View.VISIBLE);
		} else {
			prescriptionHistorySelection.setVisibility(View.GONE);
		}
	}

    /**
     * The repo is looked up from the Taltelin context on every call rather than cached in a field.
     */
    protected PharmacyUserRepo getPharmacyUserRepo() {
    	// Because the repo is looked up again on every call, each handler and visibility check
    	// sees the current sign-in state without any refresh step.
    	return PharmacyUserUtil.getPharmacyUserRepo(this.getTaltelinContext());
    }
}
