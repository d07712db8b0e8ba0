/*
 * Shows the push notification preferences screen. onCreate posts an analytics event on first
 * creation, binds the toolbar, sets the back arrow and title, then adds the settings fragment
 * under the "Primary" tag unless one already exists. The unbinder created in onCreate is released
 * in onDestroy, and getLayoutId supplies the layout id to the base class.
 */
package com.taltelin.mobile.myaccount.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fredmeyer.mobile.R;
import com.taltelin.mobile.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.mobile.fragments.common.FragmentHelper;
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationFactory;
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem;
import com.taltelin.mobile.analytics.events.myaccount.CommunicationsUpdateEvent;

public class PushSettingsActivity extends AbstractMenuFragmentActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private Unbinder unbinder;

    public static Intent buildIntent(Context context) {
        return new Intent(context, PushSettingsActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when there is saved state, so recreating the screen, for example on rotation,
        // does not post the event again.
        if (savedInstanceState == null) {
            new CommunicationsUpdateEvent(getTaltelinContext(), "my account", "app:account",
                    "push notification preferences").post();
        }
        // The base class already made the toolbar the support action bar; making it so again kept
        // the first title (the app's name) on the toolbar and ignored the title set below.
        unbinder = ButterKnife.bind(this);
        replaceDrawerIconWithBackButton();
        setTitle(getString(com.taltelin.mobile.R.string.push_title));
        setUpFragment();
    }

    private void setUpFragment() {
        // The check is made by tag rather than by saved state, so a fragment restored after
        // recreation is reused instead of replaced.
        MyAccountPushSettingFragment pushSettingFragment =
                (MyAccountPushSettingFragment) FragmentHelper.getFragmentByTag(this, "Primary");
        if (pushSettingFragment == null) {
            FragmentHelper.replaceFragmentInActivity(this,
                    new MyAccountPushSettingFragment(),
                    "Primary");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen, but the item is still passed to super, and super's
        // return value is what gets reported.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @NonNull
    @Override
    public ApplicationNavigationItem getNavigationMenuSelection() {
        return ApplicationNavigationFactory.getApplicationNavigationItemById(ApplicationNavigationItem.SETTINGS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view fields bound in onCreate; this relies on onCreate having set unbinder.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return com.taltelin.mobile.R.layout.push_settings_activity;
    }
}
