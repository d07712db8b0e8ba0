/*
 * Checks the refill checkout's card screens when they are opened to choose a card. The tests cover
 * the loaded list, choosing a card, deleting one after confirmation and adding one through the web
 * page. Before each test, sign-in runs against the test backend, and the session and the pharmacy
 * user's credentials are stored in the user repo. The refills order model is then cleared. Rows
 * are reached through RecyclerView view holders, so the list is measured and laid out by hand
 * first. The add-card test calls the WebView client's callbacks itself and posts the new card to
 * the backend with OkHttp, as the page would.
 */
package com.taltelin.mobile.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.pharmacy.checkout.cards.CardOperationsActivity;
import com.taltelin.mobile.checkout.payment.data.PaymentCard;
import com.taltelin.mobile.pharmacy.domain.authentication.PharmacyUser;
import com.taltelin.mobile.pharmacy.domain.repos.PharmacyUserRepo;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyApi;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyAuthenticationWebServiceAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The refill checkout's card screens, opened to choose a card as the refills list opens them.
 */
@RunWith(RobolectricTestRunner.class)
public class PharmacyCardsTest extends BackendTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();
    private String session;
    private PharmacyUserRepo repo;

    @Before
    public void signInJane() throws Exception {
        TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();
        session = new PharmacyAuthenticationWebServiceAdapter(appRetrofit().create(PharmacyApi.class))
                .getSessionToken("jane.doe@example.com", "Password1!").getSessionToken();
        // The repo returned here is the one later read to see which card the order kept.
        repo = PharmacyTestData.signIn(taltelinContext, session);
        // As the sign-in screen leaves the user: the card pages sign in with these.
        PharmacyUser user = new PharmacyUser();
        user.setUserId("jane.doe@example.com");
        user.setPassword("Password1!");
        // The card page's sign-in takes its email from this user, and the add-card test finds it
        // in the injected JavaScript.
        repo.setPharmacyUser(user);
        // As the pharmacy menu's refills row starts the order.
        repo.clearRefillsOrderModel();
    }

    private CardOperationsActivity openToSelect() {
        return Robolectric.buildActivity(CardOperationsActivity.class,
                CardOperationsActivity.Args.Companion.toSelectCard().intent(app)).setup().get();
    }

    /** The card list once loaded: Jane's four cards, the default first, and the add-card row. */
    private static RecyclerView loadedCards(Activity screen, int rows) throws InterruptedException {
        RecyclerView cards = screen.findViewById(R.id.select_card_recycler);
        // Cards load after setup, so the test waits on the adapter's count. Five rows means four
        // cards plus the add-card row, and four means one card was deleted.
        waitUntil(() -> cards.getAdapter().getItemCount() == rows);
        // Measuring and laying out at 480 by 4000 px gives every row a bound view holder.
        // findViewHolderForAdapterPosition returns null for a row that was never laid out.
        cards.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 480, 4000);
        return cards;
    }

    private static View row(RecyclerView cards, int position) {
        // Throws NullPointerException when the position has no bound holder, which is why
        // loadedCards lays the list out first.
        return cards.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void choosingACardReturnsItAndKeepsItForTheOrder() throws Exception {
        CardOperationsActivity screen = openToSelect();
        RecyclerView cards = loadedCards(screen, 5);
        assertEquals("Jane's Visa", text(row(cards, 0), R.id.payment_card_name));
        assertEquals("Expired", text(row(cards, 1), R.id.payment_card_expires));
        assertEquals("We need your billing address", text(row(cards, 2), R.id.payment_card_expires));
        // A bank account can't be deleted.
        assertEquals(View.INVISIBLE, row(cards, 3).findViewById(R.id.payment_card_delete_button).getVisibility());

        // Choosing the expired card at row 1 still finishes with RESULT_OK and returns it, id
        // "c-2", as the parcelable "CARD" extra.
        row(cards, 1).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("c-2", ((PaymentCard) shadowOf(screen).getResultIntent().getParcelableExtra("CARD")).getId());

        // The order keeps it: the card screens select it when opened again.
        assertEquals("c-2", repo.getRefillsOrderModel().getSelectedCardId());
    }

    @Test
    public void aCardIsDeletedOnceConfirmedAndTheDefaultMovesOn() throws Exception {
        CardOperationsActivity screen = openToSelect();
        RecyclerView cards = loadedCards(screen, 5);
        // Deleting row 0, the default card, first shows a dialog naming the brand and last four
        // digits. Nothing is removed until its positive button is clicked.
        row(cards, 0).findViewById(R.id.payment_card_delete_button).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete your Visa card ending in 1111?",
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // After the delete the list reloads to 4 rows. The next card, "Old Mastercard", moves to
        // the top and is marked preferred.
        cards = loadedCards(screen, 4);
        assertEquals("Old Mastercard", text(row(cards, 0), R.id.payment_card_name));
        assertEquals(View.VISIBLE, row(cards, 0).findViewById(R.id.payment_card_preferred).getVisibility());
        screen.onBackPressed();
        // Leaving by Back with no card chosen is expected to return the new default, "c-2", as the
        // CARD extra.
        assertEquals("c-2", ((PaymentCard) shadowOf(screen).getResultIntent().getParcelableExtra("CARD")).getId());
    }

    @Test
    public void aCardAddedInTheWebPageIsReturned() throws Exception {
        CardOperationsActivity screen = openToSelect();
        RecyclerView cards = loadedCards(screen, 5);
        row(cards, 4).findViewById(R.id.payment_card_footer_add_card_button).performClick();
        // The add-card click brings up the web view; idling runs the queued work before the
        // WebView is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        WebView page = screen.findViewById(R.id.webview_view);
        ShadowWebView web = shadowOf(page);
        // The page signs in first with the pharmacy user's credentials ...
        assertEquals(backend.baseUrl() + "signin", web.getLastLoadedUrl());
        // Robolectric's WebView loads no pages, so the test reports the sign-in page as finished
        // itself. The screen answers by evaluating JavaScript that carries the stored email.
        web.getWebViewClient().onPageFinished(page, web.getLastLoadedUrl());
        assertTrue(web.getLastEvaluatedJavascript().contains("\"email\":\"jane.doe@example.com\""));
        // Answering the JavaScript callback lets the screen continue, and it then loads the
        // add-card URL.
        web.getLastEvaluatedJavascriptCallback().onReceiveValue(null);
        // ... then opens the add card page the card list named, and shows it once loaded.
        assertEquals(backend.baseUrl() + "payment-cards/add", web.getLastLoadedUrl());
        web.getWebViewClient().onPageFinished(page, web.getLastLoadedUrl());
        // The web group is expected to become visible only after the add-card page reports
        // finished, not after the sign-in page.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.webview_web_group).getVisibility());

        // The customer fills the page in; it saves the card and goes to its end page.
        String cardId = savedByThePage("{\"brand\":\"Visa\",\"type\":\"VS\",\"name\":\"New Visa\","
                + "\"cardNumber\":\"4111111111119999\",\"expirationMonth\":\"12\",\"expirationYear\":\"2031\","
                + "\"billingAddress\":{\"addressLine1\":\"12 ELM ST\",\"zip\":\"97477\"}}");
        // Returning true means the screen handles the complete URL itself. It takes cardId from
        // the query and finishes with CARD_ID and CARD_ADDED set to true.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(page,
                backend.baseUrl() + "payment-cards/complete?cardId=" + cardId));

        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(cardId, result.getStringExtra("CARD_ID"));
        assertTrue(result.getBooleanExtra("CARD_ADDED", false));
    }

    /** What the add card page does on save: the card goes to the pharmacy's cards. */
    private String savedByThePage(String card) throws Exception {
        // Authenticates with the X-Pharmacy-Session header holding the session from sign-in, not
        // with the stored user's password.
        Request request = new Request.Builder()
                .url(backend.baseUrl() + "mobilepharmacy/payment-cards")
                .header("X-Pharmacy-Session", session)
                .post(RequestBody.create(card, MediaType.get("application/json")))
                .build();
        // try-with-resources closes the response. The masked number is expected to be the last
        // four digits of the posted card number.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
            JsonObject saved = JsonParser.parseString(response.body().string()).getAsJsonObject();
            assertEquals("9999", saved.get("maskedCardNumber").getAsString());
            return saved.get("id").getAsString();
        }
    }
}
