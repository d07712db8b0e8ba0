/*
 * Decides whether a menu item is shown by asking ConfigurationClient if one or two bootstrap
 * features are enabled. The result is View.VISIBLE when at least one configured feature is on and
 * View.GONE otherwise.
 */
package com.taltelin.mobile.fragments.common.menu;

import android.view.View;

import com.taltelin.mobile.bootstrap.domain.BootstrapFeatureWrapper;
import com.taltelin.mobile.configuration.ConfigurationClient;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * Menu item visibility policy that shows the menu item if one of the specified features is enabled.
 *
 * Otherwise it hides the menu item.
 */

@Deprecated
public class BootstrapMenuItemVisibilityPolicy implements MenuItemVisibilityPolicy {

    private BootstrapFeatureWrapper.BootstrapFeature featureId;
    /**
     * Stays null when the single-feature constructor is used, and that null selects the
     * one-feature branch in getVisibility.
     */
    private BootstrapFeatureWrapper.BootstrapFeature featureId2;

    public BootstrapMenuItemVisibilityPolicy(BootstrapFeatureWrapper.BootstrapFeature featureId) {
        this.featureId =  featureId;
    }

    public BootstrapMenuItemVisibilityPolicy(BootstrapFeatureWrapper.BootstrapFeature featureId,
            BootstrapFeatureWrapper.BootstrapFeature featureId2) {
        this.featureId = featureId;
        this.featureId2 = featureId2;
    }

    @Override
    public int getVisibility(TaltelinContext taltelinContext) {

        // The check uses a short-circuit OR, so the second feature is only queried when the first
        // is disabled.
        if(featureId2 != null) {
            return (ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext, featureId) ||
                    ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext, featureId2))
                    ? View.VISIBLE : View.GONE;
        } else {
            return ConfigurationClient.isBootstrapFeatureEnabled(taltelinContext, featureId)
                    ? View.VISIBLE : View.GONE;
        }
    }
}
