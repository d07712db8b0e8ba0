/*
 * Checks three navigation and dialog helpers. The first is the alert dialog fragment's builder and
 * its click reporting with a request code. The second is the launch strategy that starts a screen
 * in a new task unless the requested item is already selected. The third is the lookup from
 * navigation ids to items. item makes a NavItem from an id with a lambda, which works because
 * NavItem is used as a single-method interface returning the id.
 */
package com.taltelin.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.ui.dialog.AlertDialogFragment;
import com.taltelin.mobile.ui.navigation.NavItem;
import com.taltelin.mobile.ui.navigation.NewTaskLaunchStrategy;
import com.taltelin.mobile.welcome.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoreUiTest extends BackendTestSupport {

    private static NavItem item(int id) {
        return () -> id;
    }

    @Test
    public void alertButtonsReportTheRequestCodeAndCloseTheAlert() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        List<int[]> clicks = new ArrayList<>();
        // The request code 7 given with the listener comes back as the first value of each click,
        // so one listener can tell alerts apart.
        AlertDialogFragment alert = AlertDialogFragment.alertDialogFragment("OK", "Something went wrong")
                .withTitle("Error")
                .withCancelButton("Close")
                .withClickListener((requestCode, which) -> clicks.add(new int[] {requestCode, which}), 7)
                .build();
        alert.showDialogInActivity(welcome);
        // Idling the main looper lets the fragment transaction commit and the dialog show.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) alert.getDialog();
        assertTrue(dialog.isShowing());
        // The negative button is the one set by withCancelButton.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, clicks.size());
        assertEquals(7, clicks.get(0)[0]);
        assertEquals(DialogInterface.BUTTON_NEGATIVE, clicks.get(0)[1]);
        // A button click is reported once and also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void newTaskLaunchStartsTheScreenUnlessItsItemIsAlreadySelected() {
        Application app = RuntimeEnvironment.getApplication();
        // The supplier reports HOME as the selected item, and HomeActivity is the screen every
        // launch starts.
        NewTaskLaunchStrategy strategy =
                new NewTaskLaunchStrategy(app, () -> ApplicationNavigationItem.HOME, HomeActivity.class);

        // Launching the item already selected starts nothing.
        strategy.launch(item(ApplicationNavigationItem.HOME), null);
        assertNull(shadowOf(app).getNextStartedActivity());

        Bundle extras = new Bundle();
        extras.putString("source", "menu");
        // A different item, here CART, starts the configured HomeActivity with NEW_TASK and
        // CLEAR_TOP set. The extras passed to launch are carried on the intent.
        strategy.launch(item(ApplicationNavigationItem.CART), extras);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("menu", started.getStringExtra("source"));
    }

    @Test
    public void unknownNavigationIdsFallBackToHome() {
        // A known id maps to its own item. The test expects GIFT_CARD to come back as HOME, the
        // fallback for ids the lookup does not resolve.
        assertEquals(ApplicationNavigationItem.CART,
                ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.CART).getId());
        assertEquals(ApplicationNavigationItem.HOME,
                ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.GIFT_CARD).getId());
    }
}
