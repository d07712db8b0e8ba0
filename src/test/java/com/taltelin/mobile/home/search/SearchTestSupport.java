package com.taltelin.mobile.home.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.home.HomeActivity;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.modality.view.ModalityOptionsSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The screen is tall enough for a page of results. Search acts for the store the customer shops at: the store picker chooses a pickup store near
 * 45202 first, as the welcome screens do.
 */
@Config(qualifiers = "h2000dp")
public abstract class SearchTestSupport extends BackendTestSupport {

    protected final UserModalityManager modalityManager = ((TaltelinContextProvider) RuntimeEnvironment
            .getApplication()).getTaltelinContext().getComponent(UserModalityManager.class);

    @Before
    public void chooseStore() throws Exception {
        Activity picker = Robolectric.buildActivity(ModalityOptionsSelectorActivity.class,
                ModalityOptionsSelectorActivity.buildIntent(RuntimeEnvironment.getApplication(),
                        ModalityType.PICKUP, false, false)).setup().get();
        EditText zipField = picker.findViewById(R.id.zip_search);
        zipField.setText("45202");
        zipField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        RecyclerView results = picker.findViewById(R.id.modality_results);
        waitUntil(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        results.measure(0, 0);
        results.layout(0, 0, 1000, 2000);
        results.getChildAt(0).performClick();
        waitUntil(picker::isFinishing);
    }

    /** Screens opened by the test: closed after it, so that none keeps watching the process-wide modality store. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void forgetTheStore() throws Exception {
        for (ActivityController<?> screen : opened) screen.pause().stop().destroy();
        opened.clear();
        modalityManager.deleteAllModalities();
    }

    /** Opens the search screen the way the home screen's search bar does. */
    protected static BaseSearchActivity openSearchFromHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeActivity.buildHomeActivityIntent(RuntimeEnvironment.getApplication())).setup().get();
        home.findViewById(R.id.search_container).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(BaseSearchActivity.class.getName(), started.getComponent().getClassName());
        return open(Robolectric.buildActivity(BaseSearchActivity.class, started));
    }

    /** Starts the activity the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return open(Robolectric.buildActivity(expected, started));
    }

    /** Opens the screen, as the system would, and closes it after the test. */
    protected static <T extends Activity> T open(ActivityController<T> screen) {
        opened.add(screen);
        return screen.setup().get();
    }

    /** Runs the main looper, its clock included (typing pauses are timed), until the activity shows the text. */
    protected static void settleUntilShown(Activity activity, String text) throws InterruptedException {
        settleUntil(activity, () -> shows(activity, text));
    }

    /** Whether one of the activity's visible texts contains the text. */
    protected static boolean shows(Activity activity, String text) {
        return screen(activity).stream().anyMatch(shown -> shown.contains(text));
    }

    /** Runs the main looper, its clock included, until the condition holds. */
    protected static void settleUntil(Activity activity, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("Timed out; the screen shows " + screen(activity));
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The texts the activity shows, top to bottom. */
    protected static List<String> screen(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Taps the view that shows the text (or the nearest clickable view holding it), as a finger would. */
    protected static void tap(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) throw new AssertionError("No " + text + " on " + screen(activity));
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        ShadowView.clickOn(view);
    }

    private static View find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Types into the search bar. */
    protected static void type(Activity search, String text) {
        ((EditText) search.findViewById(R.id.search_src_text)).setText(text);
    }
}
