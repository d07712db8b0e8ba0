package com.taltelin.mobile.myaccount.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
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
import com.taltelin.mobile.fingerprint.FingerprintSigninManager;
import com.taltelin.mobile.service.ServiceHandlerListener;
import com.taltelin.mobile.user.TaltelinCredentials;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.impl.credentials.BasicAuthCredentials;
import com.taltelin.mobile.user.service.UpdateEmailAddressIntentService;
import com.taltelin.mobile.ui.util.GUIUtil;

/**
 * The profile email address fragment activity is the activity that contains the fragment for
 * changing the profile email address.
 */
public class ProfileEmailAddressFragmentActivity extends AbstractMenuFragmentActivity
    implements ProfileEmailAddressFragment.ProfileEmailAddressHost {

    /**
     * Builds the intent that starts this activity.
     */
    public static Intent buildProfileEmailAddressFragmentActivity(final Context context) {
        Intent intent = new Intent(context, ProfileEmailAddressFragmentActivity.class);
        return intent;
    }

    @NonNull
    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        return ApplicationNavigationFactory
                .getApplicationNavigationItemById(ApplicationNavigationItem.SETTINGS);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.menu_fragment_container_toolbar;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.profile_email_address_header);
        replaceDrawerIconWithBackButton();
        hideBottomNavigation();
        // The fragment is added only on first creation. After recreation, the fragment manager
        // restores it under "Primary", and replacing it again would discard the restored fragment
        // and its typed text.
        if (savedInstanceState == null) {
            FragmentHelper.replaceFragmentInActivity(this,
                    new ProfileEmailAddressFragment(), "Primary");
        }

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // The toolbar back arrow sends the same abandonment analytics as the hardware back button
        // before closing.
        if (menuItem.getItemId() == android.R.id.home) {
            handleBackPressedAction();
            super.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Shows a progress dialog when requesting data from remote source.
     * @param progressMessage The resource id for a message to be displayed
     */
    private void showProgressDialog(final int progressMessage) {

        // The cancel listener is empty, so cancelling the dialog does not stop the update request
        // that is already running.
        ProgressDialogFragment progressIndicator =
                ProgressDialogFragment.buildProgressDialogFragment(getString(progressMessage), dialogInterface -> {

        });
        // This tag must match the one hideProgressDialog looks up.
        progressIndicator.show(getSupportFragmentManager(), "ProgressDialog");
    }

    /**
     * Hides the progress dialog when request data from remote source is complete.
     */
    private void hideProgressDialog() {

        ProgressDialogFragment progressIndicator = (ProgressDialogFragment) getSupportFragmentManager()
                .findFragmentByTag("ProgressDialog");
        // The dialog is null when it was never shown or has already been dismissed, so an extra
        // call does nothing.
        if (progressIndicator != null) {
            progressIndicator.dismiss();
        }
    }

    /**
     * The service handler listener for putting email change form. It handle
     * return bundle to be a new email address from email change form considered as a success.
     */
    private static class PutEmailUpdateListener implements ServiceHandlerListener<ProfileEmailAddressFragmentActivity> {

        /**
         * Handles successful email change return
         */
        @Override
        public void onSuccess(final ProfileEmailAddressFragmentActivity activity,
                final Bundle extras) {
            activity.onEmailUpdateSuccess(extras);
        }

        /**
         * Handles an email change error.
         */
        @Override
        public void onError(final ProfileEmailAddressFragmentActivity activity,
                final String errorMessage) {
            activity.onEmailUpdateError(errorMessage);
        }

        @Override
        public void onAfterHandleMessage(
                final ProfileEmailAddressFragmentActivity activity,
                final Bundle extras) {
            activity.onEmailUpdateComplete(extras);
        }
    }

    /**
     * This handle the email change errors
     * @param errorMessage From onError in PutEmailUpdateListener
     */
    private void onEmailUpdateError(final String errorMessage) {
        // Shows the service's error message as a toast and reports it under the account
        // email-address page.
        ErrorMessenger.from(getTaltelinContext())
                .showToast(this, errorMessage,
                        ComponentName.AccountSummary.INSTANCE, AnalyticsPageName.Account.EmailAddress.INSTANCE,
                        ErrorEventConstants.PROFILE,
                        1,
                        AnalyticsObject.ErrorCategory.Account.INSTANCE);
    }

    /**
     * Hides the progress dialog once the request has been handled.
     * @param extras The result bundle, not used
     */
    private void onEmailUpdateComplete(final Bundle extras) {
        hideProgressDialog();
    }

    /**
     * This handle the email address change success
     * Part of PutEmailUpdateListener(), here we handle further success process
     * @param extras The result bundle holding the updated email address
     */
    private void onEmailUpdateSuccess(final Bundle extras) {
        // The stored fingerprint sign-in credentials no longer match the new email address
        FingerprintSigninManager.clearBasicAuthCredentials(getTaltelinContext());
        // The same key carries the address in the result intent below. If the bundle lacks it,
        // null is written into the profile, the credentials and the result.
        String updatedEmailAddress = extras.getString("UpdateEmailAddressKey");

        // Updates Customer Profile and basic auth user with the new email address
        updateUserProfile(updatedEmailAddress);

        // Shows a message to let the Customer know the email address has been successfully saved
        GUIUtil.displayMessage(this, R.string.profile_email_save_successful);

        // Return back to myAccount and updated email address notification in the account summary
        Intent returnIntent = new Intent();
        returnIntent.putExtra("UpdateEmailAddressKey",
                updatedEmailAddress);
        // The result must be set before finish() so that the starting activity receives RESULT_OK
        // with the new address.
        setResult(RESULT_OK, returnIntent);

        new AccountUpdateEvent(getTaltelinContext(),
                "account summary",
                "app:account:email-address",
                "account information").post();
        finish();
    }

    /**
     * Updates the customer profile and the stored basic auth credentials with the new email address
     * @param updatedEmailAddress The new email address
     */
    private void updateUserProfile(final String updatedEmailAddress) {

        CustomerProfile customerProfile = CustomerProfileUtil.getCustomerProfile(
                getTaltelinContext());
        // A missing cached profile is skipped here; only the credentials are updated.
        if (customerProfile != null) {
            customerProfile.setEmailAddress(updatedEmailAddress);
        }

        TaltelinCredentials currentUser = getTaltelinContext()
                .getComponent(TaltelinUserManagerComponent.class)
                .getCredentials("BASIC_AUTH_TYPE");
        // Only basic-auth credentials are rewritten. The stored password is kept and only the
        // username changes, so later basic-auth sign-in uses the new address.
        if (currentUser != null && currentUser instanceof BasicAuthCredentials) {
            getTaltelinContext().getComponent(TaltelinUserManagerComponent.class)
                    .putCredentials("BASIC_AUTH_TYPE",
                    new BasicAuthCredentials(updatedEmailAddress, ((BasicAuthCredentials)currentUser).getPassword()));
        }

        CustomerProfileUtil.setCustomerProfile(getTaltelinContext(), customerProfile);
    }

    @Override
    public void onSave(final String newEmailAddress) {
        // The dialog is hidden again in onEmailUpdateComplete. The service reports back through
        // the handler registered as "updateEmailAddress".
        showProgressDialog(R.string.profile_email_address_saving);
        startService(UpdateEmailAddressIntentService.buildUpdateEmailAddressIntentService(this,
                super.getHandlerManager().getServiceHandler("updateEmailAddress",
                        new PutEmailUpdateListener()), newEmailAddress));
    }

    @Override
    public void onBackPressed() {
        // Analytics are sent before super.onBackPressed, while the fragment is still findable
        // under "Primary".
        handleBackPressedAction();
        super.onBackPressed();
    }

    private void handleBackPressedAction(){
        Fragment frag = FragmentHelper.getCurrentFragment(this, "Primary");
        if (frag instanceof ProfileEmailAddressFragment) {
            ((ProfileEmailAddressFragment)frag).onBackPressedAction();
        }
    }
}
