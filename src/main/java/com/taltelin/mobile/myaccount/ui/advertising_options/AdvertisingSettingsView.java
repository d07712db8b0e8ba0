/*
 * Screen actions the presenter calls to update what the user sees and to close the screen.
 */
package com.taltelin.mobile.myaccount.ui.advertising_options;

public interface AdvertisingSettingsView {

	void showAdvertisingOptIn(boolean currentlyOptedIn);
	void showSaveAvailable(boolean show);
	void showLoading();
	void endLoading();
	void showSaveErrorMessage();
	void exit();

}
