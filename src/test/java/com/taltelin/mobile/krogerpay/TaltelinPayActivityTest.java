package com.taltelin.mobile.krogerpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.taltelin.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The pay screen, opened as its callers open it, and its feedback survey.
 */
@RunWith(RobolectricTestRunner.class)
public class TaltelinPayActivityTest {

    private final Context app = RuntimeEnvironment.getApplication();

    private Activity open() {
        return Robolectric.buildActivity(TaltelinPayActivity.class, TaltelinPayActivity.buildIntent(app)).setup().get();
    }

    private static String message(Activity pay) {
        return ((TextView) pay.findViewById(R.id.taltelin_pay_message)).getText().toString();
    }

    @Test
    public void aNewUserIsToldHowToStartOnlyTheFirstTime() {
        Activity first = open();
        assertEquals("Taltelin Pay", ((androidx.appcompat.app.AppCompatActivity) first).getSupportActionBar().getTitle().toString());
        assertEquals(app.getString(R.string.taltelin_pay_new_user_message), message(first));
        assertEquals(app.getString(R.string.taltelin_pay_message), message(open()));
    }

    @Test
    public void theFeedbackSurveyReplacesThePayViewUntilBack() {
        Activity pay = open();
        pay.findViewById(R.id.taltelin_pay_feedback_button).performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        WebView survey = pay.findViewById(R.id.feedback_webview);
        assertEquals(View.GONE, pay.findViewById(R.id.taltelin_pay_home).getVisibility());
        assertTrue(Shadows.shadowOf(survey).getLastLoadedUrl().contains("referrer=TaltelinPay"));

        pay.onBackPressed();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.taltelin_pay_home).getVisibility());
        assertTrue(!pay.isFinishing());
    }
}
