package com.taltelin.mobile.addressbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.addressbook.ui.AddressBookActivity;
import com.taltelin.mobile.authentication.ui.AuthenticationActivity;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.store.model.Address;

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

    private void signIn(String email, String password) throws Exception {
        AuthenticationActivity signIn = Robolectric.buildActivity(AuthenticationActivity.class,
                AuthenticationActivity.buildIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((EditText) signIn.findViewById(R.id.email)).setText(email);
        ((EditText) signIn.findViewById(R.id.password)).setText(password);
        signIn.findViewById(R.id.signInButton).performClick();
        waitUntil(signIn::isFinishing);
    }

    private static AddressBookActivity openToChooseDeliveryAddress() {
        Intent intent = AddressBookActivity.buildSelectAddressIntent(RuntimeEnvironment.getApplication(),
                ModalityType.DELIVERY, false, true);
        return Robolectric.buildActivity(AddressBookActivity.class, intent).setup().get();
    }

    private static String rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.address_book_list);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            text.append(((TextView) list.getChildAt(i).findViewById(R.id.address_book_row_text)).getText()).append('|');
        }
        return text.toString();
    }

    private static void type(View form, int id, String text) {
        ViewGroup input = form.findViewById(id);
        EditText editText = input.findViewById(R.id.cl_generic_input) instanceof ViewGroup
                ? (EditText) ((ViewGroup) input.findViewById(R.id.cl_generic_input)).getChildAt(0)
                : null;
        editText.setText(text);
    }

    @Test
    public void choosingAnAddressReturnsItWithTheModality() throws Exception {
        signIn("jane.doe@example.com", "Password1!");
        AddressBookActivity activity = openToChooseDeliveryAddress();
        waitUntil(() -> rows(activity).contains("12 Elm St"));

        RecyclerView list = activity.findViewById(R.id.address_book_list);
        list.getChildAt(0).performClick();
        waitUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Pair<Address, ModalityType> chosen =
                AddressBookActivity.unpackAddressAndModality(shadowOf(activity).getResultIntent());
        assertEquals("12 Elm St", chosen.getFirst().getStreetAddress());
        assertEquals(ModalityType.DELIVERY, chosen.getSecond());
    }
}
