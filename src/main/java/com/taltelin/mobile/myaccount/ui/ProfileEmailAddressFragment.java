package com.taltelin.mobile.myaccount.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taltelin.mobile.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.FormFieldAbandonmentScenario;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.user.TaltelinCredentials;
import com.taltelin.mobile.user.TaltelinUserManagerComponent;
import com.taltelin.mobile.user.impl.credentials.BasicAuthCredentials;
import com.taltelin.mobile.ui.util.GUIUtil;
import com.taltelin.mobile.validation.EmailValidator;
import com.taltelin.mobile.validation.ValidatorCallback;

import org.apache.commons.lang3.StringUtils;

/**
 * This fragment provides the way for user to change their profile email address.
 */

public class ProfileEmailAddressFragment extends AbstractFragment implements ValidatorCallback {

    /**
     * The button used to save the update
     */
    private Button save;

    /**
     * The new profile email address
     */
    private EditText emailAddress;

    /**
     * The email validator to validate the new email is valid
     */
    private EmailValidator emailValidator;

    /**
     * A callback to return results of the update profile email address followings:
     * 1. new email address when successful update the profile email address
     */
    public interface ProfileEmailAddressHost {
        void onSave(String newEmailAddress);
    }

    /**
     * The host activity for this fragment
     */
    private ProfileEmailAddressHost host;


    /**
     * After user press Save button, we use host to call updateEmailAddress service to update email address
     * received a new email address
     * @param inflater The inflater to use to inflate the view
     * @param container The view group to hold the view for email address change
     * @param savedInstanceState Not used
     * @return The view for email change
     */
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        View fragmentView = inflater.inflate(R.layout.profile_email, container, false);
        configureFragmentView(fragmentView);

        return fragmentView;
    }

    /**
     * Configures the fragment view appropriately
     * @param fragmentView The view for the fragment
     */
    private void configureFragmentView(final View fragmentView) {

        save = fragmentView.findViewById(R.id.save);
        // Save disables itself on click so that a second tap cannot start another update while one
        // is running. The attached activity must implement ProfileEmailAddressHost, because
        // onAttach leaves host null otherwise.
        save.setOnClickListener(view -> {
            save.setEnabled(false);
            host.onSave(GUIUtil.getText(emailAddress));
        });
        // Starts disabled. Only validateAllFields turns it on, once the validator reports a valid
        // address.
        save.setEnabled(false);


        CustomerProfile customerProfile = CustomerProfileUtil.getCustomerProfile(getTaltelinContext());
        String currentAddress = "";
        if (customerProfile != null) {
            currentAddress = customerProfile.getEmailAddress();
        }
        // If the profile is missing or its email is null or empty, the signed-in basic-auth
        // username is shown instead. If neither exists, the field stays empty.
        if (StringUtils.isEmpty(currentAddress)) {
            if (getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).isAuthenticated()) {
                TaltelinCredentials currentUser = getTaltelinContext().getComponent(TaltelinUserManagerComponent.class).getCredentials("BASIC_AUTH_TYPE");
                if (currentUser instanceof BasicAuthCredentials) {
                    BasicAuthCredentials basicAuthCredentials = (BasicAuthCredentials) currentUser;
                    currentAddress = basicAuthCredentials.getUsername();
                }
            }
        }

        TextView currentAddressView = fragmentView.findViewById(R.id.current_email_address);
        currentAddressView.setText(currentAddress);

        this.emailAddress = fragmentView.findViewById(com.fredmeyer.mobile.R.id.email_address);

        // Passing this as the callback makes the validator call validateAllFields, which sets the
        // Save button state.
        emailValidator = new EmailValidator(emailAddress, null, true, this);
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "Profile";
    }

    /**
     * This setup host activity for this fragment.
     * @param activity The host activity
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // host is set only when the activity implements the interface. Unlike
        // ProfilePasswordFragment, this does not throw, so host can stay null.
        if (activity instanceof ProfileEmailAddressHost) {
            this.host = (ProfileEmailAddressHost)activity;
        }
    }

    @Override
    public void validateAllFields() {
        // Each validator call resets Save from the current validity. This is how Save comes back
        // on after the click handler disabled it.
        if (emailValidator.isValid()) {
            save.setEnabled(true);
        } else {
            save.setEnabled(false);
        }
    }

    /**
     * This function is used by ProfileEmailAddressFragmentActivity to inform about onBackPressed
     * and to send scenario analytics for the abandoned New Email Address form field.
     */
    protected void onBackPressedAction(){
        // Reports the New Email Address field as abandoned on every back press, whether or not
        // anything was typed.
        getTaltelinContext().getComponent(AnalyticsManager.class)
                .sendScenarioAnalytics(new FormFieldAbandonmentScenario(
                        AnalyticsPageName.Account.EmailAddress.INSTANCE, AnalyticsObject.FormFieldName.NewEmailAddress.INSTANCE,
                        AnalyticsObject.FormName.AccountInformation.INSTANCE));
    }
}
