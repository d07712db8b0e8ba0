/*
 * Opens the pay activity through its own buildIntent and reads the message TextView. The first
 * open shows the new-user message and a second open shows the regular one, so the first open
 * leaves state behind that later instances in the same test read.
 */
package com.taltelin.mobile.krogerpay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.taltelin.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The pay screen, opened as its callers open it.
 */
@RunWith(RobolectricTestRunner.class)
public class TaltelinPayActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * setup drives the activity through create, start and resume, so the view is ready to read.
     */
    private Activity open() {
        return Robolectric.buildActivity(TaltelinPayActivity.class, TaltelinPayActivity.buildIntent(app)).setup().get();
    }

    private static String message(Activity pay) {
        return ((TextView) pay.findViewById(R.id.taltelin_pay_message)).getText().toString();
    }

    @Test
    public void aNewUserIsToldHowToStartOnlyTheFirstTime() {
        Activity first = open();
        // The cast to AppCompatActivity gives access to the support action bar, whose title is
        // checked as a literal.
        assertEquals("Taltelin Pay", ((androidx.appcompat.app.AppCompatActivity) first).getSupportActionBar().getTitle().toString());
        assertEquals(app.getString(R.string.taltelin_pay_new_user_message), message(first));
        // This is a second, separate activity instance, and it gets the regular message because
        // the first open recorded the user as seen.
        assertEquals(app.getString(R.string.taltelin_pay_message), message(open()));
    }
}
