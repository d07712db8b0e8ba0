/*
 * Shows a dialog for fingerprint enrollment or authorization and reports outcomes to a
 * ResultListener. build stores the mode and display overrides in the argument bundle and sets the
 * listener on the field. onCreate reads the mode back, and onCreateView binds the views and
 * applies each override text, falling back to a string resource. The injected presenter is
 * attached in onViewCreated, told on resume whether the mode is AUTHORIZE, told on stop, and
 * detached in onDestroyView. In between it calls the show methods, which change the status icon
 * and the instruction text and color. The listener is kept only in a field, not in the arguments.
 */
package com.taltelin.mobile.fingerprint;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dynatrace.android.callback.Callback;
import com.taltelin.mobile.R;
import com.taltelin.mobile.util.StringUtil;

import dagger.android.support.DaggerAppCompatDialogFragment;

import java.util.Objects;

import javax.inject.Inject;

/**
 * UI of fingerprint sign in process.
 *
 */
public class FingerprintSigninFragment extends DaggerAppCompatDialogFragment implements
    FingerprintSigninContract.View, View.OnClickListener {

    public static final String TAG = "FingerprintFragment";

    /**
     * Keys of the argument bundle. onCreate reads the mode with the literal "ARG_MODE", so that
     * string and this constant's value must stay equal.
     */
    private static final String ARG_MODE = "ARG_MODE";
    private static final String ARG_DISPLAY_OVERRIDES = "ARG_DISPLAY_OVERRIDES";
    /**
     * Package-private so the members injector in this package can assign it; it is set before
     * onViewCreated uses it.
     */
    @Inject
    FingerprintSigninContract.Presenter presenter;

    /**
     * Restored from the arguments in onCreate. The listener, by contrast, has no copy in the
     * bundle.
     */
    private FingerPrintSignInMode mode;
    private FingerprintSigninFragment.ResultListener listener;


    /**
     * Resolved from color resources in onCreate and used to tint both the status icon and the
     * instruction text.
     */
    int successGreen;
    int errorRed;

    private ImageView statusImage;
    private TextView instruction;
    private Button cancelButton;
    private TextView message;
    /**
     * Set in onCreateView to either the override or the default lockout string, and shown later
     * only by showLockOutMessage.
     */
    private String lockoutMessage;
    private TextView title;

    /**
     * Builds a new instance of Fingerprint authorization dialog fragment.
     */
    @NonNull
    public static FingerprintSigninFragment build(@NonNull FingerPrintSignInMode mode,
                                                  @NonNull FingerprintSigninFragment.ResultListener listener,
                                                  @Nullable FingerprintDisplay overrides) {
        // A null listener fails here with a NullPointerException. A null overrides object is
        // replaced by a default FingerprintDisplay, so onCreateView can call its getters without a
        // null check.
        Objects.requireNonNull(listener);
        FingerprintDisplay fragmentOverrides = overrides;
        if (overrides == null) {
            fragmentOverrides = new FingerprintDisplay();
        }

        FingerprintSigninFragment fragment = new FingerprintSigninFragment();
        fragment.setResultsListener(listener);
        Bundle arguments = new Bundle();
        // putSerializable takes only Serializable values, so both the mode enum and
        // FingerprintDisplay are stored in serialized form.
        arguments.putSerializable(ARG_MODE, mode);
        arguments.putSerializable(ARG_DISPLAY_OVERRIDES, fragmentOverrides);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Reads the sign in mode from the arguments and resolves the status colors.
     * @param savedInstanceState the saved instance state
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by build; if getArguments returned null, this line would throw.
        mode = (FingerPrintSignInMode) getArguments().getSerializable("ARG_MODE");
        successGreen = ContextCompat.getColor(getContext(), R.color.success_green);
        errorRed = ContextCompat.getColor(getContext(), R.color.fingerprint_icon_error);
    }

    /**
     * @param listener receives the sign in results
     */
    public void setResultsListener(@NonNull FingerprintSigninFragment.ResultListener listener) {
        Objects.requireNonNull(listener);
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
                             @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching to the parent; the dialog fragment adds it
        // itself.
        View view = layoutInflater.inflate(R.layout.fingerprint_login, viewGroup, false);
        statusImage = (ImageView) view.findViewById(R.id.fingerprint_signin_image);
        instruction = (TextView) view.findViewById(R.id.fingerprint_signin_instruction);
        cancelButton = (Button) view.findViewById(R.id.fingerprint_signing_btn_cancel);
        message = (TextView) view.findViewById(R.id.fingerprint_signin_message);
        title = (TextView) view.findViewById(R.id.fingerprint_signin_title);
        FingerprintDisplay fragmentOverrides =
            (FingerprintDisplay) getArguments().getSerializable(ARG_DISPLAY_OVERRIDES);

        // A non-blank override message wins in either mode. Otherwise ENROLL falls back to the
        // enroll message and any other mode to the auth message.
        if (mode == FingerPrintSignInMode.ENROLL) {
            setMessage(fragmentOverrides.getMessage(), R.string.fingerprint_enroll_message);
        } else {
            setMessage(fragmentOverrides.getMessage(), R.string.fingerprint_auth_message);
        }

        // Each of these also falls back to a resource string when the override is null or blank;
        // for example, a button text of "  " becomes fingerprint_use_password.
        setTitle(fragmentOverrides.getTitle());
        setCancelButtonText(fragmentOverrides.getButtonText());
        setLockoutMessage(fragmentOverrides.getLockoutMessage());
        return view;
    }

    private void setLockoutMessage(String lockoutMessage) {
        // Only stores the text, because the lockout message is displayed later when the presenter
        // asks for it.
        if(StringUtil.isNullOrBlank(lockoutMessage)) {
            this.lockoutMessage = getString(R.string.fingerprint_touch_sensor_lockout);
        } else {
            this.lockoutMessage = lockoutMessage;
        }
    }

    private void setMessage(String configMessage, int messageResource) {
        if (StringUtil.isNullOrBlank(configMessage)) {
            message.setText(messageResource);
        } else {
            message.setText(configMessage);
        }
    }

    private void setTitle(String configTitle) {
        if (StringUtil.isNullOrBlank(configTitle)) {
            title.setText(R.string.fingerprint_title);
        } else {
            title.setText(configTitle);
        }
    }

    private void setCancelButtonText(String configButtonText) {
        if (StringUtil.isNullOrBlank(configButtonText)) {
            cancelButton.setText(R.string.fingerprint_use_password);
        } else {
            cancelButton.setText(configButtonText);
        }

        // The click listener is attached here, so the cancel button responds only once
        // onCreateView has run.
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attached only after the views are bound, so presenter callbacks into the show methods
        // find non-null views. detachView in onDestroyView ends this pairing.
        presenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter receives true only in AUTHORIZE mode and false in ENROLL mode.
        presenter.onResumed(mode == FingerPrintSignInMode.AUTHORIZE);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStopped();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Only ENROLL reports a cancel to the listener; cancelling in AUTHORIZE mode tells the
        // listener nothing.
        if (mode == FingerPrintSignInMode.ENROLL) {
            listener.onEnrollDismissed();
        }
    }

    @Override
    public void onClick(View view) {
        Callback.onClick_ENTER(view);
        // Cancelling the dialog goes through onCancel, so in ENROLL mode the cancel button ends in
        // onEnrollDismissed. The Callback calls around it bracket the click for the Dynatrace
        // library.
        getDialog().cancel();
        Callback.onClick_EXIT();
    }

    /**
     * Result listener interface that allows its implementation to respond to succeeded and
     * dismissed events.
     */
    public interface ResultListener {
        /**
         * Implementation specific response to fingerprint authorization sign in success.
         */
        void onAuthSucceeded();
        /**
         * Implementation specific response to an invalid fingerprint.
         */
        void onFingerprintInvalid();
        /**
         * Implementation specific response to fingerprint enroll success.
         */
        void onEnrollSucceeded();
        /**
         * Implementation specific response to fingerprint enroll dismissed.
         */
        void onEnrollDismissed();
    }

    /**
     * The initialization mode for this fragment instance.
     */
    public enum FingerPrintSignInMode {
        /**
         * One time fingerprint enrollment.
         */
        ENROLL,
        /**
         * To go through authorization of fingerprint to facilitate sign in.
         */
        AUTHORIZE
    }

    @Override
    public void showFingerprintInvalid() {
        setErrorImageView();
        instruction.setText(getResources().getString(R.string.fingerprint_touch_sensor_error));
        instruction.setTextColor(errorRed);
        // Of the show methods, only this one and the success path call the listener; the other
        // error displays only change the view.
        listener.onFingerprintInvalid();
    }

    @Override
    public void showFingerprintSuccess() {
        statusImage.setImageResource(R.drawable.ic_fingerprint_success);
        statusImage.setColorFilter(successGreen);
        instruction.setText(R.string.msg_fingerprint_auth_success);
        instruction.setTextColor(successGreen);
        // Waits 1000 ms so the success state stays visible before the dismiss. If the fragment
        // manager is gone by then, both the dismissal and the listener call are skipped.
        // dismissAllowingStateLoss lets the dismiss go through even after state was saved, and the
        // listener is told only after it.
        statusImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getFragmentManager() != null) {
                    dismissAllowingStateLoss();
                    switch (mode) {
                        case ENROLL:
                            listener.onEnrollSucceeded();
                            break;
                        case AUTHORIZE:
                            listener.onAuthSucceeded();
                            break;
                        default:
                            break;
                    }
                }
            }
        }, 1000);
    }

    /**
     * Shared by the error methods, so every error shows the same icon and red tint.
     */
    private void setErrorImageView() {
        statusImage.setImageResource(R.drawable.ic_touch_alert_error);
        statusImage.setColorFilter(errorRed);
    }

    @Override
    public void showErrorMessage(@NonNull CharSequence message) {
        setErrorImageView();
        instruction.setText(message);
        instruction.setTextColor(errorRed);
    }

    @Override
    public void showGeneralErrorMessage() {
        setErrorImageView();
        instruction.setText(getString(R.string.fingerprint_general_error));
        instruction.setTextColor(errorRed);
    }

    @Override
    public void showLockOutMessage() {
        setErrorImageView();
        instruction.setText(lockoutMessage);
        instruction.setTextColor(errorRed);
    }

    @Override
    public void showShowFingerPrintAddedError() {
        setErrorImageView();
        instruction.setText(getString(R.string.new_fingerprint_enrolled_description));
    }
}
