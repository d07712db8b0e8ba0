/*
 * Calls the view layer makes for toggles, saves, and attaching or detaching itself.
 */
package com.taltelin.mobile.myaccount.ui.advertising_options;

import androidx.annotation.NonNull;

public interface AdvertisingSettingsPresenter {

	void onAdvertisingOptInToggled(boolean currentlyOptedIn);

	void onSave();

	void onAttachView(@NonNull AdvertisingSettingsView view);

	void onDetachView();

}
