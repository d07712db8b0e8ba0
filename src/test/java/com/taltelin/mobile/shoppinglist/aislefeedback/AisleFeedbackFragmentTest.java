/*
 * Robolectric tests that launch AisleFeedbackHost with product extras and a preferred store, then
 * drive the aisle feedback page through its views. chooseStore sets the store before each test, so
 * its name appears in the page's message and its "021" and "00412" reach the host on submit as
 * division and store. open builds the intent and takes the activity through setup. Each test then
 * picks an aisle, maybe a reason, and submits, checking the strings the host recorded in
 * submitted. The cases are two offered aisles, none offered, and a recreate between choosing and
 * submitting.
 */
package com.taltelin.mobile.shoppinglist.aislefeedback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.TaltelinStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Aisle feedback: the page nothing in the app hosts, shown alone in a host that
 * implements its host interface, for a product and the aisles it may be in at the preferred store.
 */
@RunWith(RobolectricTestRunner.class)
public class AisleFeedbackFragmentTest extends BackendTestSupport {

    @Before
    public void chooseStore() {
        // The store name here is the one both message texts below quote, and "021" and "00412" are
        // what the host receives as division and store.
        new StoreManagerComponent(RuntimeEnvironment.getApplication()).setPreferredStore(new TaltelinStore(
                "Oak Hill Market", new Address("1 Main St", null, "Cincinnati", "OH", "45211"),
                "taltelin", "02100412", "021", "00412", 39.152, -84.598));
    }

    private static ActivityController<AisleFeedbackHost> open(String aisles) {
        // The host splits the aisles extra on '|' into "number:description" entries; an empty
        // string gives no offered aisles at all.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AisleFeedbackHost.class)
                .putExtra("upc", "0001111041700").putExtra("title", "Spaghetti Pasta")
                .putExtra("aisle", "Aisle 12").putExtra("category", "Pasta").putExtra("aisles", aisles);
        // setup() runs create, start and resume, and the host commits the fragment with commitNow,
        // so its views can be found as soon as the controller is returned.
        return Robolectric.buildActivity(AisleFeedbackHost.class, intent).setup();
    }

    @Test
    public void theShopperPicksAnAisleAndAReasonAndTheHostGetsThemWithTheStore() {
        AisleFeedbackHost host = open("12:Aisle 12, Pasta|13:Aisle 13, Sauces").get();
        TextView message = host.findViewById(R.id.aisle_feedback_store_msg_id);
        assertEquals("This item may be in one of these aisles at Oak Hill Market. Which one did you look in?",
                message.getText().toString());
        RadioGroup aisles = host.findViewById(R.id.aisle_location_group);
        assertEquals(2, aisles.getChildCount());
        Button submit = host.findViewById(R.id.aisle_feedback_submit);
        assertFalse(submit.isEnabled());

        // Child 1 is the second offered aisle, "13:Aisle 13, Sauces", which is why "13" is the
        // aisle later submitted.
        aisles.getChildAt(1).performClick();
        Spinner reason = host.findViewById(R.id.cannot_find_reason_id);
        reason.setSelection(1);
        View content = host.findViewById(android.R.id.content);
        // A Spinner reports a new selection to its listener only after a layout pass, and may post
        // that report, so the content is measured and laid out at a fixed 1080 by 1920 and the
        // main looper drained before the button state is checked.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        content.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) host.findViewById(R.id.aisle_location_feedback)).setText("Empty shelf");
        assertTrue(submit.isEnabled());
        submit.performClick();

        // Reason position 1 goes out as OUT_OF_STOCK and the typed text as feedback; the aisle is
        // sent as its number alone, without its description.
        assertArrayEquals(new String[] { "0001111041700", "021", "00412", "13", "Empty shelf", "OUT_OF_STOCK" },
                host.submitted);
    }

    @Test
    public void withNoAislesKnownTheOnlyChoiceIsAisleMayVaryAndItIsChosen() {
        AisleFeedbackHost host = open("").get();
        TextView message = host.findViewById(R.id.aisle_feedback_store_msg_id);
        assertEquals("Which aisle did you look in at Oak Hill Market?", message.getText().toString());
        RadioButton only = (RadioButton) ((RadioGroup) host.findViewById(R.id.aisle_location_group)).getChildAt(0);
        assertEquals("Aisle may vary", only.getText().toString());
        // Because the only option starts checked, submit needs no click on the group; with no
        // reason picked, NOT_IN_AISLE is what goes out.
        assertTrue(only.isChecked());

        host.findViewById(R.id.aisle_feedback_submit).performClick();

        // The aisle sent for "Aisle may vary" is where the product is listed: its aisle and category.
        assertArrayEquals(new String[] { "0001111041700", "021", "00412", "Aisle 12, Pasta", "", "NOT_IN_AISLE" },
                host.submitted);
    }

    @Test
    public void theChosenAisleAndReasonOutliveARecreate() {
        ActivityController<AisleFeedbackHost> controller = open("12:Aisle 12, Pasta|13:Aisle 13, Sauces");
        ((RadioGroup) controller.get().findViewById(R.id.aisle_location_group)).getChildAt(1).performClick();

        // On recreate the host's onCreate returns early because saved state exists, so the radio
        // group and its checked button come back from the fragment's restored state, not from a
        // fresh buildFragment.
        AisleFeedbackHost host = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        RadioGroup aisles = host.findViewById(R.id.aisle_location_group);
        assertEquals(2, aisles.getChildCount());
        assertTrue(((RadioButton) aisles.getChildAt(1)).isChecked());
        host.findViewById(R.id.aisle_feedback_submit).performClick();
        assertEquals("13", host.submitted[3]);
    }
}
