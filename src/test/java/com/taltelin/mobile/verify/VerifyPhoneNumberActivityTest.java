/*
 * Drives the mobile-number screen through the account hub's phone row, with a signed-in customer
 * and the test backend's text outbox. controllerFromAccountHub opens the hub, taps the row and
 * builds the screen from the intent started for a result, idling the main looper after each step.
 * field() reaches the text box inside a design-system input, and mobileOnProfile reads the stored
 * number to confirm what the backend saved.
 */
package com.taltelin.mobile.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.customer.profile.util.CustomerProfileUtil;
import com.taltelin.mobile.myaccount.ui.MyAccountActivity;
import com.taltelin.mobile.verify.phone.ui.VerifyPhoneNumberActivity;
import com.taltelin.mobile.verify.phone.ui.VerifyPhoneViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Verifying or deleting the mobile number, opened from the account hub's Mobile Number row,
 * against the stand-in, which texts the codes (the first a fresh stand-in texts is 394738).
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyPhoneNumberActivityTest extends BackendTestSupport {

    private static VerifyPhoneNumberActivity openFromAccountHub() {
        return controllerFromAccountHub().get();
    }

    /**
     * Used directly when a test needs the controller to recreate the activity. openFromAccountHub
     * only unwraps it.
     */
    private static ActivityController<VerifyPhoneNumberActivity> controllerFromAccountHub() {
        MyAccountActivity hub = Robolectric.buildActivity(MyAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAccountActivity.class)).setup().get();
        // Idling runs the work the hub posted to the main looper, so its phone row is ready before
        // the tap.
        idle();
        hub.findViewById(R.id.my_account_phone).performClick();
        // The hub starts the screen for a result, so the intent is taken from the for-result
        // queue.
        Intent intent = shadowOf(hub).getNextStartedActivityForResult().intent;
        ActivityController<VerifyPhoneNumberActivity> controller = Robolectric.buildActivity(VerifyPhoneNumberActivity.class, intent).setup();
        idle();
        return controller;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text field of a design-system input. */
    private static EditText field(View root, int id) {
        // Precondition: the id must name an EditText, or a ViewGroup with one somewhere inside it.
        // Each pass steps into the first child that is, or contains, an EditText, and the walk
        // ends at the first one found depth-first.
        View view = root.findViewById(id);
        while (!(view instanceof EditText)) {
            ViewGroup group = (ViewGroup) view;
            View next = null;
            for (int i = 0; i < group.getChildCount() && next == null; i++) {
                View child = group.getChildAt(i);
                if (child instanceof EditText || child instanceof ViewGroup && hasEditText((ViewGroup) child)) {
                    next = child;
                }
            }
            view = next;
        }
        return (EditText) view;
    }

    /**
     * A depth-first search that returns true as soon as any descendant is an EditText.
     */
    private static boolean hasEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText || child instanceof ViewGroup && hasEditText((ViewGroup) child)) {
                return true;
            }
        }
        return false;
    }

    private static String mobileOnProfile() {
        // The profile is read from the application's context provider, the same source the screen
        // writes to, so this checks what was saved rather than what is displayed.
        return CustomerProfileUtil.getCustomerProfile(
                ((TaltelinContextProvider) RuntimeEnvironment.getApplication()).getTaltelinContext()).getMobilePhoneNumber();
    }

    @Test
    public void aNewNumberIsVerifiedWithTheTextedCode() throws Exception {
        signInAs("sam.rivera@example.com", "Secret123");
        VerifyPhoneNumberActivity activity = openFromAccountHub();
        field(activity.findViewById(android.R.id.content), R.id.mobile_phone_input).setText("5135557777");
        activity.findViewById(R.id.verify_mobile_phone_button).performClick();
        // Submitting the number swaps in the code-entry screen, so its field appearing shows the
        // code was requested.
        waitUntil(() -> activity.findViewById(R.id.validate_sms_field) != null);
        // The backend's outbox records each text as the number, a colon, and then the message.
        assertTrue(backend.outbox().contains("5135557777: Taltelin: Your verification code is: 394738"));

        field(activity.findViewById(android.R.id.content), R.id.validate_sms_field).setText("394738");
        activity.findViewById(R.id.validate_code_button).performClick();
        // After a valid code the number screen returns with its verified line shown.
        waitUntil(() -> activity.findViewById(R.id.mobile_phone_input) != null
                && activity.findViewById(R.id.phone_number_has_been_verified_sub_text).isShown());
        assertTrue(((TextView) activity.findViewById(R.id.phone_number_has_been_verified_sub_text)).getText().toString().startsWith("Verified"));
        assertEquals("5135557777", mobileOnProfile());
    }

    @Test
    public void theNumberOnTheAccountIsDeletedOnceConfirmed() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        VerifyPhoneNumberActivity activity = openFromAccountHub();
        // Waits until the current number has loaded, either into the field or onto the profile.
        waitUntil(() -> field(activity.findViewById(android.R.id.content), R.id.mobile_phone_input).length() > 0
                || "5135550123".equals(mobileOnProfile()));
        activity.findViewById(R.id.delete_phone_number_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Deletion leaves the profile number as an empty string, and the field is cleared to
        // match.
        waitUntil(() -> "".equals(mobileOnProfile()));
        assertEquals("", field(activity.findViewById(android.R.id.content), R.id.mobile_phone_input).getText().toString());
    }

    @Test
    public void theValidateScreenStaysWhenTheDeviceIsRotated() throws Exception {
        signInAs("sam.rivera@example.com", "Secret123");
        ActivityController<VerifyPhoneNumberActivity> controller = controllerFromAccountHub();
        field(controller.get().findViewById(android.R.id.content), R.id.mobile_phone_input).setText("5135557777");
        controller.get().findViewById(R.id.verify_mobile_phone_button).performClick();
        waitUntil(() -> controller.get().findViewById(R.id.validate_sms_field) != null);

        // recreate() destroys and rebuilds the activity as a rotation would. The code screen must
        // come back rather than the number entry.
        controller.recreate();
        idle();
        assertNotNull(controller.get().findViewById(R.id.validate_sms_field));
    }

    @Test
    public void aProgressDialogHiddenBeforeItIsShownDoesNotStay() throws Exception {
        signInAs("sam.rivera@example.com", "Secret123");
        VerifyPhoneNumberActivity activity = openFromAccountHub();
        // A ViewModelProvider on the same activity returns the activity's own view model. The cast
        // lets the test post progress events itself.
        MutableLiveData<String> progress = (MutableLiveData<String>)
                new ViewModelProvider(activity).get(VerifyPhoneViewModel.class).getProgressDialogEventLiveData();

        // A title is posted and then null, both before the looper runs. The hide must still win,
        // so no dialog stays on screen.
        progress.setValue("Sending code");
        progress.setValue(null);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());
    }
}
