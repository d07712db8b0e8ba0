package com.taltelin.mobile.pharmacy.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dynatrace.android.callback.Callback;
import com.taltelin.mobile.R;
import com.taltelin.mobile.fragments.common.FragmentHelper;
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.pharmacy.BasePharmacyFragmentActivity;
import com.taltelin.mobile.pharmacy.analytics.PharmacyAnalytics;
import com.taltelin.mobile.pharmacy.domain.Confirmation;
import com.taltelin.mobile.store.StoreDetailsHost;
import com.taltelin.mobile.util.log.Log;

import javax.inject.Inject;

/**
 * Hosts PharmacyConfirmationFragment. It implements StoreDetailsHost because the fragment casts
 * its activity to that interface on attach.
 */
public class PharmacyConfirmationFragmentActivity extends BasePharmacyFragmentActivity implements
        StoreDetailsHost {

	private static final String LOG_TAG = PharmacyConfirmationFragmentActivity.class
	        .getSimpleName();

	public static final String EXTRA_MESSAGE_TO_DISPLAY = "EXTRA_MESSAGE_TO_DISPLAY"; //$NON-NLS-1$

	public static final String EXTRA_PROMISE_TIME = "EXTRA_PROMISE_TIME"; //$NON-NLS-1$

	public static final String EXTRA_CONFIRMATION = "EXTRA_CONFIRMATION"; //$NON-NLS-1$

	private Confirmation confirmation;

	private String messageToDisplay;

	private String promiseTime;

	private PharmacyConfirmationFragment fragment;

	private int feature;

	@Inject
	public PharmacyAnalytics pharmacyAnalytics;

	/**
	 * Build an intent for launching {@link PharmacyConfirmationFragmentActivity} using easyfill.
	 * 
	 * @param context The current context.
	 * @param messageToDisplay The message to display.
	 * @param promiseTime The promise time.
	 * @param confirmation The confirmation data for easyfill submission.
	 * @param feature The source sub-feature passed on to the fragment.
	 * @return An intent suitable for starting the activity.
	 */
	public static Intent buildIntentEasyfill(Context context, String messageToDisplay,
	        String promiseTime, Confirmation confirmation, int feature) {
		Intent intent = new Intent(context, PharmacyConfirmationFragmentActivity.class);
		intent.putExtra(EXTRA_MESSAGE_TO_DISPLAY, messageToDisplay);
		intent.putExtra(EXTRA_PROMISE_TIME, promiseTime);
		intent.putExtra(EXTRA_CONFIRMATION, confirmation);
		// This key is a literal repeated in extractBaseExtras. The two must stay identical, or the
		// fragment receives 0.
		intent.putExtra("EXTRA_SOURCE_SUB_FEATURE", feature);
		return intent;
	}

	/**
	 * @return pharmacyAnalytics.getEasyfill();
	 */
	@SuppressWarnings("CPD-OFF")
	public PharmacyAnalytics.EasyFillScenario getAnalytics() {
		return pharmacyAnalytics.getEasyfill();
	}

	@SuppressWarnings("CPD-ON")

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Every lifecycle method here calls its Callback hook before super.
		Callback.onCreate(this);
		Log.v(LOG_TAG, "onCreate invoked");
		super.onCreate(savedInstanceState);
		setTitle(R.string.pharmacy_confirmation_heading_text);

		// The extras must be read before the fragment is built from them below.
		extractBaseExtras();
		getAnalytics().sendSubmitConfirmationInitApp();

		// After recreation the FragmentManager restores the fragment itself. Adding it again would
		// stack a second copy, so in that case it is only looked up by tag.
		if (savedInstanceState == null) {
			createNewFragment(messageToDisplay, promiseTime, feature);
		} else {
			getExistingFragment();
		}
	}

	@Override
	protected void onResume() {
		Callback.onResume(this);
		super.onResume();
	}

	@Override
	/**
	 * @return this activity's place in the navigation menu.
	 */
	@NonNull
	public ApplicationNavigationItem getNavigationMenuSelection() {
		return ApplicationNavigationFactory
		        .getApplicationNavigationItemById(ApplicationNavigationItem.PHARMACY);
	}

	@SuppressWarnings("CPD-START")
	/**
	 * Extract the base extras for the fragment.
	 */
	private void extractBaseExtras() {
		// Defaults to 0 when the extra is absent, and 0 is passed on to the fragment as is.
		feature = getIntent().getIntExtra("EXTRA_SOURCE_SUB_FEATURE", 0);
		messageToDisplay = getIntent().getStringExtra(EXTRA_MESSAGE_TO_DISPLAY);
		promiseTime = getIntent().getStringExtra(EXTRA_PROMISE_TIME);
		confirmation = (Confirmation) getIntent().getParcelableExtra(EXTRA_CONFIRMATION);
	}

	/**
	 * Create a new instance of {@link PharmacyConfirmationFragment}.
	 * 
	 * @param messageToDisplay The message to display.
	 * @param promiseTime The promise time.
	 * @param feature The feature identifier from the intent used to start this activity.
	 */
	private void createNewFragment(String messageToDisplay, String promiseTime, int feature) {
		// The fragment is added under the tag "Primary". getExistingFragment relies on that same
		// tag.
		fragment = createFragmentForEasyFill(messageToDisplay, promiseTime, feature);

		// Add the fragment to the activity.
		FragmentHelper.addFragmentToActivity(this, fragment, "Primary");
	}

	@SuppressWarnings("CPD-END")
	/**
	 * @param messageToDisplay The message to display.
	 * @param promiseTime The promise time.
	 * @param feature The source feature.
	 * @return The generated {@link PharmacyConfirmationFragment}.
	 */
	private PharmacyConfirmationFragment createFragmentForEasyFill(String messageToDisplay,
	        String promiseTime, int feature) {
		return PharmacyConfirmationFragment.buildFragmentEasyfill(messageToDisplay, promiseTime,
		        getIntent().<Confirmation> getParcelableExtra(EXTRA_CONFIRMATION), feature);
	}

	/**
	 * Get a pre-existing fragment from the FragmentManager.
	 */
	private void getExistingFragment() {
		// The tag must match the one used in createNewFragment, or this returns no fragment after
		// recreation.
		fragment = (PharmacyConfirmationFragment) FragmentHelper
		        .getFragmentByTag(this, "Primary");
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
