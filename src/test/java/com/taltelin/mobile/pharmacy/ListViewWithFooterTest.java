/*
 * Checks a list view whose FAQ footer is set up from view attributes, inside Robolectric. The
 * footer label comes from the topic or from an explicit footer text, and the separator can be
 * hidden. Tapping the FAQ row starts the FAQ screen with the current topic as an extra. Each test
 * builds the view on a set-up welcome activity and reads the footer views straight away. It then
 * attaches an empty adapter and puts the list on screen, so the footer row can be clicked.
 */
package com.taltelin.mobile.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.feedbackfooter.ListViewWithFooter;
import com.taltelin.mobile.welcome.WelcomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
public class ListViewWithFooterTest extends BackendTestSupport {

    @Test
    public void footerNamesTheTopicAndItsFaqRowOpensThatTopic() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // With no footer text attribute, the label is built from the topic, so "Pharmacy" is
        // expected to read "Pharmacy FAQs". The separator attribute "false" is expected to leave
        // the separator GONE.
        ListViewWithFooter list = new ListViewWithFooter(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.faqTopic, "Pharmacy")
                .addAttribute(R.attr.footerSeparator, "false")
                .build());

        TextView label = list.findViewById(R.id.faq_text1);
        assertEquals("Pharmacy FAQs", label.getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.footer_separator).getVisibility());

        // On a screen, laid out: the footer is a row of the list's adapter.
        list.setAdapter(new ArrayAdapter<String>(activity, 0));
        activity.setContentView(list);
        // Runs the main looper's pending work for 100 ms of fake time, so the list is laid out
        // before its footer row is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ShadowView.clickOn(list.findViewById(R.id.footer_faq_layout));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.taltelin.mobile.moreinfo.FaqFragmentActivity",
                started.getComponent().getClassName());
        // The topic reaches the FAQ screen under the "lastFaqTypeSelected" extra, not in the
        // component or data.
        assertEquals("Pharmacy", started.getStringExtra("lastFaqTypeSelected"));
    }

    @Test
    public void changingTheTopicKeepsAnExplicitFooterText() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ListViewWithFooter list = new ListViewWithFooter(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.faqTopic, "Pharmacy")
                .addAttribute(R.attr.faqFooterText, "Rx")
                .build());

        // Setting the topic after construction changes what a click sends but leaves the label
        // alone. Because an explicit footer text is set, the label stays "Rx FAQs" rather than
        // becoming "Coupons FAQs".
        list.setFaqTopic("Coupons");
        assertEquals("Rx FAQs", ((TextView) list.findViewById(R.id.faq_text1)).getText().toString());
        // On a screen, laid out: the footer is a row of the list's adapter.
        list.setAdapter(new ArrayAdapter<String>(activity, 0));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ShadowView.clickOn(list.findViewById(R.id.footer_faq_layout));
        assertEquals("Coupons", shadowOf(activity).getNextStartedActivity()
                .getStringExtra("lastFaqTypeSelected"));
    }
}
