/*
 * Drives the gift card balance screen through its form, then reads the balance or error view.
 * check builds the activity, types the number and PIN, and presses the button. The two tests that
 * reach the backend wait for their result view to become visible before asserting its text. The
 * third test expects the entry to be refused, so it asserts straight after the click.
 */
package com.taltelin.mobile.giftcard;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.giftcard.balance.GiftCardBalanceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GiftCardBalanceActivityTest extends BackendTestSupport {

    /** Opened the way the gift card deep link opens it. */
    private GiftCardBalanceActivity check(String cardNumber, String pin) {
        // The explicit intent carries no extras, so the screen starts with empty fields. setup
        // runs it through create, start and resume before the fields are filled.
        GiftCardBalanceActivity activity = Robolectric.buildActivity(GiftCardBalanceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GiftCardBalanceActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.gift_card_number)).setText(cardNumber);
        ((EditText) activity.findViewById(R.id.gift_card_pin)).setText(pin);
        activity.findViewById(R.id.gift_card_check_balance_button).performClick();
        return activity;
    }

    @Test
    public void cardNumberAndPinShowTheBalance() throws Exception {
        // The number is typed with spaces, yet the expected message still names its last four
        // digits, 7890.
        GiftCardBalanceActivity activity = check("6006 4912 3456 7890", "1234");
        TextView balance = activity.findViewById(R.id.gift_card_balance);
        waitUntil(() -> balance.getVisibility() == View.VISIBLE);
        assertEquals("Card ending in 7890 has $25.00 left.", balance.getText().toString());
    }

    @Test
    public void wrongPinShowsTheServersMessage() throws Exception {
        GiftCardBalanceActivity activity = check("6006491234567890", "9999");
        TextView error = activity.findViewById(R.id.gift_card_error);
        waitUntil(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("We couldn't find a gift card with that number and PIN.", error.getText().toString());
    }

    @Test
    public void shortNumberIsRejectedBeforeAnyCall() {
        // Six digits are too few, so the test reads the error right after the click with no wait.
        GiftCardBalanceActivity activity = check("600649", "1234");
        TextView error = activity.findViewById(R.id.gift_card_error);
        // The expected text comes from the string resource, so the test follows any rewording of
        // that message.
        assertEquals(activity.getString(R.string.gift_card_invalid_entry), error.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.gift_card_balance).getVisibility());
    }
}
