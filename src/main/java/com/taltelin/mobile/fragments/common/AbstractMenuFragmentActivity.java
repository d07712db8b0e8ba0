package com.taltelin.mobile.fragments.common;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.taltelin.mobile.navigation.SideMenu;
import com.taltelin.mobile.util.BootstrapNotifier;

import com.taltelin.mobile.R;
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem;

/**
 * Base of the screens reached from the app's navigation: a toolbar, the side navigation drawer
 * and the bottom navigation around the screen's content.
 */
public abstract class AbstractMenuFragmentActivity extends AbstractFragmentActivity {

    /**
     * True while the toolbar's home button opens the drawer; false once it has been turned into a
     * back button.
     */
    private boolean navigationDrawerEnabled = true;

    /**
     * The options menu, once the screen has created it; null before.
     */
    @Nullable
    protected Menu menu;

    /**
     * The drawer button's toggle; screens recolour its arrow drawable. It tells onDrawerOpened.
     */
    private ActionBarDrawerToggle drawerToggle;

    /**
     * The app's side menu in the drawer, when the layout has one.
     */
    @Nullable
    private SideMenu.Views sideMenu;

    /**
     * Sets the content view from getLayoutId and makes its toolbar, when it has one, the support
     * action bar with the drawer button.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawerToggle = new ActionBarDrawerToggle(this, drawer, R.string.navigation_drawer_open,
                R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                AbstractMenuFragmentActivity.this.onDrawerOpened(drawerView);
            }
        };
        if (drawer != null) {
            drawer.addDrawerListener(drawerToggle);
        }
        ViewGroup navigationDrawer = findViewById(R.id.navigation_drawer);
        if (navigationDrawer != null) {
            sideMenu = getTaltelinContext().getComponent(SideMenu.class)
                    .fill(this, navigationDrawer, getNavigationMenuSelectionId());
        }
        replaceBackButtonWithDrawerIcon();
        getTaltelinContext().getComponent(BootstrapNotifier.class).getBootstrapSingleEvent()
                .observe(this, this::onBootstrapRefreshed);
    }

    /**
     * Fills the bottom navigation, when the layout has one, with the items shown now.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ViewGroup bottomNavigation = findViewById(R.id.main_bottom_nav);
        if (bottomNavigation != null) {
            getTaltelinContext().getComponent(SideMenu.class).fillBottomBar(this, bottomNavigation);
        }
    }

    /**
     * Called each time the features have been fetched again, with whether that worked; screens
     * whose content depends on the features refresh it here.
     */
    protected void onBootstrapRefreshed(BootstrapNotifier.STATUS status) { }

    /**
     * @return the screen's layout; by default a toolbar over the content container, with the
     * drawer and the bottom navigation.
     */
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.menu_fragment_container_toolbar;
    }

    /**
     * @return the navigation item this screen belongs to, or null when it belongs to none.
     * Screens override this or getNavigationMenuSelectionId.
     */
    @Nullable
    public ApplicationNavigationItem getNavigationMenuSelection() {
        return null;
    }

    /**
     * @return the id of the navigation item this screen belongs to, taken from
     * getNavigationMenuSelection; 0 when there is none.
     */
    protected int getNavigationMenuSelectionId() {
        ApplicationNavigationItem item = getNavigationMenuSelection();
        return item != null ? item.getId() : 0;
    }

    /**
     * @return getNavigationMenuSelectionId, for the app's navigation outside this package.
     */
    public final int getSelectedNavigationItemId() {
        return getNavigationMenuSelectionId();
    }

    /**
     * Called when the user signs in or out; screens that show user data reload it here.
     */
    protected void onAuthenticationChanged() { }

    /**
     * Keeps the options menu the screen has filled, for screens that reach its items later.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The toolbar's home button opens the drawer while it is enabled (on a screen without one, home
     * with its side menu open); otherwise it is left to the screen, and goes back when the screen
     * does not handle it.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (navigationDrawerEnabled && findViewById(R.id.drawer_layout) == null) {
                getTaltelinContext().getComponent(SideMenu.class).getNavigationMenuAction()
                        .onNavigationMenuPressed(this, getNavigationMenuSelectionId());
            } else if (navigationDrawerEnabled) {
                openNavigationDrawer();
            } else {
                onBackPressed();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * An open drawer is closed by back before anything else.
     */
    @Override
    public void onBackPressed() {
        if (isNavigationDrawerOpen()) {
            closeNavigationDrawer();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shows a back arrow in place of the drawer button and locks the drawer closed.
     */
    public void replaceDrawerIconWithBackButton() {
        navigationDrawerEnabled = false;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(null);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer != null) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * Shows the drawer button again and unlocks the drawer.
     */
    public void replaceBackButtonWithDrawerIcon() {
        navigationDrawerEnabled = true;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_navigation_drawer);
            actionBar.setHomeActionContentDescription(R.string.home_side_menu);
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer != null) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * Hides the bottom navigation of this screen, when it has one.
     */
    public void hideBottomNavigation() {
        View bottomNavigation = findViewById(R.id.bottom_sheet_container);
        if (bottomNavigation != null) {
            bottomNavigation.setVisibility(View.GONE);
        }
    }

    /**
     * @return whether the toolbar's home button opens the drawer.
     */
    public boolean isNavigationDrawerEnabled() {
        return navigationDrawerEnabled;
    }

    public void openNavigationDrawer() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer != null && navigationDrawerEnabled) {
            drawer.openDrawer(GravityCompat.START);
        }
    }

    public void closeNavigationDrawer() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer != null) {
            drawer.closeDrawer(GravityCompat.START);
        }
    }

    public boolean isNavigationDrawerOpen() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        return drawer != null && drawer.isDrawerOpen(GravityCompat.START);
    }

    public ActionBarDrawerToggle getDrawerToggle() {
        return drawerToggle;
    }

    /**
     * Called when the side navigation drawer has opened; the side menu shows the items and badges
     * of now.
     */
    public void onDrawerOpened(@NonNull View drawerView) {
        if (sideMenu != null) {
            sideMenu.show();
        }
    }
}
