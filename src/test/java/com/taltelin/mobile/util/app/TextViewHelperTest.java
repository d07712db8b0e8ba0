/*
 * One Robolectric test that puts both links into a real TextView and reads back the URLSpans on
 * its text.
 */
package com.taltelin.mobile.util.app;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Links in help texts: the web link sits on its words and the phone number becomes a call link.
 */
@RunWith(RobolectricTestRunner.class)
public class TextViewHelperTest {

    @Test
    public void webAndPhoneLinksCoverTheirText() {
        Context context = RuntimeEnvironment.getApplication();
        TextView text = new TextView(context);
        String full = "Visit our help page or call 800-555-0100.";

        // The arguments are the web URL, the full text, the words that carry the web link, and the
        // phone number to turn into a call link.
        TextViewHelper.setUrlLinkInTextView(context, text, "https://help.example.com", full,
                "help page", "800-555-0100");

        Spanned shown = (Spanned) text.getText();
        // Asking for spans over the first character of each phrase finds any span covering that
        // position; indexOf("help") finds "help page", its first use in full.
        URLSpan[] web = shown.getSpans(full.indexOf("help"), full.indexOf("help") + 1, URLSpan.class);
        URLSpan[] phone = shown.getSpans(full.indexOf("800"), full.indexOf("800") + 1, URLSpan.class);
        assertEquals("https://help.example.com", web[0].getURL());
        // The web span must cover exactly "help page", no more and no less.
        assertEquals("help page", full.substring(shown.getSpanStart(web[0]), shown.getSpanEnd(web[0])));
        // The phone span's URL is the number with a tel: prefix.
        assertEquals("tel:800-555-0100", phone[0].getURL());
    }
}
