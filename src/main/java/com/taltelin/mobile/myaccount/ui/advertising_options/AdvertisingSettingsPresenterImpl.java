/*
 * Tracks the user's opt-in choice. The initial value comes from the cached customer profile, and
 * toggles update a current value. Saving is offered only while the two differ. onSave shows
 * loading, posts an analytics event and runs an UpdatePreferenceTask. Its callbacks either write
 * the result into the cached profile and close the screen, or show an error. The view can be
 * detached while the task runs, so each callback checks it for null.
 */
package com.taltelin.mobile.myaccount.ui.advertising_options;

import androidx.annotation.NonNull;

import com.taltelin.mobile.analytics.events.settings.PBAPToggledEvent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.util.log.Log;

class AdvertisingSettingsPresenterImpl implements AdvertisingSettingsPresenter,
		UpdatePreferenceTask.Callback {

	@NonNull
	private final TaltelinContext taltelinContext;

	private AdvertisingSettingsView view;
	private boolean initialPreference;
	private boolean currentPreference;

	AdvertisingSettingsPresenterImpl(@NonNull TaltelinContext taltelinContext) {
		this.taltelinContext = taltelinContext;

		CustomerProfile profile = CustomerProfileUtil.getCustomerProfile(taltelinContext);
		// With no cached profile the user is treated as opted in, so a null profile gives true for
		// both values.
		initialPreference = profile == null || profile.isRelevantAdsOptIn();
		currentPreference = initialPreference;
	}

	@Override
	public void onAdvertisingOptInToggled(boolean currentlyOptedIn) {
		currentPreference = currentlyOptedIn;
		// For example, if initial is true, toggling to false shows Save, and toggling back to true
		// hides it again.
		view.showSaveAvailable(didInitialPreferenceChange());
	}

	@Override
	public void onSave() {
		// Requires an attached view, since view is used here without a null check.
		view.showLoading();
		doAnalyticsForPBAPToggle(currentPreference);
		// A new task is created for every save.
		new UpdatePreferenceTask(taltelinContext, this).execute(currentPreference);
	}

	@Override
	public void onAttachView(@NonNull AdvertisingSettingsView view) {
		this.view = view;
		view.showAdvertisingOptIn(currentPreference);
		view.showSaveAvailable(didInitialPreferenceChange());
	}

	@Override
	public void onDetachView() {
		view = null;
	}

	@Override
	public void onSuccess(boolean updatedValue) {
		CustomerProfile customerProfile = CustomerProfileUtil.getCustomerProfile(taltelinContext);
		if (customerProfile == null) {
			// If the profile has gone, the save is reported as an error even though the server
			// accepted it.
			onError();
			return;
		}

		customerProfile.setRelevantAdsOptIn(updatedValue);
		CustomerProfileUtil.setCustomerProfile(taltelinContext, customerProfile);

		if (view != null) {
			view.endLoading();
			view.exit();
		}
	}

	@Override
	public void onError() {
		Log.e("PBAP", "Failed to update customer's PBAP preference");

		if (view != null) {
			view.endLoading();
			view.showSaveErrorMessage();
		}
	}

	private void doAnalyticsForPBAPToggle(boolean advertisingIsOptedIn) {
		new PBAPToggledEvent(taltelinContext, advertisingIsOptedIn).post();
	}

	private boolean didInitialPreferenceChange() {
		return currentPreference != initialPreference;
	}

}
