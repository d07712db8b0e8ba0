package com.taltelin.mobile.instore;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.taltelin.mobile.BackendTestSupport;
import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.modality.ModalityType;
import com.taltelin.mobile.modality.data.UserModalityManager;
import com.taltelin.mobile.modality.view.ModalityOptionsSelectorActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * In-store screens act for the store the customer shops in: the store picker chooses it first.
 */
public abstract class InStoreTestSupport extends BackendTestSupport {

    protected final UserModalityManager modalityManager = ((TaltelinContextProvider) RuntimeEnvironment
            .getApplication()).getTaltelinContext().getComponent(UserModalityManager.class);

    /** Shops in the first store the picker finds near the zip code. */
    protected void shopInStoreNear(String zip) throws Exception {
        Activity picker = Robolectric.buildActivity(ModalityOptionsSelectorActivity.class,
                ModalityOptionsSelectorActivity.buildIntent(RuntimeEnvironment.getApplication(),
                        ModalityType.IN_STORE, false, false))
                .setup().get();
        EditText zipField = picker.findViewById(R.id.zip_search);
        zipField.setText(zip);
        zipField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        RecyclerView results = picker.findViewById(R.id.modality_results);
        waitUntil(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        results.measure(0, 0);
        results.layout(0, 0, 1000, 2000);
        results.getChildAt(0).performClick();
        waitUntil(picker::isFinishing);
    }

    @After
    public void forgetTheStore() throws Exception {
        modalityManager.deleteAllModalities();
    }
}
