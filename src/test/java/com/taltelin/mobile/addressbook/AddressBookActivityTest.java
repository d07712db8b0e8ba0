/*
 * Exercises the address book in delivery-address selection mode against a signed-in customer's
 * addresses served by the test backend. One test picks the first listed address and reads the
 * activity result back. The other turns on the V2 feature, fills in and saves a new address,
 * accepts the suggested correction, and checks that the list shows the corrected form. Each step
 * waits on the main looper because address loads and saves finish on other threads.
 */
package com.taltelin.mobile.addressbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.addressbook.ui.AddressBookActivity;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.modality.domain.Modality;
import com.taltelin.mobile.store.model.Address;

import com.taltelin.mobile.bootstrap.BootstrapFeaturesResponse;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.context.TaltelinContextProvider;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The address book, opened to choose a delivery address as the store indicator opens it, against
 * the signed-in customer's addresses in the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressBookActivityTest extends BackendTestSupport {

    private static AddressBookActivity openToChooseDeliveryAddress() {
        // The chosen address comes back paired with this DELIVERY modality, as the first test
        // asserts.
        Intent intent = AddressBookActivity.buildSelectAddressIntent(RuntimeEnvironment.getApplication(),
                ModalityType.DELIVERY, false, true);
        return Robolectric.buildActivity(AddressBookActivity.class, intent).setup().get();
    }

    /**
     * Joins the text of each row the RecyclerView currently has laid out, each followed by '|', so
     * that waits can look for a street or a city line. Rows not attached as children are not
     * included.
     */
    private static String rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.address_book_list);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            text.append(((TextView) list.getChildAt(i).findViewById(R.id.address_book_row_text)).getText()).append('|');
        }
        return text.toString();
    }

    /**
     * The form's fields are compound inputs: the EditText is the first child of the view with id
     * cl_generic_input inside each field.
     */
    private static void type(View form, int id, String text) {
        ViewGroup input = form.findViewById(id);
        EditText editText = input.findViewById(R.id.cl_generic_input) instanceof ViewGroup
                ? (EditText) ((ViewGroup) input.findViewById(R.id.cl_generic_input)).getChildAt(0)
                : null;
        editText.setText(text);
    }

    @Test
    public void choosingAnAddressReturnsItWithTheModality() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        AddressBookActivity activity = openToChooseDeliveryAddress();
        waitUntil(() -> rows(activity).contains("12 Elm St"));

        RecyclerView list = activity.findViewById(R.id.address_book_list);
        // Clicks the first laid-out row, which the wait above ensured exists. The activity then
        // finishes with RESULT_OK and the address packed with its modality.
        list.getChildAt(0).performClick();
        waitUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Pair<Address, Modality> chosen =
                AddressBookActivity.unpackAddressAndModality(shadowOf(activity).getResultIntent());
        assertEquals("12 Elm St", chosen.getFirst().getStreetAddress());
        assertEquals(ModalityType.DELIVERY, chosen.getSecond().getModalityType());
    }

    @Test
    public void anAddedAddressTakesTheCorrectedSpellingWhenAccepted() throws Exception {
        signInAs("jane.doe@example.com", "Password1!");
        // The address book lists every address (not just the mailing one) with its V2 feature on.
        BootstrapFeatureCache.getInstance().setCacheData(
                ((TaltelinContextProvider) RuntimeEnvironment.getApplication()).getTaltelinContext(),
                new BootstrapFeaturesResponse(new ArrayList<>(Arrays.asList(
                        new BootstrapFeatureWrapper("addressBookV2", true, null)))));
        AddressBookActivity activity = openToChooseDeliveryAddress();
        waitUntil(() -> rows(activity).contains("12 Elm St"));

        activity.findViewById(R.id.address_book_add_button).performClick();
        waitUntil(() -> activity.findViewById(R.id.address_entry_save_button) != null);
        View form = activity.findViewById(R.id.address_book_container);
        type(form, R.id.address_entry_address_one, "40 oak avenue");
        type(form, R.id.address_entry_city, "dayton");
        type(form, R.id.address_entry_zipcode, "45402");
        Spinner states = form.findViewById(R.id.address_entry_state_or_province).findViewById(R.id.spinner_entry);
        // Selects Ohio by looking up the index of OH in the state abbreviations resource.
        states.setSelection(Arrays.asList(activity.getResources()
                .getStringArray(R.array.state_and_province_abbreviations)).indexOf("OH"));
        // Lets the spinner's posted selection handling run before saving, so the form holds the
        // chosen state.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.address_entry_save_button).performClick();

        // Saving the misspelled input shows a dialog offering the corrected spelling; its positive
        // button accepts the correction.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog didYouMean = (AlertDialog) ShadowDialog.getLatestDialog();
        didYouMean.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // After acceptance, the list shows the corrected street and the city with its state, and
        // still lists the existing address.
        waitUntil(() -> rows(activity).contains("40 Oak Ave"));
        assertTrue(rows(activity).contains("Dayton, OH 45402"));
        assertTrue(rows(activity).contains("12 Elm St"));
    }
}
