package com.taltelin.mobile.fragments.common.menu;

import com.taltelin.mobile.context.TaltelinContext;

/**
 * Policy object that determines whether a navigation menu item should be hidden/shown on the
 * customer's navigation menu.
 */
@Deprecated
public interface MenuItemVisibilityPolicy {

    /**
     * Returns {@link android.view.View#VISIBLE} if the menu item should be shown on the navigation
     * menu. Otherwise returns {@link android.view.View#GONE}
     *
     * @param context
     *            The application context that provides access to configuration settings and
     *            application state.
     * @return {@link android.view.View#VISIBLE} if the menu item should be shown on the navigation
     *         menu. Otherwise returns {@link android.view.View#GONE}
     */
    public int getVisibility(TaltelinContext context);

}
