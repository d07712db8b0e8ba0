package com.taltelin.mobile.fragments.common;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;

import dagger.android.support.AndroidSupportInjection;

/**
 * Base of the app's bottom sheets: injection (optional, as for dialogs) and the Taltelin context.
 */
public abstract class AbstractBottomSheetDialogFragment extends BottomSheetDialogFragment implements TaltelinContextProvider {

    /**
     * Set in onAttach; null before the sheet is attached.
     */
    private TaltelinContext taltelinContext;

    /**
     * Injects the sheet when the app has an injector for it (a missing one is only logged), then
     * takes the Taltelin context from the application.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        try {
            AndroidSupportInjection.inject(this);
        } catch (IllegalArgumentException e) {
            Log.d("Android Injection", "Failed to find a component for " + getClass().getSimpleName() + ". "
                    + "This is only a problem if you wanted it to be injected.");
        }
        super.onAttach(context);
        taltelinContext = ((TaltelinContextProvider) context.getApplicationContext()).getTaltelinContext();
    }

    /**
     * @return the TaltelinContext of the application; null before the sheet is attached
     */
    @Override
    public TaltelinContext getTaltelinContext() {
        return taltelinContext;
    }
}
