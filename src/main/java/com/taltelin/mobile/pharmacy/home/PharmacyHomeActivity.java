/*
 * Pharmacy entry screen that resets per-session pharmacy state and shows a phone or tablet menu
 * fragment. onCreate records whether the launch came from the app home page, which selects the
 * SourceActivity. It then clears saved patient, guest and billing choices, and signs out of the
 * pharmacy if the user repo has no patient profiles. On first creation only, it adds a menu
 * fragment chosen by device size. In-store mode handling is handed to the injected
 * InStoreComponentUtils on create, on state save and on back press, and each lifecycle override
 * reports to Callback before calling super.
 */
package com.taltelin.mobile.pharmacy.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dynatrace.android.callback.Callback;
import com.taltelin.mobile.R;
import com.taltelin.mobile.banner.Banners;
import com.taltelin.mobile.fragments.common.FragmentHelper;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.instore.utils.InStoreComponentUtils;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.common.SourceActivity;
import com.taltelin.mobile.pharmacy.domain.patient.PatientProfile;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserUtil;
import com.taltelin.mobile.pharmacy.preferences.PharmacyPreferences;
import com.taltelin.mobile.util.LayoutTypeSpecifications;
import com.taltelin.mobile.util.log.Log;

import java.util.List;

import javax.inject.Inject;

/**
 * This activity provides a starting place for the Pharmacy navigation.
 */
public class PharmacyHomeActivity extends BasePharmacyFragmentActivity {
	
	/**
	 * Intent extra key; only buildPharmacyHomeActivityFromHome puts it, with the value true.
	 */
	private static final String INTENT_FROM_HOME_PAGE = "INTENT_FROM_HOME_PAGE";
	
	private static final String LOG_TAG = "PharmacyHomeActivity";
	
    private AbstractPharmacyHomeFragment fragment;
    
    /**
     * Boxed, but it is filled from getBooleanExtra, which returns a primitive, so it is non-null
     * once onCreate has run.
     */
    private Boolean sourceActivityIsHome;

    /**
     * Defaults to the pharmacy home page and is replaced only when the launch intent carries
     * INTENT_FROM_HOME_PAGE set to true.
     */
    private SourceActivity sourceActivity = SourceActivity.PharmacyHomePage.INSTANCE;
	
	/**
	 * No extra is added, so onCreate reads false and keeps the PharmacyHomePage source.
	 */
	public static Intent buildPharmacyHomeActivity(Context context) {
		return new Intent(context, PharmacyHomeActivity.class);
	}

    public static Intent buildPharmacyHomeActivityFromHome(Context context){
        Intent intent = new Intent(context, PharmacyHomeActivity.class);
        intent.putExtra(INTENT_FROM_HOME_PAGE, true);
        return intent;
    }

    /**
     * Package-visible so the activity's members injector can assign it; it must be set before
     * onCreate reaches handleOnCreate, or that call throws NullPointerException.
     */
    @Inject
    InStoreComponentUtils inStoreComponentUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override below follows this order: report to Callback first, then run the
        // superclass logic.
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);
        
        // A missing extra reads as false, so plain launches count as coming from the pharmacy home
        // page.
        sourceActivityIsHome = getIntent().getBooleanExtra(INTENT_FROM_HOME_PAGE, false);

        if(sourceActivityIsHome) {
        	sourceActivity = SourceActivity.ApplicationHomeWidget.INSTANCE;
        }

        setTitle(R.string.action_bar_pharmacy_home_screen);

        // These resets are not guarded by savedInstanceState, so they also run when the activity
        // is recreated, for example after rotation; selected patient and order type go back to 0
        // each time.
        PharmacyPreferences.clearPharmacyHiddenCheckedSharedPreference(getTaltelinContext());
        PharmacyPreferences.clearPharmacyIsGuestPatientDetails(getTaltelinContext());
        PharmacyPreferences.clearPatientBillingAndShippingDetails(getTaltelinContext());
        PharmacyPreferences.setPharmacyPatientSelected(getTaltelinContext(), 0);
        PharmacyPreferences.setPharmacyPatientOrderTypeSelected(getTaltelinContext(), 0);
        
        List<PatientProfile> inMemoryPatientProfiles = PharmacyUserUtil.getPharmacyUserRepo(getTaltelinContext()).getPatientProfiles();
        // A null list and an empty list are handled the same way, by signing out of the pharmacy.
        if (inMemoryPatientProfiles == null || inMemoryPatientProfiles.size() == 0) {
            Log.v(LOG_TAG, "onCreate invoked with empty inMemory PatientProfiles: need to signOut");
            PharmacyUserUtil.getPharmacyUserRepo(getTaltelinContext()).signOutOfPharmacy();
        }

        // On recreation the fragment manager restores the earlier fragment, so adding again would
        // stack a duplicate; in that case the fragment field stays null.
        if (null == savedInstanceState) {
            // Small devices get the phone menu and all others the tablet menu; both are built from
            // the banner looked up by the current banner key.
            if(LayoutTypeSpecifications.isThisDeviceSmall(this)) {
                fragment = PharmacyMenuPhoneFragment.buildHomeFragment(Banners.fromKey(getTaltelinContext().getBanner().getBannerKey()));
            } else {
                fragment = PharmacyMenuTabletFragment.buildHomeFragment(Banners.fromKey(getTaltelinContext().getBanner().getBannerKey()));
            }
            // Added under the tag "Primary", which is how it can be found again later.
            FragmentHelper.addFragmentToActivity(PharmacyHomeActivity.this, fragment, "Primary");
        }


        // Runs on every creation and receives the saved bundle, which may be null, so it can read
        // back what saveTo wrote in onSaveInstanceState.
        inStoreComponentUtils.handleOnCreate(this, savedInstanceState);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the inherited isInStoreMode flag in the bundle after the superclass has saved its
        // own state.
        inStoreComponentUtils.saveTo(isInStoreMode, outState);
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, back uses the default handling; otherwise it starts the app home
        // activity instead of finishing this one.
        if(this.isNavigationDrawerOpen()) {
        	super.onBackPressed();
        }
        else {
            Intent orderIntent = HomeActivity.Companion.buildHomeActivityIntent(this.getApplicationContext());
            startActivity(orderIntent);
        }
        // Runs in both branches, after either the default back handling or the start of the home
        // activity.
        inStoreComponentUtils.handleBackPressed(isInStoreMode, this);
    }

    @Override
    protected void onDestroy() {
        Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Callback.onPause(this);
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        Callback.onPostCreate(this);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        Callback.onResume(this);
        super.onResume();
    }

    @Override
    protected void onStart() {
        Callback.onStart(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        Callback.onStop(this);
        super.onStop();
    }

}
