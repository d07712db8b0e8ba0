/*
 * Checks the URL the feedback fragment's WebView loads for two sets of arguments. surveyUrl hosts
 * the fragment in a fresh bare activity, commits it synchronously, and reads the last URL the
 * WebView shadow recorded.
 */
package com.taltelin.mobile.krogerpay;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.taltelin.mobile.R;
import com.taltelin.mobile.krogerpay.ui.feeback.QualtricsFeedbackFragment;
import com.taltelin.mobile.krogerpay.ui.feeback.QualtricsFeedbackFragmentArgs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The pay feedback survey, which nothing in the app hosts: alone in a plain activity with its
 * arguments, as the start command's fragment: step shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class QualtricsFeedbackFragmentTest {

    /**
     * Each call builds its own activity, so nothing carries over between the two tests.
     */
    private static String surveyUrl(Bundle arguments) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        QualtricsFeedbackFragment survey = new QualtricsFeedbackFragment();
        survey.setArguments(arguments);
        // commitNow makes the fragment's view exist before requireView is called on the next line;
        // an ordinary commit would leave it unattached and requireView would throw.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, survey).commitNow();
        WebView page = survey.requireView().findViewById(R.id.feedback_webview);
        // The Robolectric shadow records the last loadUrl call, so this is the URL the fragment
        // asked the page to open.
        return Shadows.shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void withoutArgumentsTheAppFeedbackFormOpensReferredByPay() {
        // An empty bundle gives the app feedback form with referrer TaltelinPay, and the app
        // version parameter is included.
        assertEquals("https://feedback-survey.example/jfe/form/SV_APP_FEEDBACK_FORM_ID/?platform=android"
                + "&formFactor=phone&referrer=TaltelinPay&bannerName=taltelin&bannerAppVersion=26.3.1",
                surveyUrl(new Bundle()));
    }

    @Test
    public void feedbackGivenOpensThePayFormWithIt() {
        // The arguments give the referrer "Checkout" and the feedback "slow", which appear in the
        // URL as referrer and feedback.
        String url = surveyUrl(new QualtricsFeedbackFragmentArgs("Checkout", "slow").toBundle());
        // The app version parameter is removed before the comparison, so only the other parameters
        // and their order are checked; feedback comes after bannerName.
        assertEquals("https://feedback-survey.example/jfe/form/SV_KP_FEEDBACK_FORM_ID/?platform=android"
                + "&formFactor=phone&referrer=Checkout&bannerName=taltelin&feedback=slow",
                url.replaceFirst("&bannerAppVersion=[^&]*", ""));
    }
}
