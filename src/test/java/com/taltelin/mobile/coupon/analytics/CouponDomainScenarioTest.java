/*
 * Runs without Robolectric and builds two coupon analytics scenarios from one fixed scope,
 * checking the values each scenario copies or derives. The scope returns a different value from
 * each getter, so each assertion also shows which getter a scenario reads.
 */
package com.taltelin.mobile.coupon.analytics;

import static org.junit.Assert.assertEquals;

import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.keyvalueitems.ComponentName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.analyticitems.pages.AnalyticsPageName;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertMessage;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.DisplayAlertScenario;
import com.taltelin.mobile.analyticsscenarios.usageanalytics.scenarios.SelectCategoryScenario;
import com.taltelin.mobile.coupon.analytics.scenario.DisplayAlertMaxQuantityReachedDomainScenario;
import com.taltelin.mobile.coupon.analytics.scenario.SelectCategoryDomainScenario;
import com.taltelin.mobile.coupon.browse.model.BrowseCategory;
import com.taltelin.mobile.coupon.common.util.analytics.Position;
import com.taltelin.mobile.coupon.list.model.AnalyticsScopeWithDisplayAlert;

import org.jetbrains.annotations.NotNull;
import org.junit.Test;

/**
 * What the coupon pages report when a category is picked or the item limit is reached.
 */
public class CouponDomainScenarioTest {

    /**
     * getComponentName and getDisplayAlertComponentName return different components, which tells
     * the category scenario and the alert scenario apart.
     */
    private final AnalyticsScopeWithDisplayAlert scope = new AnalyticsScopeWithDisplayAlert() {
        @NotNull @Override public ComponentName getDisplayAlertComponentName() { return ComponentName.MyPurchases.INSTANCE; }
        @NotNull @Override public AnalyticsPageName getPageName() { return AnalyticsPageName.OrderHistory.PastPurchases.INSTANCE; }
        @NotNull @Override public ComponentName getComponentName() { return ComponentName.AccountSummary.INSTANCE; }
    };

    @Test
    public void selectedCategoryIsReportedOneBasedWithSpacesForHyphens() {
        // Position(0) is reported as index 1, and the name "Frozen-Food" becomes "Frozen Food".
        // The component is the scope's plain component, not its alert component.
        SelectCategoryScenario scenario =
                new SelectCategoryDomainScenario(scope, new BrowseCategory("Frozen-Food"), new Position(0)).createScenario();
        assertEquals(1, scenario.getIndex());
        assertEquals("Frozen Food", scenario.getName());
        assertEquals(ComponentName.AccountSummary.INSTANCE, scenario.getComponentName());
    }

    @Test
    public void maxQuantityAlertUsesTheScopesAlertComponent() {
        // The max-quantity alert takes the scope's alert component and a fixed "item limit
        // reached" message.
        DisplayAlertScenario scenario = new DisplayAlertMaxQuantityReachedDomainScenario(scope).createScenario();
        assertEquals(ComponentName.MyPurchases.INSTANCE, scenario.getComponentName());
        assertEquals(new DisplayAlertMessage.Message("item limit reached"), scenario.getMessage());
    }
}
