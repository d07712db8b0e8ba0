/*
 * Hosts the advertising preference screen: onCreate swaps the drawer icon for a back button, hides
 * bottom navigation, binds optInLayout and adds an AdvertisingSettingFragment under the "Primary"
 * tag. That fragment drives saving through the host methods below. showLoading locks the
 * orientation and shows a progress dialog, and endLoading unlocks it and dismisses the dialog.
 * showSaveErrorMessage shows a snackbar over the bound content container, and exit closes the
 * screen.
 */
package com.taltelin.mobile.myaccount.ui.advertising_options;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fredmeyer.mobile.R;
import com.taltelin.mobile.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.mobile.fragments.common.FragmentHelper;
import com.taltelin.mobile.ui.dialog.ProgressDialogFragment;
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.analyticsmanager.ErrorMessenger;
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject;

/**
 * Activity for changing the user's advertising preferences
 */
public class AdvertisingSettingsActivity extends AbstractMenuFragmentActivity implements AdvertisingSettingFragment.AdvertisingSettingHost {

	/**
	 * Used only as the anchor view for the save-failure snackbar, so it must be bound before
	 * showSaveErrorMessage can run.
	 */
	@BindView(R.id.content_container)
	View optInLayout;

	private Unbinder binder;
	private ProgressDialogFragment progressDialog;


	/**
	 * Start the screen with this intent so the analytics feature and page names travel with it as
	 * extras.
	 */
	public static Intent buildIntent(@NonNull Context context) {
		return new Intent(context, AdvertisingSettingsActivity.class)
				.putExtra(
						"EXTRA_ANALYTICS_FEATURE_NAME",
						"my account"
				)
				.putExtra(
						"EXTRA_ANALYTICS_PAGE_NAME",
						"app:settings:advertising-preferences"
				);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		replaceDrawerIconWithBackButton();
		hideBottomNavigation();
		setTitle(com.taltelin.mobile.R.string.advertising_title);

		// Kept so onDestroy can clear optInLayout again through unbind.
		binder = ButterKnife.bind(this);

		setupFragment();
	}

	private void setupFragment() {
		AdvertisingSettingFragment currentFragment =
				(AdvertisingSettingFragment) FragmentHelper.getFragmentByTag(
						this,
						"Primary"
				);

		// If the fragment manager already holds a fragment under this tag, as it can when the
		// activity is recreated, a second copy is not added.
		if(currentFragment == null) {
			FragmentHelper.replaceFragmentInActivity(
					this,
					new AdvertisingSettingFragment(),
					"Primary"
			);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Clears the view reference bound in onCreate.
		binder.unbind();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's home item acts as back and just closes the screen.
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected int getLayoutId() {
		return com.taltelin.mobile.R.layout.menu_fragment_container_toolbar;
	}

	@Override
	public void showLoading() {
		// Locks the current orientation so a rotation cannot recreate the activity while a save is
		// in progress and lose the dialog reference.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
		progressDialog = ProgressDialogFragment.buildProgressDialogFragment(
				"Saving preferences",
				false
		);
		progressDialog.show(getSupportFragmentManager(), "SAVING_PROGRESS");
	}

	@Override
	public void endLoading() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		// Guards the case where endLoading runs without an earlier showLoading.
		if(progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void showSaveErrorMessage() {
		// Reports the failure under the My Account component, the advertising preferences page and
		// the account error category.
		ErrorMessenger.from(getTaltelinContext()).showSnackbar(
				optInLayout,
				com.taltelin.mobile.R.string.advertising_settings_save_failed_message,
				ComponentName.MyAccount.INSTANCE,
				AnalyticsPageName.Settings.AdvertisingPreferences.INSTANCE,
				ErrorEventConstants.PROFILE,
				-1,
				AnalyticsObject.ErrorCategory.Account.INSTANCE
		);
	}

	@Override
	@NonNull
	public ApplicationNavigationItem getNavigationMenuSelection() {
		// Keeps Settings as the highlighted entry in the navigation menu.
		return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.SETTINGS);
	}

	@Override
	public void exit() {
		finish();
	}
}
