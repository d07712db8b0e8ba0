/*
 * Hosts the brand-selection screen and handles taps on its brand tiles. On creation it adds a
 * BrandSelectionFragment under the tag "Primary" unless one is already there, then receives each
 * tile tap through the BrandSelectionHost callback. A tap on the current banner closes the screen.
 * For any other banner, the activity launches that banner's app when the package manager returns a
 * launch intent, and otherwise opens the Play Store page for its package.
 */
package com.taltelin.mobile;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.taltelin.mobile.banner.BannerHelper;
import com.taltelin.mobile.banner.Banners;
import com.taltelin.mobile.fragments.common.AbstractMenuFragmentActivity;
import com.taltelin.mobile.fragments.common.FragmentHelper;
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem;

/**
 * Pick a banner
 *
 */
public class BrandSelectionActivity extends AbstractMenuFragmentActivity implements BrandSelectionFragment.BrandSelectionHost {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupUserInterface();
    }

    private void setupUserInterface() {
        // check and see if the primary fragment is present and if it isn't create it
        Fragment f = getSupportFragmentManager().findFragmentByTag("Primary");
        // After the activity is recreated, the fragment manager restores its fragments, so
        // checking the tag first keeps a second BrandSelectionFragment from being stacked on the
        // restored one.
        if (!(f instanceof BrandSelectionFragment)) {
            FragmentHelper.addFragmentToActivity(this, new BrandSelectionFragment(), "Primary");
        }

    }

    @Override
    public void onBrandPressed(Banners b) {
        // Tapping the tile of the banner this app already runs goes back instead of relaunching
        // the app itself.
        if (getTaltelinContext().getBanner().equals(b)) {
            onBackPressed();
            return;
        }

        // Both a missing launch intent and any exception thrown while looking it up fall back to
        // the Play Store page for the package.
        try {
            Intent intent = getPackageManager().getLaunchIntentForPackage(b.getPackageName());
            if (intent != null) {
                startActivity(intent);
            } else {
                BannerHelper.goToPlayStore(this, b.getPackageName());
            }
        } catch (Exception e) {
            BannerHelper.goToPlayStore(this, b.getPackageName());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.menu_fragment_container;
    }

    @Override
    protected int getNavigationMenuSelectionId() {
        return ApplicationNavigationItem.MY_BRAND;
    }
}
