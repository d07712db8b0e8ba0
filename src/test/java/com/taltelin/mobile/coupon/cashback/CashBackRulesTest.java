/*
 * Checks three small rules under Robolectric, for the main looper and string resources. The PayPal
 * view model gives no match verdict until both emails are set, then reports whether they are
 * equal. Balance text is read as a number, ignoring the currency symbol and grouping comma. The
 * balance line is a label followed by the amount with two decimals.
 */
package com.taltelin.mobile.coupon.cashback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.taltelin.mobile.coupon.cashback.savings.model.CashBackDisplayBalance;
import com.taltelin.mobile.coupon.cashback.savings.util.CashBackBalanceStringBuilder;
import com.taltelin.mobile.coupon.cashback.savings.vm.CashBackCashOutPayPalViewModel;
import com.taltelin.mobile.savings.balance.model.SavingsBalance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Currency;
import java.util.Locale;

/**
 * The rules the Cash Back balance and cash-out screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class CashBackRulesTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void payPalEmailsMustMatchAndNothingIsSaidUntilBothAreGiven() {
        CashBackCashOutPayPalViewModel viewModel = new CashBackCashOutPayPalViewModel();
        viewModel.setPaypalId("pat@example.com");
        // emailsMatch is updated through the main looper, so the test idles it before reading;
        // with only one email set, the value stays null.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(viewModel.getEmailsMatch().getValue());

        viewModel.setPaypalConfirmId("pat@example.org");
        shadowOf(Looper.getMainLooper()).idle();
        // The addresses differ only in their domain ending, and that is enough for false.
        assertFalse(viewModel.getEmailsMatch().getValue());

        viewModel.setPaypalConfirmId("pat@example.com");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(viewModel.getEmailsMatch().getValue());
    }

    @Test
    public void balanceTextIsReadAsANumber() {
        assertEquals(1234.5, loaded("$1,234.50").toDouble(), 0.0);
        assertNull(loaded("none").toDoubleOrNull());
        assertEquals(0.0, loaded("none").toDouble(), 0.0);
    }

    @Test
    public void balanceStringIsTheLabelThenTheAmountInTwoDigits() {
        // Currency formatting follows the default locale, so US is set to get "$3.00" for 3.0.
        Locale.setDefault(Locale.US);
        CharSequence text = new CashBackBalanceStringBuilder(app)
                .buildBalanceString(Currency.getInstance(Locale.US), 3.0);
        assertEquals("Cash Back Balance: $3.00", text.toString());
    }

    /**
     * Only the text argument differs between calls; the other constructor values are fixed and
     * play no part in parsing.
     */
    private static CashBackDisplayBalance.Loaded loaded(String text) {
        return new CashBackDisplayBalance.Loaded(SavingsBalance.Loading.INSTANCE, text, "Cash Out",
                com.taltelin.design.components.KdsButtonStyle.PRIMARY, 0, false, false);
    }
}
