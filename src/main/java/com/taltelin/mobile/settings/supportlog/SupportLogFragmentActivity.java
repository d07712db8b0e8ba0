/*
 * Hosts the support log screen inside the app's menu activity shell. It titles the screen, swaps
 * the drawer icon for a back button, hides the bottom navigation, and adds a SupportLogFragment on
 * first creation only. The settings item is marked as the selected navigation entry, and the
 * toolbar home button acts as back. Each lifecycle override calls the Dynatrace Callback hook
 * before the superclass method, and the options handler pairs every enter hook with an exit hook.
 */
package com.taltelin.mobile.settings.supportlog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.dynatrace.android.callback.Callback;
import com.taltelin.mobile.R;
import com.taltelin.mobile.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.mobile.fragments.common.FragmentHelper;
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem;

/**
 * The Fragment Activity that contains our Support Log Fragment
 *
 */
public class SupportLogFragmentActivity extends AbstractMenuFragmentActivity {

    /**
     * Create an Intent for the Support Log Fragment Activity to start using
     *
     * @param context        Calling activity's context
     *
     * @return Intent that can call this activity
     */
    public static Intent buildSupportLogFragmentActivity(Context context) {
        // Carries no extras, since the activity needs no input to show the log screen.
        return new Intent(context, SupportLogFragmentActivity.class);
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        // Highlights the settings navigation entry, since this screen is reached from settings.
        return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.SETTINGS);
    }

    /**
     * Method called when the activity is created.
     * This method loads the {@link SupportLogFragment}
     * used to display the view.
     * @param savedInstanceState {@inheritDoc}
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);
        setTitle(R.string.settings_support_log);
        replaceDrawerIconWithBackButton();
        hideBottomNavigation();
        // After recreation the fragment manager restores the existing fragment. Adding one again
        // here would stack a second SupportLogFragment under the "Primary" tag.
        if (savedInstanceState == null) {
            final SupportLogFragment supportLogFragment = new SupportLogFragment();
            FragmentHelper.replaceFragmentInActivity(this, supportLogFragment, "Primary");
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        Callback.onOptionsItemSelected_ENTER(item);
        try {
            // The toolbar home button, shown in place of the drawer icon, is treated as a back
            // press.
            if (item.getItemId() == android.R.id.home) {
                super.onBackPressed();
                Callback.onOptionsItemSelected_EXIT();
                return true;
            }
            boolean handled = super.onOptionsItemSelected(item);
            Callback.onOptionsItemSelected_EXIT();
            return handled;
        } catch (Throwable e) {
            Callback.onOptionsItemSelected_EXIT();
            throw e;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.menu_fragment_container_toolbar;
    }

    @Override
    protected void onDestroy() {
        // The instrumentation hook runs before the superclass in each lifecycle method below as
        // well.
        Callback.onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Callback.onPause(this);
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        Callback.onPostCreate(this);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }

    @Override
    protected void onResume() {
        Callback.onResume(this);
        super.onResume();
    }

    @Override
    protected void onStart() {
        Callback.onStart(this);
        super.onStart();
    }

    @Override
    protected void onStop() {
        Callback.onStop(this);
        super.onStop();
    }
}
