/*
 * Sends cash-out requests through CashBackCashOutViewModel, which sits on a CashOutRepo built from
 * the app Retrofit, and checks the Loaded status it publishes for each outcome. The view model is
 * built in @Before and the customer is signed in after it. redeem waits only for the status to
 * become non-null, so a view model that has already reported keeps its old value and would answer
 * at once. For that reason a test builds a new view model, reusing the old one's repo, telemeter
 * and configuration, before each further redemption. The tests cover the shoppers card and PayPal
 * wording, the once-per-day limit per customer, an amount above the balance and a request refused
 * as invalid.
 */
package com.taltelin.mobile.coupon.cashback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.taltelin.bedrock.telemetry.Telemeter;
import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.configuration.ConfigurationComponent;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.coupon.cashback.savings.model.CashOutDisplayBalance;
import com.taltelin.mobile.coupon.cashback.savings.vm.CashBackCashOutViewModel;
import com.taltelin.mobile.savings.cashout.CashOutRepo;
import com.taltelin.mobile.savings.cashout.api.model.CashOutBalance;
import com.taltelin.mobile.savings.cashout.api.model.CashOutRedemptionsRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Retrofit;

/**
 * Cash Back cash-out: the view model sends the request to the backend stand-in and
 * shows the outcome for the account type.
 */
@RunWith(RobolectricTestRunner.class)
public class CashBackCashOutViewModelTest extends BackendTestSupport {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Replaced inside tests that redeem more than once; see redeem's precondition.
     */
    private CashBackCashOutViewModel viewModel;

    @Before
    public void createViewModel() throws Exception {
        TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();
        Retrofit retrofit = BackendTestSupport.appRetrofit();
        viewModel = new CashBackCashOutViewModel(new CashOutRepo(retrofit), Telemeter.Companion.getDefault(),
                app, taltelinContext.getComponent(ConfigurationComponent.class));
        signInAs("jane.doe@example.com", "Password1!");
    }

    /**
     * Precondition: the status LiveData is still null, or the wait ends at once with an earlier
     * result. A status that is not Loaded fails the cast.
     */
    private CashOutDisplayBalance.Loaded redeem(CashOutRedemptionsRequest request) throws Exception {
        viewModel.redeemCashBack(request);
        waitUntil(() -> viewModel.getCashOutStatusLiveData().getValue() != null);
        CashOutDisplayBalance.Loaded status =
                (CashOutDisplayBalance.Loaded) viewModel.getCashOutStatusLiveData().getValue();
        return status;
    }

    @Test
    public void cashOutToShoppersCardShowsTheAmountSent() throws Exception {
        // The amount is written as a currency code and a number: "USD 5" is shown as "$5.00" in
        // the subtitle.
        CashOutDisplayBalance.Loaded status = redeem(new CashOutRedemptionsRequest("SHOPPER_CARD", "USD 5", null));

        assertEquals(CashOutBalance.Content.INSTANCE, status.getBalance());
        assertTrue(status.getShouldShowCashBackIcon());
        assertEquals(app.getString(R.string.cash_out_successful), status.getTitle());
        assertEquals(app.getString(R.string.youve_sent_this_to_your_shoppers_card, "$5.00"), status.getSubtitle());
        assertTrue(status.getShouldShowReturnToSavings());
    }

    @Test
    public void cashOutToPayPalNamesTheAccount() throws Exception {
        // "USD 2.5" is shown as "$2.50", and the PayPal email from the request appears in the
        // subtitle after the amount.
        CashOutDisplayBalance.Loaded status =
                redeem(new CashOutRedemptionsRequest("PAYPAL", "USD 2.5", "pat@example.com"));

        assertEquals(app.getString(R.string.transfer_successful), status.getTitle());
        assertEquals(app.getString(R.string.youve_transferred_this_to_your_pay_pal_card, "$2.50", "pat@example.com"),
                status.getSubtitle());
        // Unlike the shoppers card outcome, a PayPal transfer offers no return to savings.
        assertFalse(status.getShouldShowReturnToSavings());
    }

    @Test
    public void secondCashOutOfTheCustomerIsRefusedForTheDay() throws Exception {
        // The first cash-out of the day succeeds; its result is not needed.
        redeem(new CashOutRedemptionsRequest("SHOPPER_CARD", "USD 1.00", null));
        viewModel = new CashBackCashOutViewModel(viewModel.getCashOutRepo(), viewModel.getTelemeter(),
                app, viewModel.getConfigurationComponent());

        CashOutDisplayBalance.Loaded status = redeem(new CashOutRedemptionsRequest("SHOPPER_CARD", "USD 1.00", null));

        // The refusal code is carried in the Error balance and chooses both the 24-hour title and
        // the return-to-savings button.
        assertEquals(new CashOutBalance.Error("CASH_OUT_ALREADY_REDEEMED"), status.getBalance());
        assertEquals(app.getString(R.string.only_one_cash_out_every_24_hours), status.getTitle());
        assertEquals(app.getString(R.string.return_to_savings), status.getButtonText());

        // The day's cash-out is the customer's: Sam still has his.
        signInAs("sam.rivera@example.com", "Secret123");
        // After a different customer signs in, the same repo lets that customer cash out, so the
        // daily limit is kept per customer and not per device.
        viewModel = new CashBackCashOutViewModel(viewModel.getCashOutRepo(), viewModel.getTelemeter(),
                app, viewModel.getConfigurationComponent());
        assertEquals(CashOutBalance.Content.INSTANCE,
                redeem(new CashOutRedemptionsRequest("SHOPPER_CARD", "USD 1.00", null)).getBalance());
    }

    @Test
    public void cashOutAboveTheBalanceGetsTheAccountTypesErrorWording() throws Exception {
        // 500.00 is above the balance, which gives CASH_OUT_ERROR with the shoppers-card subtitle
        // and a try-again button.
        CashOutDisplayBalance.Loaded card = redeem(new CashOutRedemptionsRequest("SHOPPER_CARD", "USD 500.00", null));
        assertEquals(new CashOutBalance.Error("CASH_OUT_ERROR"), card.getBalance());
        assertEquals(app.getString(R.string.cash_out_shoppers_card_error), card.getSubtitle());
        assertEquals(app.getString(R.string.try_again), card.getButtonText());
    }

    @Test
    public void refusalWithoutAKnownCodeGetsTheGenericError() throws Exception {
        // A PayPal cash-out with no email is refused as an invalid request.
        CashOutDisplayBalance.Loaded status = redeem(new CashOutRedemptionsRequest("PAYPAL", "USD 1.00", null));

        // INVALID_REQUEST has no wording of its own, so the subtitle falls back to the generic
        // error message.
        assertEquals(new CashOutBalance.Error("INVALID_REQUEST"), status.getBalance());
        assertEquals(app.getString(R.string.cash_out_generic_error_message), status.getSubtitle());
    }
}
