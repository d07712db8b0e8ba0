/*
 * Checks the store indicator view, which shows how the customer shops: its text for pickup,
 * delivery and no modality, and which activity a tap starts. Most tests build the view in a bare
 * host activity with the app theme, set a modality, and read the store_name text. tap clicks the
 * view and returns the next activity the host started. One test instead reaches the indicator
 * inside the shopping list opened from home's side menu, after setting a pickup store and signing
 * in.
 */
package com.taltelin.mobile.home.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.addressbook.ui.AddressBookActivity;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.modality.domain.Address;
import com.taltelin.mobile.modality.domain.Destination;
import com.taltelin.mobile.modality.domain.Modality;
import com.taltelin.mobile.modality.view.ModalityOptionsSelectorActivity;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.shopping_list.ui.ShoppingListTabsActivity;
import com.taltelin.mobile.shoppinglist.ShoppingListTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
public class StoreIndicatorViewTest extends BackendTestSupport {

    /**
     * A plain activity is enough to host the view and to record the activities a click on it
     * starts.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    private StoreIndicatorView indicator(Modality modality) {
        // The theme is set before the view is constructed, because a view takes its theme from the
        // context it is built with.
        host.setTheme(R.style.AppTheme);
        StoreIndicatorView view = new StoreIndicatorView(host);
        // The modality is set before the view is attached; null stands for no modality chosen.
        view.setModality(modality);
        host.setContentView(view);
        return view;
    }

    private Intent tap(StoreIndicatorView view) {
        ShadowView.clickOn(view);
        // The click itself opens nothing here; the host's next started Intent shows where the tap
        // would lead.
        return shadowOf(host).getNextStartedActivity();
    }

    private static String text(View view) {
        return ((TextView) view.findViewById(R.id.store_name)).getText().toString();
    }

    /** The shopping list, opened from home's side menu, shows the pickup store; a tap opens the store picker. */
    @Test
    public void theShoppingListShowsThePickupStoreWhichOpensTheStorePicker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The pickup choice is made before sign-in and launch, so it is in place when the list's
        // indicator reads it.
        ShoppingListTestSupport.pickUpNear45203(((TaltelinContextProvider) app).getTaltelinContext());
        signInAs("jane.doe@example.com", "Password1!");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.buildHomeActivityIntent(app)).setup().get();
        tapSideMenuItem(home, R.id.lists);
        // The side menu tap only records an Intent; building an activity from that Intent is what
        // opens the list.
        ShoppingListTabsActivity list = Robolectric.buildActivity(ShoppingListTabsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        StoreIndicatorView view = list.findViewById(R.id.storeRow);
        // Polls until the text shows the pickup prefix instead of asserting right after setup.
        waitUntil(() -> text(view).startsWith("Pickup: "));
        view.performClick();
        assertEquals(ModalityOptionsSelectorActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deliveryShowsTheZipAndOpensTheAddressBookUnlessSignedOut() {
        // Delivery modality whose destination address holds only a zip code, 45202, which is what
        // the label should show.
        Modality delivery = new Modality("d1", 0L, ModalityType.DELIVERY,
                new Destination(null, new Address(null, null, null, "45202", null, null, null), null),
                null, null, 0.0, null, false, true, true, "", false);
        StoreIndicatorView view = indicator(delivery);
        assertEquals("Delivery to: 45202", text(view));
        assertEquals(AddressBookActivity.class.getName(), tap(view).getComponent().getClassName());

        // Signed out, the stored modality is ignored: the default, pickup, opens the store picker.
        view.setAuthenticated(false);
        assertEquals(ModalityOptionsSelectorActivity.class.getName(), tap(view).getComponent().getClassName());
    }

    @Test
    public void noModalityAsksForAStore() {
        StoreIndicatorView view = indicator(null);
        assertEquals("Choose a store or enter a ZIP code", text(view));
        // With no modality, the store image is hidden and the text asks for a store; a tap still
        // leads to the store picker.
        assertTrue(view.findViewById(R.id.store_indicator_image).getVisibility() == View.GONE);
        assertEquals(ModalityOptionsSelectorActivity.class.getName(), tap(view).getComponent().getClassName());
    }
}
