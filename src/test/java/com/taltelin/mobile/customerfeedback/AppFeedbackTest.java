/*
 * Follows the app feedback flow under Robolectric. A tap in the home side menu starts
 * AppFeedbackActivity, whose WebView loads a URL built by FeedbackUrlBuilder, and
 * AppFeedbackWebViewClient passes tel: links to its host instead of loading them. The main looper
 * is idled after setup and again after the tap, so queued main-thread work runs before the started
 * intent is read. That intent is then used to build the feedback activity itself.
 * FeedbackUrlBuilder is also called directly to check which form it chooses from the feedback
 * text.
 */
package com.taltelin.mobile.customerfeedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppFeedbackTest extends BackendTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();
    private final TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();

    @Test
    public void sideMenuAppFeedbackLoadsTheFeedbackForm() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.buildHomeActivityIntent(app))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tapSideMenuItem(home, R.id.app_feedback);
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity only records the intent the home screen fired and does not launch
        // anything, so the feedback screen is built from that intent on the next line.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(AppFeedbackActivity.class.getName(), started.getComponent().getClassName());

        AppFeedbackActivity feedback = Robolectric.buildActivity(AppFeedbackActivity.class, started).setup().get();
        WebView form = feedback.findViewById(R.id.app_feedback_webview);
        String url = shadowOf(form).getLastLoadedUrl();
        // The URL starts with the app feedback base and the platform parameter. The formFactor
        // value depends on the form factor, so only its key is checked here.
        assertTrue(url, url.startsWith(FeedbackUrlBuilder.APP_FEEDBACK_URL + "/?platform=android&formFactor="));
        // The referrer value comes from the side-nav string resource, and bannerName comes from
        // the context's banner key.
        assertTrue(url, url.contains("&referrer=" + app.getString(R.string.faq_referrer_side_nav)
                + "&bannerName=" + taltelinContext.getBanner().getBannerKey()));
        // no store chosen: no store parameter
        assertFalse(url, url.contains("bannerStore"));
    }

    @Test
    public void feedbackTextChoosesTheKpFormAndBlankTextSendsNone() {
        // Feedback text that is not blank switches the base to the KP form, and formFactor reads
        // tablet when small is false. The text is appended last and form-encoded, so its space
        // becomes a plus.
        String kp = new FeedbackUrlBuilder(taltelinContext).withFeedback("slow checkout").withIsFormFactorSmall(false).build();
        assertTrue(kp, kp.startsWith(FeedbackUrlBuilder.KP_FEEDBACK_URL + "/?platform=android&formFactor=tablet&bannerName="));
        assertTrue(kp, kp.endsWith("&feedback=slow+checkout"));

        // Whitespace-only text still gets the KP base but adds no feedback parameter.
        String blank = new FeedbackUrlBuilder(taltelinContext).withFeedback("  ").build();
        assertTrue(blank, blank.startsWith(FeedbackUrlBuilder.KP_FEEDBACK_URL));
        assertFalse(blank, blank.contains("feedback="));
    }

    @Test
    public void telLinksInTheFormAreDialledNotLoaded() {
        // Each callback stores an intent holding the number it received. The test reads only that
        // number, so it passes whichever of the two callbacks the client calls.
        Intent[] dialled = new Intent[1];
        AppFeedbackFragment.QualtricsFeedbackFragmentHost host = new AppFeedbackFragment.QualtricsFeedbackFragmentHost() {
            @Override public void startDialIntent(boolean hasTelephony, String phoneNum) {
                dialled[0] = new Intent(Intent.ACTION_DIAL).putExtra("number", phoneNum);
            }
            @Override public void startDialog(String phoneNumber) {
                dialled[0] = new Intent(Intent.ACTION_INSERT).putExtra("number", phoneNumber);
            }
        };
        AppFeedbackWebViewClient client = new AppFeedbackWebViewClient(app, host);
        WebView view = new WebView(app);
        // The https link returns false, which leaves the WebView to load it. The tel: link returns
        // true and reaches the host with its scheme removed.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://feedback-survey.example/next"));
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:18005550100"));
        assertEquals("18005550100", dialled[0].getStringExtra("number"));
    }
}
