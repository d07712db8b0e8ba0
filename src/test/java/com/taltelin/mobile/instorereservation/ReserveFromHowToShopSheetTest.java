/*
 * Walks a signed-in shopper with a fetched profile and an in-store store from home into search,
 * and opens the how-to-shop sheet from the modality card. The shopper reserves the first time slot
 * in the reservation dialog, then reopens the sheet and, through its changed button, the dialog
 * again. There, picking the same slot shows the already-reserved warning. Fragments are found by
 * tag in the search activity's fragment manager, and one-slot arrays carry the current sheet and
 * dialog out of the wait lambdas.
 */
package com.taltelin.mobile.instorereservation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.R;
import com.taltelin.mobile.bootstrap.BootstrapFeaturesResponse;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.customerprofile.service.CustomerProfileRepo;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.home.search.BaseSearchActivity;
import com.taltelin.mobile.instore.InStoreTestSupport;
import com.taltelin.mobile.instorereservation.view.InStoreReservationDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The "how to shop" sheet offers to reserve a time to shop in store where the service gives the
 * in-store store a time open to reserve, and its button opens the in-store reservation; once a time
 * is reserved, it offers to change the reservation, and the time held says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ReserveFromHowToShopSheetTest extends InStoreTestSupport {

    @Test
    public void aShopperInStoreReservesATimeFromTheSheet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();
        // The bootstrap feature cache is filled directly with inStoreReservations enabled, so the
        // sheet's reservation button does not wait on any feature fetch.
        BootstrapFeatureCache.getInstance().setCacheData(taltelinContext, new BootstrapFeaturesResponse(
                new ArrayList<>(Arrays.asList(new BootstrapFeatureWrapper("inStoreReservations", true, null)))));
        // a shopper with a card, whose profile the app has fetched, shops in store
        signInAs("alex.kim@example.com", "Rewards123");
        AtomicBoolean fetched = new AtomicBoolean();
        // The profile fetch reports through a callback, and the flag set there, whatever the
        // result, is what the wait checks. This way the profile call has ended before the store is
        // picked.
        new CustomerProfileRepo(taltelinContext, appRetrofit()).getProfile(result -> fetched.set(true));
        waitUntil(fetched::get);
        shopInStoreNear("45211");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.buildHomeActivityIntent(app))
                .setup().get();
        home.findViewById(R.id.search_container).performClick();
        // The search activity is not launched by the click on home, so it is built by hand from
        // the intent home started.
        ActivityController<BaseSearchActivity> search =
                Robolectric.buildActivity(BaseSearchActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        // The finally block takes the search activity through pause, stop and destroy even when an
        // assertion fails.
        try {
            AppCompatActivity host = search.get();
            waitUntil(() -> host.findViewById(R.id.modality_card_container) != null);
            host.findViewById(R.id.modality_card_container).performClick();
            Fragment[] sheet = new Fragment[1];
            // The assignment inside the condition keeps the latest sheet fragment in sheet[0]. Its
            // view must exist and the reserve button must be shown before it is clicked.
            waitUntil(() -> (sheet[0] = host.getSupportFragmentManager()
                    .findFragmentByTag("MODALITY_BOTTOM_SHEET_FRAGMENT_TAG")) != null && sheet[0].getView() != null
                    && sheet[0].requireView().findViewById(R.id.make_reservation_button).isShown());
            Button reserve = sheet[0].requireView().findViewById(R.id.make_reservation_button);
            // With no reservation held yet, the button offers to make one.
            assertEquals("Make a reservation", reserve.getText().toString());
            reserve.performClick();

            InStoreReservationDialogFragment[] dialog = new InStoreReservationDialogFragment[1];
            waitUntil(() -> (dialog[0] = (InStoreReservationDialogFragment) host.getSupportFragmentManager()
                    .findFragmentByTag("InStoreReservationDialogFragment")) != null && dialog[0].getView() != null);
            RecyclerView times = dialog[0].requireView().findViewById(R.id.reservation_time_recycler_view);
            waitUntil(() -> times.getAdapter() != null && times.getAdapter().getItemCount() > 0);
            times.measure(0, 0);
            times.layout(0, 0, 1000, 2000);
            // Laying out the slot list creates its rows so the first slot can be clicked. The same
            // slot is picked again later to bring up the warning.
            times.getChildAt(0).performClick();
            View reserveTime = dialog[0].requireView().findViewById(R.id.reservation_reserve_time_button);
            reserveTime.performClick();

            // a reserved time closes the dialog; the sheet, opened again, offers to change it
            waitUntil(() -> !dialog[0].isAdded());
            // The chevron closes the sheet. Waiting for its tag to disappear ensures the next card
            // click opens a new sheet rather than finding the old one.
            sheet[0].requireView().findViewById(R.id.chevron_mark).performClick();
            waitUntil(() -> host.getSupportFragmentManager().findFragmentByTag("MODALITY_BOTTOM_SHEET_FRAGMENT_TAG") == null);
            host.findViewById(R.id.modality_card_container).performClick();
            // The reopened sheet counts as ready only when its button reads Change reservation,
            // its state once a time is reserved.
            waitUntil(() -> (sheet[0] = host.getSupportFragmentManager()
                    .findFragmentByTag("MODALITY_BOTTOM_SHEET_FRAGMENT_TAG")) != null && sheet[0].getView() != null
                    && ((Button) sheet[0].requireView().findViewById(R.id.make_reservation_button)).getText()
                    .toString().equals("Change reservation"));

            // changing it, the time held says so
            sheet[0].requireView().findViewById(R.id.make_reservation_button).performClick();
            waitUntil(() -> (dialog[0] = (InStoreReservationDialogFragment) host.getSupportFragmentManager()
                    .findFragmentByTag("InStoreReservationDialogFragment")) != null && dialog[0].getView() != null);
            RecyclerView timesAgain = dialog[0].requireView().findViewById(R.id.reservation_time_recycler_view);
            waitUntil(() -> timesAgain.getAdapter() != null && timesAgain.getAdapter().getItemCount() > 0);
            timesAgain.measure(0, 0);
            timesAgain.layout(0, 0, 1000, 2000);
            timesAgain.getChildAt(0).performClick();
            TextView warning = dialog[0].requireView().findViewById(R.id.reservation_warning);
            // Picking the reserved slot again sets the warning text, and the wait compares it with
            // the message for a time already reserved.
            waitUntil(() -> warning.getText().toString().equals("You have a reservation at this time."));
        } finally {
            search.pause().stop().destroy();
        }
    }
}
