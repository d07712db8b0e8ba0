package com.taltelin.mobile.myaccount.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;
import com.taltelin.mobile.fragments.common.AbstractFragment;
import com.taltelin.mobile.R;
import com.taltelin.mobile.analyticsmanager.AnalyticsManager;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.values.AnalyticsObject;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.FormFieldAbandonmentScenario;
import com.taltelin.mobile.customer.profile.model.CustomerProfile;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.ui.util.GUIUtil;
import com.taltelin.mobile.util.log.Log;
import com.taltelin.mobile.validation.ConfirmPasswordValidator;
import com.taltelin.mobile.validation.MinimumLengthTextValidator;
import com.taltelin.mobile.validation.PasswordValidator;
import com.taltelin.mobile.validation.ValidatorCallback;

import org.jetbrains.annotations.NotNull;

/**
 * The fragment that allows the customer to change their user password.
 */
public class ProfilePasswordFragment extends AbstractFragment implements ValidatorCallback {
    /**
     * A callback to return results to the host activity for following:
     * When customer wants to change the password
     */
    public interface ProfilePasswordHost {
        /**
         * Receives the raw text of both fields. The confirmation is not passed, because
         * validateAllFields only enables Save once it equals the new password.
         */
        void onPasswordChangePressed(final String currentPassword,
                final String newPassword);
    }

    /**
     * The log tag for this class.
     */
    private static final String LOG_TAG = "ProfilePasswordFragment";

    /**
     * The host activity for this fragment.
     */
    private ProfilePasswordHost host;

    @BindView(R.id.current_email_address)
    TextView currentEmailAddress;

    /**
     * The current password entered by the customer; it needs at least 1 character
     */
    @BindView(R.id.current_password)
    TextInputEditText currentPassword;

    @BindView(R.id.new_password)
    TextInputEditText newPassword;

    @BindView(R.id.confirm_password)
    TextInputEditText confirmPassword;

    private MinimumLengthTextValidator currentPasswordValidator;

    private PasswordValidator passwordValidator;

    private ConfirmPasswordValidator confirmPasswordValidator;

    @BindView(R.id.password_checklist_layout)
    View passwordChecklistView;

    @BindView(R.id.save)
    Button save;

    private AnalyticsObject.FormFieldName formFieldName;

    private Unbinder unbinder;

    /**
     * After user press Save button, we use host to call changePassword service to update password
     * @param inflater The inflater to use to inflate the view
     * @param container The view group to hold the view for password change
     * @param savedInstanceState Not used
     * @return The view for passowrd change
     */
    @Override
    public View onCreateView(@NotNull final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.profile_password, container, false);
        // The @BindView fields are valid only between this bind and unbinder.unbind() in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        configureFragmentView();
        return view;
    }

    @Override
    public String getAnalyticsFeatureName() {
        return "Profile";
    }

    /**
     * Make sure the host activity implements the interface
     * @param activity The host activity where the fragment is added
     */
    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Unlike the email fragment, a host without the interface fails here with
        // ClassCastException, so host is never null after onAttach.
        try {
            host = (ProfilePasswordHost)activity;
        } catch(ClassCastException e) {
            Log.e(LOG_TAG, activity.toString() + " must implement ProfilePasswordHost");
            throw new ClassCastException(activity.toString() + " must implement ProfilePasswordHost");
        }
    }

    /**
     * Configure the views before the customer starts entering there desired changes
     */
    private void configureFragmentView() {
        // Disables the Customer from saving until appropriate password information has been entered
        save.setEnabled(false);

        // Handle the Customer clicking the save button to update their password
        save.setOnClickListener(view -> {
            GUIUtil.hideSoftKeyboard(view);
            host.onPasswordChangePressed(currentPassword.getText().toString(),
                    newPassword.getText().toString());
        });

        // The current password needs at least 1 character; its actual value is checked only by the
        // service.
        currentPasswordValidator = new MinimumLengthTextValidator(currentPassword, null, 1, true, this);
        passwordValidator = new PasswordValidator();
        // The new-password validator drives the checklist view and is also given the confirm
        // field.
        passwordValidator.setPasswordChecklistView(newPassword, passwordChecklistView);
        passwordValidator.setContext(getContext());
        passwordValidator.setConfirmPasswordView(confirmPassword);
        // The confirm validator checks confirmPassword against newPassword.
        confirmPasswordValidator = new ConfirmPasswordValidator(confirmPassword, newPassword, null, this);

        // Setup the email address the user is signed in with
        CustomerProfile customerProfile = CustomerProfileUtil
                .getCustomerProfile(getTaltelinContext());
        // Shows empty text when no profile is cached.
        currentEmailAddress.setText(customerProfile == null ? "" : customerProfile.getEmailAddress());
    }

    /**
     * Perform necessary clean up actions when the password change request has finished
     */
    void onPasswordChangeRequestFinished() {
        // Only the confirm field is cleared; the current and new passwords keep their text. Save
        // stays disabled until the confirmation is retyped and validation passes again.
        save.setEnabled(false);
        confirmPassword.setText("");
    }

    @Override
    public void validateAllFields() {
        // Guards against validator calls while the views are unbound, either before bind or after
        // onDestroyView.
        if (save != null && newPassword != null && confirmPassword != null) {
            // All three validators must pass, and the new and confirm texts must be exactly equal.
            save.setEnabled(currentPasswordValidator.isValid() && passwordValidator.isValid(newPassword.getText().toString()) && confirmPasswordValidator.isValid()
                    && newPassword.getText().toString().equals(confirmPassword.getText().toString()));
        }
    }

    /**
     * Picks the field holding focus at back press. With no field focused, it reports
     * CurrentPassword.
     */
    private void getFormFieldName(){
        if (currentPassword != null && currentPassword.hasFocus()) {
            formFieldName = AnalyticsObject.FormFieldName.CurrentPassword.INSTANCE;
        } else if (newPassword != null && newPassword.hasFocus()) {
            formFieldName = AnalyticsObject.FormFieldName.NewPassword.INSTANCE;
        } else if (confirmPassword != null && confirmPassword.hasFocus()){
            formFieldName = AnalyticsObject.FormFieldName.ConfirmPassword.INSTANCE;
        } else {
            formFieldName = AnalyticsObject.FormFieldName.CurrentPassword.INSTANCE;
        }
    }

    /**
     * Called by the host activity when back is pressed, to send scenario analytics
     * for the abandoned password form field.
     */
    protected void onBackPressedAction(){

        // Must run first, since formFieldName is only set here and would otherwise be null.
        getFormFieldName();

        getTaltelinContext().getComponent(AnalyticsManager.class)
                .sendScenarioAnalytics(new FormFieldAbandonmentScenario(
                        AnalyticsPageName.Account.ChangePassword.INSTANCE, formFieldName,
                        AnalyticsObject.FormName.AccountInformation.INSTANCE));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
