/*
 * Checks a StringInputFilter that blocks '<' and '>' through the standard InputFilter call:
 * source, its start and end, dest, then dstart and dend.
 */
package com.taltelin.mobile.user.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.SpannableStringBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringInputFilterTest {

    private final StringInputFilter filter = new StringInputFilter("<>");

    @Test
    public void blockedCharactersAreDroppedAndOtherInputIsKept() {
        SpannableStringBuilder dest = new SpannableStringBuilder("milk");

        // Inserting "<script>" at the end of "milk" keeps everything but the blocked characters.
        assertEquals("script", filter.filter("<script>", 0, 8, dest, 4, 4).toString());
        // null is the InputFilter answer for keeping the input as typed; here nothing in " 2%" is
        // blocked.
        assertNull(filter.filter(" 2%", 0, 3, dest, 4, 4));
    }
}
