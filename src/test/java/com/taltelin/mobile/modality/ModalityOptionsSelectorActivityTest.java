/*
 * Drives the pickup store picker from start to finish. It is opened through its own intent
 * builder, a zip code is typed and submitted from the keyboard, and the results list is read and
 * tapped. The shared modality manager is emptied before and after each test, so a store made
 * active in one test cannot appear as a previous store in another.
 */
package com.taltelin.mobile.modality;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.modality.view.ModalityOptionsSelectorActivity;
import com.taltelin.mobile.modality.view.ModalityOptionsSelectorFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The store picker, opened as its callers open it, choosing a pickup store found by zip code.
 */
@RunWith(RobolectricTestRunner.class)
public class ModalityOptionsSelectorActivityTest extends BackendTestSupport {

    /**
     * The same manager instance the app uses, taken from the application's context, so the test
     * can read the active modality that the screen stored.
     */
    private final UserModalityManager manager = ((TaltelinContextProvider) RuntimeEnvironment
            .getApplication()).getTaltelinContext().getComponent(UserModalityManager.class);

    @Before
    @After
    public void clearModalities() throws Exception {
        manager.deleteAllModalities();
    }

    @Test
    public void aStoreFoundByZipBecomesTheActivePickupStore() throws Exception {
        Activity activity = open();
        EditText zip = activity.findViewById(R.id.zip_search);
        zip.setText("45211");
        zip.onEditorAction(EditorInfo.IME_ACTION_DONE);

        RecyclerView results = activity.findViewById(R.id.modality_results);
        // The search answers asynchronously, so the adapter may be missing or empty until results
        // arrive.
        waitUntil(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        assertEquals("Stores near 45211", ((TextView) activity.findViewById(R.id.results_header)).getText().toString());
        // Without a measure and layout pass the RecyclerView has no child views, and getChildAt(0)
        // would return null.
        results.measure(0, 0);
        results.layout(0, 0, 1000, 2000);
        TextView first = results.getChildAt(0).findViewById(R.id.title);
        assertEquals("Oak Hill Market", first.getText().toString());

        results.getChildAt(0).performClick();
        // Picking a store finishes the activity, so the result code and the active modality are
        // read only after that.
        waitUntil(activity::isFinishing);

        assertEquals(ModalityOptionsSelectorFragment.RESULT_MODALITY_SELECTED, shadowOf(activity).getResultCode());
        assertEquals("02100412", manager.getActiveModality().getDivStore());
    }

    @Test
    public void anInvalidZipSearchesNothing() throws Exception {
        Activity activity = open();
        EditText zip = activity.findViewById(R.id.zip_search);
        // Three digits are too few for a zip code, so no search runs and the empty state stays.
        zip.setText("452");
        zip.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Drains posted main-thread work, so anything the submit queued has run before the list is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        RecyclerView results = activity.findViewById(R.id.modality_results);
        assertTrue(results.getAdapter() == null || results.getAdapter().getItemCount() == 0);
        assertEquals("No previous stores. Search by ZIP code to find a store.",
                ((TextView) activity.findViewById(R.id.empty_state_text)).getText().toString());
    }

    /**
     * setup() runs create, start and resume, so the views exist when it returns.
     */
    private Activity open() {
        return Robolectric.buildActivity(ModalityOptionsSelectorActivity.class,
                ModalityOptionsSelectorActivity.buildIntent(RuntimeEnvironment.getApplication(),
                        ModalityType.PICKUP, false, false))
                .setup().get();
    }
}
