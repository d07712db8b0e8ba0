package com.taltelin.mobile.myaccount.ui.advertising_options;

import com.google.gson.annotations.Expose;

/**
 * The object that is used to send an advertising preference to the server
 */
public class AdvertisingPreferenceRequest {

	@Expose
	private final String divisionNumber;
	@Expose
	private final boolean relevantAdsOptIn;

	public AdvertisingPreferenceRequest(String divisionNumber, boolean relevantAdsOptIn) {
		this.divisionNumber = divisionNumber;
		this.relevantAdsOptIn = relevantAdsOptIn;
	}

	public boolean isOptedIn() {
		return relevantAdsOptIn;
	}

}
