/*
 * Robolectric tests of the receipt survey screen. launch builds the activity from its own intent
 * and runs it through setup. request and fail fake a failed page load: they hand a host-lookup
 * error to the WebViewClient the activity put on its WebView, then run the main looper. The tests
 * check three things: the title and the URL loaded at start, that a failed picture (not main
 * frame) leaves the page and shows no dialog, and that a failed main-frame load blanks the page
 * and shows an alert whose positive button finishes the activity.
 */
package com.taltelin.mobile.wyzerr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.taltelin.mobile.R;
import com.taltelin.mobile.ui.dialog.AlertDialogFragment;

import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WyzerrActivityTest {

    /** Started by its intent, as the side menu's Receipt Survey starts it. */
    private WyzerrActivity launch() {
        // setup() takes the activity through create, start and resume, so the action bar exists
        // and the WebView has already been asked to load its first URL before any assertion reads
        // them.
        return Robolectric.buildActivity(WyzerrActivity.class,
                WyzerrActivity.buildIntent(RuntimeEnvironment.getApplication())).setup().get();
    }

    /**
     * A GET with no headers, no redirect and no gesture. Only the URL and isForMainFrame change
     * between tests, and isForMainFrame is what tells a failed picture from a failed page.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return mainFrame; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void surveyPageIsLoaded() {
        WyzerrActivity survey = launch();
        assertEquals("Survey", survey.getSupportActionBar().getTitle().toString());
        WebView page = survey.findViewById(R.id.wyzerr_webview);
        assertEquals("https://smartforms-v2.wyzerr.com/survey/SURVEY_ID", shadowOf(page).getLastLoadedUrl());
    }

    private static void fail(WebView page, WebResourceRequest request) {
        // getWebViewClient gives back the client the activity set, so the fake error runs through
        // the activity's own handling as a failed DNS lookup would.
        shadowOf(page).getWebViewClient().onReceivedError(page, request, new WebResourceError() {
            @Override public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            @Override public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        });
        // Runs the work the error handler posted to the main thread, such as showing a dialog
        // fragment or loading a URL, so the assertions that follow see its effects.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aPictureThatFailsToLoadLeavesTheSurveyOpen() {
        WyzerrActivity survey = launch();
        WebView page = survey.findViewById(R.id.wyzerr_webview);
        fail(page, request("https://smartforms-v2.wyzerr.com/logo.png", false));
        // The last loaded URL is still the survey, so the failed picture caused no reload and no
        // blank page.
        assertEquals("https://smartforms-v2.wyzerr.com/survey/SURVEY_ID", shadowOf(page).getLastLoadedUrl());
        assertNull(survey.getSupportFragmentManager().findFragmentByTag("AlertDialogWithListener"));
    }

    @Test
    public void pageThatFailsToLoadEndsTheSurveyAfterTheAlert() {
        WyzerrActivity survey = launch();
        WebView page = survey.findViewById(R.id.wyzerr_webview);
        fail(page, request("https://smartforms-v2.wyzerr.com/survey/SURVEY_ID", true));
        assertEquals("about:blank", shadowOf(page).getLastLoadedUrl());

        AlertDialogFragment alert = (AlertDialogFragment) survey.getSupportFragmentManager()
                .findFragmentByTag("AlertDialogWithListener");
        ((AlertDialog) alert.requireDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's effect is posted too, so the looper must idle before isFinishing can turn
        // true.
        ShadowLooper.idleMainLooper();
        assertTrue(survey.isFinishing());
    }
}
