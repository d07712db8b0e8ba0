/*
 * Drives the text preferences page under Robolectric against the backend that BackendTestSupport
 * signs in to, then checks what the server records. Each test fetches the profile before opening
 * the page, and open() waits until the fragment's presenter holds both opt-in replies. Server
 * state is read back directly, through CommunicationsApi and a raw profile request, rather than
 * from the page. Switch changes reach the server after the page is destroyed, not on the tap.
 * Number edits go through IntentServices that runStartedServices() executes by hand.
 */
package com.taltelin.mobile.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.IntentService;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.communications.domain.OptInRequest;
import com.taltelin.mobile.communications.domain.OptInStatusRequest;
import com.taltelin.mobile.communications.service.CommunicationsApi;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.customerprofile.service.CustomerProfileRepo;
import com.taltelin.mobile.myaccount.ui.sms_preferences.SmsPrefPresenter;
import com.taltelin.mobile.myaccount.ui.sms_preferences.SmsPreferencesActivity;
import com.taltelin.mobile.myaccount.ui.sms_preferences.SmsPreferencesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Request;
import retrofit2.Retrofit;

/**
 * The older text preferences page, opened by its intent once signed in (nothing in the app starts
 * it): the customer's mobile number and the texts they take at it, against the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsPreferencesActivityTest extends BackendTestSupport {

    /**
     * Ten plain digits, used as-is in opt-in requests; the page shows the same number as "(513)
     * 555-0123".
     */
    private static final String JANES_PHONE = "5135550123";

    private static TaltelinContext taltelinContext() {
        return ((TaltelinContextProvider) RuntimeEnvironment.getApplication()).getTaltelinContext();
    }

    /** Signs in; the page shows the profile last fetched, as the account hub fetches it. */
    private static void signInWithProfile(String email, String password) throws Exception {
        signInAs(email, password);
        AtomicBoolean fetched = new AtomicBoolean();
        // The repo reports completion only through this callback; the flag lets waitUntil hold the
        // test thread until it has run, whatever the result.
        new CustomerProfileRepo(taltelinContext(), appRetrofit()).getProfile(result -> fetched.set(true));
        waitUntil(fetched::get);
    }

    /** Opens the page and waits until it shows the texts the stand-in holds for the number. */
    private static ActivityController<SmsPreferencesActivity> open() throws Exception {
        // setup() attaches the fragment, but its presenter loads the opt-in status asynchronously,
        // so the page is not ready when setup() returns.
        ActivityController<SmsPreferencesActivity> page = Robolectric.buildActivity(SmsPreferencesActivity.class,
                SmsPreferencesActivity.Companion.buildIntent(RuntimeEnvironment.getApplication())).setup();
        waitUntil(() -> {
            SmsPreferencesFragment fragment = (SmsPreferencesFragment) page.get().getSupportFragmentManager()
                    .findFragmentByTag(SmsPreferencesFragment.FRAGMENT_TAG);
            // Early polls can find no fragment, or a fragment without a view yet; returning false
            // keeps polling instead of throwing.
            if (fragment == null || fragment.getView() == null) {
                return false;
            }
            SmsPrefPresenter presenter = fragment.getPresenter();
            // Ready means both opt-in replies have arrived; a test reading the switches earlier
            // would race the load.
            return presenter.getPromotionalResponse() != null && presenter.getTransactionalResponse() != null;
        });
        return page;
    }

    private static boolean checked(SmsPreferencesActivity page, int id) {
        return ((Checkable) page.findViewById(id)).isChecked();
    }

    private static CommunicationsApi communications() {
        return appRetrofit().create(CommunicationsApi.class);
    }

    /**
     * Asks the server directly with the account's banner key, so the answer is independent of any
     * page. The IOException is rethrown unchecked, so callers need not declare it.
     */
    private static boolean standInOptedIn(String triggerType) {
        try {
            return communications().getOptInStatus(taltelinContext().getBanner().getBannerKey(),
                    new OptInStatusRequest(JANES_PHONE, triggerType)).execute().body().isCustomerOptedIn();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The mobile number on the account, as the stand-in's profile gives it. */
    private static String standInPhone() throws Exception {
        Retrofit retrofit = appRetrofit();
        // Resolved against the Retrofit base URL and sent through the same call factory, so it
        // reaches the same host with the same client as the app's own calls.
        okhttp3.Response response = retrofit.callFactory().newCall(new Request.Builder()
                .url(retrofit.baseUrl().resolve("/mobileprofile/api/v1/profile")).build()).execute();
        JsonElement phone = JsonParser.parseString(response.body().string()).getAsJsonObject().get("mobilePhoneNumber");
        // A missing key and an explicit JSON null both give null, meaning no number on the
        // account; the delete test asserts exactly that.
        return phone == null || phone.isJsonNull() ? null : phone.getAsString();
    }

    /** Runs the services the page started, as the system would, and delivers their replies. */
    private static void runStartedServices() throws Exception {
        Intent intent;
        // Loops until the shadow application has no started service left, so services queued while
        // earlier ones run are handled too.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            Class<? extends IntentService> service =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(IntentService.class);
            // Builds the service named by the intent's component, runs create, handleIntent and
            // destroy in that order, then idles so replies posted to the main thread arrive before
            // the next service runs.
            Robolectric.buildIntentService(service, intent).create().handleIntent().destroy();
            idle();
        }
    }

    /**
     * Clicks a button on the most recent dialog, so it must only be called after something has
     * opened one; the idle lets the click's posted work finish.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    private static void idle() {
        // Runs the tasks already posted to the main looper, so work a click posted has taken
        // effect before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTextTurnedOnIsKeptForTheAccountsNumberWhenThePageIsLeft() throws Exception {
        signInWithProfile("jane.doe@example.com", "Password1!");
        ActivityController<SmsPreferencesActivity> page = open();
        assertEquals("(513) 555-0123", ((TextView) page.get().findViewById(R.id.phoneNumber)).getText().toString());
        assertFalse(checked(page.get(), R.id.switch_promotional));

        page.get().findViewById(R.id.switch_promotional).performClick();
        assertTrue(checked(page.get(), R.id.switch_promotional));
        // Right after the tap the server still reports not opted in; the change is sent only once
        // the page is torn down on the next line.
        assertFalse("kept when the page is left", standInOptedIn("PROMOTIONAL"));
        page.pause().stop().destroy();
        waitUntil(() -> standInOptedIn("PROMOTIONAL"));
        // Only the promotional type changed; CLICKLIST, which backs the order-updates switch,
        // stays off.
        assertFalse(standInOptedIn("CLICKLIST"));

        // A new page loads its state from the server, so the switch being on here shows the choice
        // was saved.
        SmsPreferencesActivity again = open().get();
        waitUntil(() -> checked(again, R.id.switch_promotional));
        assertFalse(checked(again, R.id.switch_order_updates));
    }

    @Test
    public void turningATextOffIsConfirmedFirst() throws Exception {
        signInWithProfile("jane.doe@example.com", "Password1!");
        // Opting in on the server before the page opens makes the order-updates switch start on,
        // so the test can try turning it off.
        communications().optIn(taltelinContext().getBanner().getBannerKey(),
                new OptInRequest(JANES_PHONE, true, "CLICKLIST")).execute();
        ActivityController<SmsPreferencesActivity> page = open();
        waitUntil(() -> checked(page.get(), R.id.switch_order_updates));

        page.get().findViewById(R.id.switch_order_updates).performClick();
        // Tapping the switch only asks for confirmation; the switch stays on while the dialog is
        // up, and the negative button leaves it on.
        assertTrue("on until confirmed", checked(page.get(), R.id.switch_order_updates));
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(checked(page.get(), R.id.switch_order_updates));

        // Tapping the row opens the same confirmation as the switch; confirming turns it off, and
        // the server sees the change after teardown.
        page.get().findViewById(R.id.order_updates_container).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(checked(page.get(), R.id.switch_order_updates));
        page.pause().stop().destroy();
        waitUntil(() -> !standInOptedIn("CLICKLIST"));
    }

    @Test
    public void theNumberIsChangedOnlyToATenDigitOneAndThenDeleted() throws Exception {
        signInWithProfile("jane.doe@example.com", "Password1!");
        SmsPreferencesActivity page = open().get();
        // Tapping the number replaces the display with an edit screen; idle() lets that swap
        // finish before the title and field are read.
        page.findViewById(R.id.phoneNumber).performClick();
        idle();
        assertEquals("Edit Phone Number", page.getTitle().toString());
        EditText field = page.findViewById(R.id.phoneNumber);
        // Five digits keep Save disabled; the formatted "(513) 555-7777", which has ten digits,
        // enables it.
        field.setText("555-12");
        assertFalse(page.findViewById(R.id.saveButton).isEnabled());
        field.setText("(513) 555-7777");
        assertTrue(page.findViewById(R.id.saveButton).isEnabled());
        page.findViewById(R.id.saveButton).performClick();
        // Save hands the update to an IntentService, which runs only when this helper executes it.
        runStartedServices();
        // The edit screen is gone once the view with this id is a plain TextView again rather than
        // an EditText, and it shows the new number formatted.
        waitUntil(() -> page.findViewById(R.id.phoneNumber) instanceof TextView
                && !(page.findViewById(R.id.phoneNumber) instanceof EditText)
                && "(513) 555-7777".equals(((TextView) page.findViewById(R.id.phoneNumber)).getText().toString()));
        assertEquals("5135557777", standInPhone());

        // Delete asks for confirmation and then starts another service. Afterwards the add control
        // shows, and with no number left the promotional switch is disabled.
        page.findViewById(R.id.delete_phone).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        runStartedServices();
        waitUntil(() -> page.findViewById(R.id.add) != null && page.findViewById(R.id.add).isShown());
        assertFalse(page.findViewById(R.id.switch_promotional).isEnabled());
        assertNull("gone from the account", standInPhone());
    }
}
