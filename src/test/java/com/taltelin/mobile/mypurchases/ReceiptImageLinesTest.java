/*
 * Binds receipt-image formatted lines into the app's view holder, reads back the resulting
 * TextView, and checks that a receipt payload is accepted only when it carries lines. Each bind
 * call builds its own themed parent and holder, so the tests share no view state.
 */
package com.taltelin.mobile.mypurchases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.taltelin.mobile.R;
import com.taltelin.mobile.mypurchases.receiptimage.model.ReceiptImageDTO;
import com.taltelin.mobile.mypurchases.receiptimage.model.ReceiptImageFormattedLine;
import com.taltelin.mobile.mypurchases.receiptimage.view.ReceiptImageFormattedLineViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * Receipt-image lines: their feeds, style and alignment, and the payload check.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiptImageLinesTest {

    private TextView bind(ReceiptImageFormattedLine line, boolean last) {
        // The parent's context wraps the application in the app theme, so the item view inflates
        // against a themed context rather than the bare application.
        FrameLayout parent = new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.AppTheme));
        // The holder's factory inflates the item view into this parent. bind then applies the line
        // together with its last-line flag, and the text view is found by id inside the holder's
        // item view.
        ReceiptImageFormattedLineViewHolder holder = ReceiptImageFormattedLineViewHolder.Companion.createViewHolder(parent);
        holder.bind(line, last);
        return holder.itemView.findViewById(R.id.my_purchases_receipt_image_item_text);
    }

    /** A last line with three feeds ends in three line breaks; a centered bold double-height line keeps its style. */
    @Test
    public void lastLineGetsItsFeedsAndStyle() {
        // The test passes three feeds, the alignment string "center" and a bold text line of
        // height 2. The assertions below tie these to the trailing breaks, the gravity, the
        // typeface and the size.
        TextView text = bind(new ReceiptImageFormattedLine(3, "Trailer", "center",
                new ReceiptImageFormattedLine.TextLine("THANK YOU", true, 2)), true);

        // The text is the line's words plus a space, followed by one newline per feed because the
        // line is bound as the last one: 3 feeds give three breaks.
        assertEquals("THANK YOU \n\n\n", text.getText().toString());
        assertEquals(Gravity.CENTER, text.getGravity());
        assertEquals(Typeface.BOLD, text.getTypeface().getStyle());
        // getTextSize returns pixels. The double-height line must come out at 24, within a
        // tolerance of 0.01.
        assertEquals(24f, text.getTextSize(), 0.01f);
    }

    /** A payload without its lines is not a receipt. */
    @Test
    public void payloadWithoutLinesIsInvalid() {
        // With the same date, a null lines list makes getIfValid return null, while a one-line
        // list yields a receipt whose lines hold that single entry.
        assertNull(new ReceiptImageDTO("2026-03-05", null).getIfValid());
        assertEquals(1, new ReceiptImageDTO("2026-03-05", Collections.singletonList(
                new ReceiptImageFormattedLine(1, "Body", null,
                        new ReceiptImageFormattedLine.TextLine("MILK 3.49", false, null)))).getIfValid().getLines().size());
    }
}
