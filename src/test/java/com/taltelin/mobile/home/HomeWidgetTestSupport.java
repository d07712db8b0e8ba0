/*
 * Shared base for home widget tests. Before each test it clears the feature cache so home fetches
 * features anew. launchHome starts home and keeps its controller, and chooseStore saves a
 * preferred store. row and texts force a layout of a RecyclerView before reading it, since it has
 * no children until laid out. tap clicks a view and returns the intent that click started, and
 * settle pumps the main looper so backend replies reach the screen.
 */
package com.taltelin.mobile.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.cache.BootstrapFeatureCache;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.store.StoreManagerComponent;
import com.taltelin.mobile.store.model.Address;
import com.taltelin.mobile.store.model.TaltelinStore;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowView;

import java.util.ArrayList;
import java.util.List;

/** Home screen widget tests: starts home, chooses a store, reads the rows of a widget's list. */
public abstract class HomeWidgetTestSupport extends BackendTestSupport {

    /**
     * Set by launchHome, and null before the first launch in a test.
     */
    protected ActivityController<HomeActivity> controller;

    @Before
    public void forgetFetchedFeatures() {
        Application app = RuntimeEnvironment.getApplication();
        BootstrapFeatureCache.getInstance().clearCache(((TaltelinContextProvider) app).getTaltelinContext());
    }

    protected HomeActivity launchHome() {
        Application app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(HomeActivity.class, HomeActivity.buildHomeActivityIntent(app)).setup();
        return controller.get();
    }

    /**
     * The store id is the prefix 021 joined to the number, so 00412 gives 02100412. The address
     * and coordinates are the same for every store.
     */
    public static void chooseStore(String name, String storeNumber) {
        new StoreManagerComponent(RuntimeEnvironment.getApplication()).setPreferredStore(new TaltelinStore(
                name, new Address("1 Main St", null, "Riverton", "OH", "45211"),
                "taltelin", "021" + storeNumber, "021", storeNumber, 39.152, -84.598));
    }

    /** The rows of a list, laid out on a phone-sized screen, by the text of their text view. */
    protected static View row(RecyclerView list, int textId, String text) {
        // The list is 1080 wide exactly and up to 1920 high. Layout then attaches only the rows
        // that fit, so a row below that height is reported as missing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (((TextView) child.findViewById(textId)).getText().toString().equals(text)) {
                return child;
            }
        }
        throw new AssertionError("No row " + text);
    }

    protected static List<String> texts(RecyclerView list, int textId) {
        // Looking up the first row by its own text serves only for the measure and layout it
        // performs.
        row(list, textId, ((TextView) list.getChildAt(0).findViewById(textId)).getText().toString());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    protected Intent tap(HomeActivity home, View view) {
        ShadowView.clickOn(view);
        // Returns null when the click started no activity. The intent is removed, so each one is
        // returned once.
        return shadowOf(home).getNextStartedActivity();
    }

    /** Lets the screen's backend calls finish: runs the main looper for a second. */
    protected static void settle() throws InterruptedException {
        // 50 rounds of a 20 ms sleep and an idle come to about one second, and each idle delivers
        // whatever replies arrived during the sleep.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
