/*
 * Posts the opt-in choice to the server on a background thread, sending the cached profile's
 * preferred division number. It reports back to Callback through onPostExecute. With no profile or
 * no division number it fails without a network call. An ApplicationException from the post also
 * counts as failure.
 */
package com.taltelin.mobile.myaccount.ui.advertising_options;

import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.user.service.ws.CustomerProfileWebServiceAdapter;
import com.taltelin.mobile.util.app.ApplicationException;

class UpdatePreferenceTask extends AsyncTask<Boolean, Integer, UpdatePreferenceTask.ReturnValue> {

	private final CustomerProfileWebServiceAdapter customerProfileWebServiceAdapter;
	@NonNull
	private final TaltelinContext taltelinContext;

	@NonNull
	private final Callback callback;

	UpdatePreferenceTask(@NonNull TaltelinContext taltelinContext, @NonNull Callback callback) {
		this.taltelinContext = taltelinContext;
		this.callback = callback;

		this.customerProfileWebServiceAdapter = CustomerProfileWebServiceAdapter.getInstance();
	}

	@Override
	protected ReturnValue doInBackground(Boolean... params) {
		// Expects exactly one Boolean, the value to save.
		if(params.length != 1) {
			throw new IllegalArgumentException(
					UpdatePreferenceTask.class.getName() + " requires a single boolean as an" +
									" argument."
			);
		}

		boolean updatedValue = params[0];

		CustomerProfile customerProfile = CustomerProfileUtil.getCustomerProfile(taltelinContext);

		if(customerProfile != null && customerProfile.getPreferredDivisionNumber() != null) {
			try {
				customerProfileWebServiceAdapter.postPBAPChoice(
						taltelinContext,
						customerProfile.getPreferredDivisionNumber(),
						updatedValue
				);
				return new ReturnValue(true, updatedValue);
			} catch (ApplicationException ignored) {
				return new ReturnValue(false, updatedValue);
			}
		}
		return new ReturnValue(false, updatedValue);
	}

	@Override
	protected void onPostExecute(ReturnValue returnValue) {
		super.onPostExecute(returnValue);
		// Runs on the main thread, so the callback can touch views directly.
		if(returnValue.didSucceed) {
			callback.onSuccess(returnValue.updatedValue);
		} else {
			callback.onError();
		}
	}

	/**
	 * Carries the sent value along with the outcome so that onSuccess can store exactly what the
	 * server received.
	 */
	static class ReturnValue {
		private boolean didSucceed;
		private boolean updatedValue;

		ReturnValue(boolean didSucceed, boolean updatedValue) {
			this.didSucceed = didSucceed;
			this.updatedValue = updatedValue;
		}
	}

	interface Callback {
		void onSuccess(boolean updatedValue);
		void onError();
	}
}
