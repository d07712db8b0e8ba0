/*
 * Checks the modality awareness dialog that home shows to a signed-in customer with an active
 * modality: its header, fulfillment header and address text, its change button opening the store
 * picker, and that a second launch shows no dialog. choosePickupStore picks the first pickup
 * option for a zip code through the manager's suspend calls, run with runBlocking. launchHome
 * builds home and idles the main looper once. The dialog is found by its fragment tag, and the
 * modality is deleted after each test.
 */
package com.taltelin.mobile.home.modality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.home.modality.modalityawareness.ModalityAwarenessDialogFragment;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.modality.domain.Modality;
import com.taltelin.mobile.modality.domain.contract.ModalityResult;
import com.taltelin.mobile.modality.view.ModalityOptionsSelectorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

@RunWith(RobolectricTestRunner.class)
public class ModalityAwarenessDialogTest extends BackendTestSupport {

    /** The chosen modality is kept app-wide: none after the test. */
    @After
    public void forgetTheModality() throws Exception {
        manager().deleteAllModalities();
    }

    private static UserModalityManager manager() {
        return ((TaltelinContextProvider) RuntimeEnvironment.getApplication())
                .getTaltelinContext().getComponent(UserModalityManager.class);
    }

    private static Modality choosePickupStore() throws Exception {
        UserModalityManager manager = manager();
        ModalityResult options = (ModalityResult) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> manager.getModalityOptionsByZipCode("45202", ModalityType.PICKUP, cont));
        // Takes the first pickup option for zip 45202 and returns it, so the address text can be
        // compared against its own display string rather than a literal.
        Modality pickup = ((ModalityResult.Modalities) options).getModalities().get(0);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> manager.setActiveModality(pickup, true, cont));
        return pickup;
    }

    private static HomeActivity launchHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.buildHomeActivityIntent(RuntimeEnvironment.getApplication())).setup().get();
        // Runs work queued on the main looper during setup before the caller looks for the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    private static DialogFragment dialog(HomeActivity home) {
        // Returns null when no fragment carries the tag, which the negative assertions rely on.
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(ModalityAwarenessDialogFragment.TAG);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void signedInHomeTellsOnceHowTheCustomerShopsAndChangeOpensTheStorePicker() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        Modality pickup = choosePickupStore();
        HomeActivity home = launchHome();
        // requireView throws if the dialog has no view, so a missing layout fails here rather than
        // later on a null.
        View view = dialog(home).requireView();
        assertEquals("You're shopping Pickup", text(view, R.id.modality_awareness_header));
        assertEquals("Pickup from", text(view, R.id.modality_awareness_fulfillment_header));
        assertEquals(pickup.getCustomerDisplayString(), text(view, R.id.modality_awareness_address));

        view.findViewById(R.id.modality_awareness_change).performClick();
        Intent picker = shadowOf(home).getNextStartedActivity();
        assertEquals(ModalityOptionsSelectorActivity.class.getName(), picker.getComponent().getClassName());

        // A second home in the same test finds no dialog: once it has been shown, it is not shown
        // again.
        assertNull(dialog(launchHome()));
    }

    @Test
    public void signedOutHomeDoesNotTell() throws Exception {
        // Without sign-in, an active modality alone does not bring up the dialog.
        choosePickupStore();
        assertNull(dialog(launchHome()));
    }
}
