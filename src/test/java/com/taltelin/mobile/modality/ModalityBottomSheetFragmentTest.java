/*
 * Opens the shopping-options sheet the way a customer does. Setup seeds pickup and delivery in the
 * bootstrap cache, makes a pickup store found by zip code active, and signs in. It then taps
 * search on home, builds the search screen from the intent home started, taps the modality card,
 * and waits until the sheet has laid out its tiles. The test reads the sheet's texts and checks
 * which activity each tile starts. Teardown runs the search screen's lifecycle to destroy.
 */
package com.taltelin.mobile.modality;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.addressbook.ui.AddressBookActivity;
import com.taltelin.mobile.banner.ConfigurableBanner;
import com.taltelin.mobile.bootstrap.BootstrapFeaturesResponse;
import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.home.search.BaseSearchActivity;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.modality.domain.Modality;
import com.taltelin.mobile.modality.domain.contract.ModalityResult;
import com.taltelin.mobile.modality.view.ModalityBottomSheetFragment;
import com.taltelin.mobile.modality.view.ModalityOptionsSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The "how to shop" sheet, opened as the search screens open it from the modality card: it shows
 * the active way to shop with what the stand-in says the customer's store offers, and a way to
 * shop with no store or address saved yet sends the customer to choose one.
 */
@RunWith(RobolectricTestRunner.class)
public class ModalityBottomSheetFragmentTest extends BackendTestSupport {

    private final Application app = RuntimeEnvironment.getApplication();
    private final TaltelinContext taltelinContext = ((TaltelinContextProvider) app).getTaltelinContext();
    private final UserModalityManager manager = taltelinContext.getComponent(UserModalityManager.class);
    /**
     * Kept as a controller so teardown can drive the search screen's lifecycle to destroy.
     */
    private ActivityController<BaseSearchActivity> search;
    private AppCompatActivity host;
    private ModalityBottomSheetFragment sheet;

    @Before
    public void pickAPickupStoreAndOpenTheSheet() throws Exception {
        // Both features must be on for the sheet to offer pickup and delivery tiles.
        BootstrapFeatureCache.getInstance().setCacheData(taltelinContext, new BootstrapFeaturesResponse(
                new ArrayList<>(Arrays.asList(new BootstrapFeatureWrapper("pickup", true, null),
                        new BootstrapFeatureWrapper("delivery", true, null)))));
        Modality pickup = ((ModalityResult.Modalities) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> manager.getModalityOptionsByZipCode("45211", ModalityType.PICKUP, cont)))
                .getModalities().get(0);
        // The active modality is saved before the screens open, so the card and the sheet show
        // this pickup store.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> manager.setActiveModality(pickup, false, cont));

        // The signed-in customer's search screen shows the modality card, which opens the sheet.
        signInAs("jane.doe@example.com", "Password1!");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.buildHomeActivityIntent(app))
                .setup().get();
        // The search screen is not built directly; it is built from the intent the tap makes home
        // start.
        home.findViewById(R.id.search_container).performClick();
        search = Robolectric.buildActivity(BaseSearchActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        host = search.get();
        // The modality card may appear after setup, so the test waits for it before tapping.
        waitUntil(() -> host.findViewById(R.id.modality_card_container) != null);
        host.findViewById(R.id.modality_card_container).performClick();
        // The condition assigns the sheet field while polling, so the test keeps the fragment once
        // it has a view and at least one tile.
        waitUntil(() -> (sheet = (ModalityBottomSheetFragment) host.getSupportFragmentManager()
                .findFragmentByTag("MODALITY_BOTTOM_SHEET_FRAGMENT_TAG")) != null && sheet.getView() != null
                && ((RecyclerView) sheet.requireView().findViewById(R.id.modality_recycler_view)).getChildCount() > 0);
    }

    /** The search screen watches the process-wide modality store: it is closed after the test. */
    @After
    public void closeSearch() {
        search.pause().stop().destroy();
    }

    /**
     * requireView throws if the sheet's view is gone, so text() is only valid while the sheet is
     * showing.
     */
    private String text(int id) {
        return ((TextView) sheet.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheActivePickupStoreAndSendsAWayWithNothingSavedToChooseOne() {
        // The header shows the active modality, the hint names its store, and the button offers a
        // store change.
        assertEquals("Pickup", text(R.id.shopping_at_text));
        assertEquals("Pickup at Oak Hill Market", text(R.id.peek_hint_text));
        assertEquals("Change store", text(R.id.change_location_button));

        // Delivery has no address saved: its tile opens the address book for delivery.
        RecyclerView tiles = sheet.requireView().findViewById(R.id.modality_recycler_view);
        // The second tile should be delivery, and the title check confirms it before the click.
        View delivery = tiles.getChildAt(1);
        assertEquals("Delivery", ((TextView) delivery.findViewById(R.id.bottom_modality_title)).getText().toString());
        delivery.performClick();
        // The address book is started for a result, so the ordinary started-activity list would
        // not hold it.
        Intent addressBook = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(AddressBookActivity.class.getName(), addressBook.getComponent().getClassName());

        // No in-store store is saved: the in-store card opens the store picker.
        sheet.requireView().findViewById(R.id.modality_card_cell).performClick();
        // The store picker is also started for a result.
        Intent picker = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(ModalityOptionsSelectorActivity.class.getName(), picker.getComponent().getClassName());
    }
}
