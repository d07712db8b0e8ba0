/*
 * Base class for the pharmacy ordering screen tests. Before every test it asks the backend's
 * sign-in endpoint for a session token and stores it, with the test account's profiles, in the
 * app's context, so screens built afterwards start signed in. Subclasses then drive screens
 * through two helpers. text reads a TextView's current text. chooseCard walks the card-selection
 * round trip: click the screen's card button, build the card activity from the captured intent,
 * tap a row, and feed its result back to the calling screen.
 */
package com.taltelin.mobile.pharmacy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.pharmacy.checkout.cards.CardOperationsActivity;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyApi;
import com.taltelin.mobile.pharmacy.service.ws.PharmacyAuthenticationWebServiceAdapter;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The pharmacy ordering screens' tests: Jane signed in, and a card chosen on the card screens. */
abstract class PharmacyOrderTestSupport extends BackendTestSupport {

    protected final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signInJane() throws Exception {
        String session = new PharmacyAuthenticationWebServiceAdapter(appRetrofit().create(PharmacyApi.class))
                .getSessionToken("jane.doe@example.com", "Password1!").getSessionToken();
        PharmacyTestData.signIn(((TaltelinContextProvider) app).getTaltelinContext(), session);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the card screens by the screen's card button and chooses the card at the position (the default first). */
    protected static void chooseCard(Activity screen, int cardButton, int position) throws InterruptedException {
        screen.findViewById(cardButton).performClick();
        // The click only records the intended start in Robolectric and launches nothing. The
        // intent is taken from the shadow and checked to target the card screen, and the activity
        // is then built from it by hand.
        Intent open = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CardOperationsActivity.class.getName(), open.getComponent().getClassName());
        CardOperationsActivity cards = Robolectric.buildActivity(CardOperationsActivity.class, open).setup().get();
        RecyclerView list = cards.findViewById(R.id.select_card_recycler);
        // Waits for the card list to fill. Requiring more than one item also guarantees positions
        // 0 and 1 both exist for callers that pick the second card.
        waitUntil(() -> list.getAdapter().getItemCount() > 1);
        // Robolectric does not lay views out by itself, so the list is measured and laid out at
        // 480 by 4000 pixels. Without this no view holders are created and
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Passes the card screen's result code and data back to the calling screen, matched on the
        // original intent, as an activity result would arrive.
        shadowOf(screen).receiveResult(open, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
    }
}
