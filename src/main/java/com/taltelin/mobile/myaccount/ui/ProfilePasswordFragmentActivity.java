/*
 * Lets the user change their password: the hosted fragment gathers the old and new passwords and
 * calls onPasswordChangePressed, which starts a customer profile intent service and shows a
 * progress dialog. The service's reply reaches a static listener through the handler manager's
 * "PASSWORD_CHANGE" handler. That listener routes success, a refused change or an error back to
 * the activity, and afterwards hides the dialog through onAfterHandleMessage. The fragment is
 * looked up by the "Primary" tag and the dialog by the "password" tag, so each tag must match
 * where it is set and where it is read.
 */
package com.taltelin.mobile.myaccount.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.taltelin.mobile.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.mobile.fragments.common.FragmentHelper;
import com.taltelin.mobile.ui.dialog.ProgressDialogFragment;
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analytics.events.myaccount.AccountUpdateEvent;
import com.taltelin.mobile.analyticsmanager.ErrorMessenger;
import com.taltelin.mobile.analyticsmanager.HttpErrorEvent.ErrorEventConstants;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.user.service.CustomerProfileIntentService;
import com.taltelin.mobile.ui.util.GUIUtil;

/**
 * {@link ProfilePasswordFragmentActivity} hosts the {@link ProfilePasswordFragment}
 * and submits password change requests.
 */
public class ProfilePasswordFragmentActivity extends AbstractMenuFragmentActivity implements
		ProfilePasswordFragment.ProfilePasswordHost {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		replaceDrawerIconWithBackButton();

		hideBottomNavigation();

        // The fragment is added only when there is no saved state, so a fragment restored after
        // recreation keeps its state instead of being swapped for a new one.
        if(savedInstanceState == null){
            FragmentHelper.replaceFragmentInActivity(
                    ProfilePasswordFragmentActivity.this,
                    new ProfilePasswordFragment(),
                    "Primary");
        }
	}

    @Override
    protected void onResume() {
        super.onResume();
        // Setting the title here reapplies it each time the screen comes back to the foreground.
        setTitle(R.string.action_bar_profile_password);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean result = true;

        // The toolbar's up arrow acts like the back key. The fragment is told first, then
        // super.onBackPressed is called directly rather than this class's onBackPressed, so
        // handleBackPressedAction runs once, not twice.
        if (item.getItemId() == android.R.id.home) {
            handleBackPressedAction();
            super.onBackPressed();
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

	@Override
	@NonNull
	public ApplicationNavigationItem getNavigationMenuSelection() {
		return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.SETTINGS);
	}

	private void onSuccessfulPasswordChange() {
        // The cast relies on the fragment added under "Primary" in onCreate still being current.
        // The fragment is told the request finished before the confirmation message, the analytics
        // event and finish close the screen.
        ProfilePasswordFragment fragment = (ProfilePasswordFragment) FragmentHelper.getCurrentFragment(
				this, "Primary");
		fragment.onPasswordChangeRequestFinished();
        GUIUtil.displayMessage(this, R.string.profile_password_saved);
        new AccountUpdateEvent(getTaltelinContext(), "account summary", "app:account:change-password", "account information")
				.post();
		finish();
	}

	/**
	 * A refused change keeps the screen open: the fragment is told the request finished and the
	 * server's reason is shown as a toast tagged with account-error analytics data.
	 */
	private void onUnsuccessfulPasswordChange(String reason) {
        ProfilePasswordFragment fragment = (ProfilePasswordFragment) FragmentHelper.getCurrentFragment(
				this, "Primary");
		fragment.onPasswordChangeRequestFinished();

		ErrorMessenger.from(getTaltelinContext()).showToast(this, reason,
                ComponentName.AccountSummary.INSTANCE,
                AnalyticsPageName.Account.ChangePassword.INSTANCE, ErrorEventConstants.PROFILE, 1, AnalyticsObject.ErrorCategory.Account.INSTANCE);
	}

	/**
	 * Unlike a refused change, a service error does not notify the fragment; only the error code
	 * is shown, with the same analytics data.
	 */
	private void onPasswordChangeError(String errorMessage) {
		ErrorMessenger.from(getTaltelinContext()).showToast(this, errorMessage,
				ComponentName.AccountSummary.INSTANCE, AnalyticsPageName.Account.ChangePassword.INSTANCE,
				ErrorEventConstants.PROFILE, 1, AnalyticsObject.ErrorCategory.Account.INSTANCE);
	}

	/**
	 * Reached through onAfterHandleMessage after the outcome callbacks, so the dialog from
	 * onPasswordChangePressed is dismissed whether the change succeeded, was refused or failed.
	 */
	private void onPasswordChangeAttemptComplete() {
        hideProgressDialog();
	}

	@Override
    public void onPasswordChangePressed(String oldPasswordText, String newPasswordText) {
        // The stored profile's email address serves as the user name. When no profile is stored,
        // no request is sent and no dialog appears.
        CustomerProfile customerProfile = CustomerProfileUtil
                .getCustomerProfile(getTaltelinContext());
        if (customerProfile != null) {
            String userName = customerProfile.getEmailAddress();

            ServiceHandlerListener listener = new PostPasswordListener();
            // Registering the handler under "PASSWORD_CHANGE" with this listener is what lets the
            // reply reach PostPasswordListener with this activity as host.
            Intent updatePasswordIntent = CustomerProfileIntentService.buildPostPasswordIntent(
					this, getHandlerManager().getServiceHandler(
							"PASSWORD_CHANGE", listener), userName, oldPasswordText,
                    newPasswordText);
            startService(updatePasswordIntent);
            // The dialog is tagged "password" so that hideProgressDialog can find it later.
            showProgressDialog(R.string.profile_password_saving);
        }
    }

    private void showProgressDialog(int message) {
        // The cancel callback is empty, so cancelling the dialog does not stop the request.
        ProgressDialogFragment fragment = ProgressDialogFragment.buildProgressDialogFragment(getString(message), dialogInterface -> {});
        fragment.show(getSupportFragmentManager(), "password");
    }

    private void hideProgressDialog() {
        // Null when no dialog with this tag is attached, for example if it was never shown;
        // dismissal is then skipped.
        DialogFragment progressDialog = (ProgressDialogFragment) getSupportFragmentManager().findFragmentByTag("password");
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
	}

	/**
	 * Static, so it keeps no reference to an activity instance; each callback receives the current
	 * host instead.
	 */
	private static class PostPasswordListener implements
			ServiceHandlerListener<ProfilePasswordFragmentActivity> {

		@Override
		public void onSuccess(ProfilePasswordFragmentActivity host, Bundle data) {

			// The reply's "success" flag picks the branch, and a missing flag reads as false,
			// which takes the refused path. "reason" is read only in that case.
			boolean updated = data
					.getBoolean("success");
			if (updated) {
				host.onSuccessfulPasswordChange();
			} else {
				String reason = data
						.getString("reason");
				host.onUnsuccessfulPasswordChange(reason);
			}
		}

		@Override
		public void onError(ProfilePasswordFragmentActivity host, String errorCode) {
			host.onPasswordChangeError(errorCode);
		}

		@Override
		public void onAfterHandleMessage(ProfilePasswordFragmentActivity host,
				Bundle data) {
			host.onPasswordChangeAttemptComplete();
		}

	}

	@Override
	public void onBackPressed() {
		ProfilePasswordFragmentActivity.this.handleBackPressedAction();
		super.onBackPressed();
	}

	/**
	 * The type is checked before casting because the tagged fragment may be absent or of another
	 * class; only a ProfilePasswordFragment gets onBackPressedAction.
	 */
	private void handleBackPressedAction(){
		Fragment fragment = FragmentHelper.getCurrentFragment(this, "Primary");
		if (fragment != null && fragment instanceof ProfilePasswordFragment) {
			((ProfilePasswordFragment) fragment).onBackPressedAction();
		}
	}
}
