/*
 * Follows the tip-and-rate web link through DeepLinkingActivityTest.follow, fills in the screen it
 * routes to, and reads the message shown after submitting. The send helper builds a fresh
 * TipRateActivity for each submission. Repeated calls therefore exercise what the backend
 * remembers between screens, not state kept inside one screen. The service-selector toggle decides
 * whether the link is routed into the app at all. A last path segment that is not an order number
 * is left out even with the toggle on.
 */
package com.taltelin.mobile.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.ServiceSelectorToggles;
import com.taltelin.mobile.tiprate.view.TipRateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The tip and rate link of a delivered order (the banner's web link delivery-services/order/{id};
 * the stand-in's order 5001 is a delivered one),
 * shown in the app while the service selector's instacartTipRate toggle is on.
 */
@RunWith(RobolectricTestRunner.class)
public class TipRateLinkTest extends BackendTestSupport {

    /**
     * Each case appends an order number or another path segment after the trailing slash.
     */
    private static final String LINK = "https://www.taltelin.example.com/delivery-services/order/";

    @Test
    public void theLinkOpensTheOrdersTipAndRatingWhichIsSentOnce() throws InterruptedException {
        // Installed before follow is called, because routing is decided when the link is followed.
        ServiceSelectorToggles.install("instacartTipRate");
        Intent route = DeepLinkingActivityTest.follow(LINK + "5001");
        assertEquals(TipRateActivity.class.getName(), route.getComponent().getClassName());

        // Zero stars clicks no rating button, so the screen answers with the prompt instead of
        // sending, even though a tip is filled in.
        assertEquals("Choose a rating from 1 to 5 stars.", send(route, 0, "5").getText().toString());
        // Four stars clicks the fourth button (child index 3); with a tip of 5 the confirmation
        // echoes the amount as $5.00.
        TextView message = send(route, 4, "5");
        assertEquals("Thank you! Your rating and your $5.00 tip were sent.", message.getText().toString());
        // A new screen for the same order is refused once a rating has gone through, whatever is
        // entered.
        assertEquals("This delivery has been rated already.", send(route, 5, "").getText().toString());
        // an order number of no delivered order is refused
        assertEquals("We couldn't find a delivered order 7788.",
                send(DeepLinkingActivityTest.follow(LINK + "7788"), 4, "5").getText().toString());
    }

    @Test
    public void withoutAnOrderNumberOrWithTheToggleOffTheWebPageTakesOver() {
        // Checked before the toggle is installed, so an order link the app could open is left to
        // the web page.
        assertNotEquals(TipRateActivity.class.getName(),
                DeepLinkingActivityTest.follow(LINK + "5001").getComponent().getClassName());
        ServiceSelectorToggles.install("instacartTipRate");
        // With the toggle on, a last segment that is not a number is still not routed in.
        assertNotEquals(TipRateActivity.class.getName(),
                DeepLinkingActivityTest.follow(LINK + "help").getComponent().getClassName());
    }

    /**
     * Drives one submission in order: optional star click, tip text, submit, then a wait for the
     * message view to fill.
     */
    private static TextView send(Intent route, int stars, String tip) throws InterruptedException {
        TipRateActivity screen = Robolectric.buildActivity(TipRateActivity.class, route).setup().get();
        RadioGroup rating = screen.findViewById(R.id.tip_rate_rating);
        // Relies on the radio buttons being in star order, with the first child as one star; stars
        // of 0 skips the click entirely.
        if (stars > 0) rating.getChildAt(stars - 1).performClick();
        ((EditText) screen.findViewById(R.id.tip_rate_tip)).setText(tip);
        screen.findViewById(R.id.tip_rate_submit).performClick();
        TextView message = screen.findViewById(R.id.tip_rate_message);
        // The message is filled after the click returns, so the helper polls until the view has
        // text.
        waitUntil(() -> message.getText().length() > 0);
        return message;
    }
}
