package com.taltelin.mobile.fragments.common;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;
import com.taltelin.mobile.util.log.Log;

import dagger.android.support.AndroidSupportInjection;

import org.jetbrains.annotations.NotNull;

/**
 * Common view and functionality for Dialogs
 */
public abstract class AbstractDialogFragment extends DialogFragment implements CommonFragment, TaltelinContextProvider {

    /**
     * Used to identify our Dialog Fragments
     */
    public static final String DIALOG_TAG = "dialog";

    private static final String LOG_TAG = "AbstractDialogFragment";

    /**
     * The name of analytics feature that the dialog is a part of
     */
    protected static final String EXTRA_ANALYTICS_FEATURE_NAME = "EXTRA_ANALYTICS_FEATURE_NAME";

    /**
     * Keeps track of the Taltelin context
     */
    private TaltelinContext taltelinContext;

    /**
     * Stores the name of the feature that renders the dialog
     */
    protected String analyticsFeatureName;

    /**
     * Removes a Dialog from a given Fragment.
     *
     * @param fragment - to remove from.
     */
    @Deprecated
    public static void removeDialogFromFragment(Fragment fragment) {
        // Null when the fragment isn't attached; then only a warning is logged.
        FragmentManager fragmentManager = fragment.getFragmentManager();
        if (fragmentManager != null) {
            // Assumes whatever sits under DIALOG_TAG is an AbstractDialogFragment; any other
            // fragment type there throws ClassCastException.
            AbstractDialogFragment dialogFragment =
                (AbstractDialogFragment) fragmentManager.findFragmentByTag(DIALOG_TAG);

            if (dialogFragment != null) {
                // Skips dialogs not yet added or already being removed, so a second call doesn't
                // dismiss twice.
                if (dialogFragment.isAdded() && !dialogFragment.isRemoving()) {
                    dialogFragment.dismiss();
                }
            } else {
                Log.w(LOG_TAG, "No fragment found to remove.");
            }
        } else {
            Log.w(LOG_TAG, "No fragment manager found.");
        }
    }

    /**
     * Determines if a dialog is already present.
     *
     * @param fragmentManager - to check.
     * @return true if dialog exists, otherwise false.
     */
    public static boolean doesDialogExist(FragmentManager fragmentManager) {
        // A null lookup casts without error, but a non-null fragment of another type under
        // DIALOG_TAG throws ClassCastException.
        return (fragmentManager != null) &&
            ((AbstractDialogFragment) fragmentManager.findFragmentByTag(DIALOG_TAG) != null);
    }

    /**
     * Gets called when the fragment is attached to the activity. We need to obtain the Taltelin context
     * here.
     *
     * @param context the new context that has been attached to the fragment
     */
    @Override
    public void onAttach(@NotNull Context context) {
        // Injection is optional for dialogs; a missing component is only logged.
        try {
            // Runs before super.onAttach so injected fields are populated before any lifecycle
            // callback uses them.
            AndroidSupportInjection.inject(this);
        } catch (IllegalArgumentException e) {
            Log.d("Android Injection", "Failed to find a component for " + getClass().getSimpleName() + ". " +
                    "This is only a problem if you wanted it to be injected.");
        }
        super.onAttach(context);
        Context appContext = context.getApplicationContext();
        // getTaltelinContext returns null until this line has run, and the app context must
        // implement TaltelinContextProvider.
        taltelinContext = ((TaltelinContextProvider) appContext).getTaltelinContext();
    }

    /**
     * Gets the analytics feature name from the bundle
     *
     * @param savedInstanceState the instance state in which to restore the Fragment's state,
     *                           or null if there is no previous saved state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, analyticsFeatureName stays null.
        if (getArguments() != null) {
            analyticsFeatureName = getArguments().getString(EXTRA_ANALYTICS_FEATURE_NAME);
        }
    }

    /**
     * @return the analytics name of the page this dialog shows, or null when it has none.
     */
    @Nullable
    public String getAnalyticsPageName() {
        return null;
    }

    /**
     * @return the analytics name of the feature this dialog is part of: the one its arguments
     * name, or null.
     */
    @Nullable
    public String getAnalyticsFeatureName() {
        return analyticsFeatureName;
    }

    /**
     * Does nothing for dialogs.
     */
    @Override
    public void updateActionBar() { }

    /**
     * Displays the dialog in the calling Fragment's FragmentManager.
     *
     * @param fragment - to show the dialog in.
     */
    public void showDialogInFragment(Fragment fragment) {
        // Shown in the fragment's own manager, not its child manager, which is where
        // removeDialogFromFragment looks it up by DIALOG_TAG.
        this.show(fragment.getFragmentManager(), DIALOG_TAG);
    }

    /**
     * Displays the dialog in the calling Activity's FragmentManager.
     *
     * @param activity - to show the dialog in.
     */
    public void showDialogInActivity(FragmentActivity activity) {
        this.show(activity.getSupportFragmentManager(), DIALOG_TAG);
    }

    /**
     * Set the title for the support action bar if appropriate
     */
    public void updateSupportActionBar(String title) {
        if (getActivity() != null && getActivity() instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Handles all key up events
     *
     * @param keyCode of key
     * @param event KeyEvent
     * @return boolean of if key up is handled
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Never consumes key events; subclasses override to handle them.
        return false;
    }

    /**
     * {@inheritDoc}
     *
     * @return the TaltelinContext
     */
    @Override
    public TaltelinContext getTaltelinContext() {
        return taltelinContext;
    }
}
