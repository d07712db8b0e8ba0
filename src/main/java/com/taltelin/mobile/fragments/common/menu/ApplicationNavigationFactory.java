package com.taltelin.mobile.fragments.common.menu;

import java.util.LinkedList;
import java.util.List;

/**
 * This factory class contains a list of the primary navigable destinations.
 */
public class ApplicationNavigationFactory {

    /**
     * pre-configured list of ApplicationNavigationItem objects. They are not filtered or configured.
     */
    private static final List<ApplicationNavigationItem> navigationList = new LinkedList<>();

    static {
        // HOME must stay first: getApplicationNavigationItemById returns index 0 for any unknown
        // id. The list order is the order of this block.
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.HOME));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.LISTS));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.RECIPES));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.REWARDS));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.BEST_CUSTOMER_CONNECT));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.BANNER_CARD));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.MY_PURCHASES));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.MY_ACCOUNT));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.VACCINE_APPOINTMENTS));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.LITTLE_CLINIC));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.PHARMACY));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.YELLOW_TAG));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.DELI_BAKERY));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.FRED_MEYER));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.WIRELESS_AIRTIME));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.BUY_MANAGE_GIFT_CARDS));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.TALTELIN_PAY));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.MONEY_SERVICES));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.STORES));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.MY_BRAND));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.FAQS));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.SCAN_BAG_GO));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.SETTINGS));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.APP_FEEDBACK));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.CUSTOMER_SERVICE));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.WEEKLY_AD));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.COUPONS));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.CART));
        navigationList.add(new ApplicationNavigationItem(ApplicationNavigationItem.SHOP));
    }


    /**
     * Returns the ApplicationNavigation item by its id.
     * @param id The ID of the item to look up.
     * @return The <code>ApplicationNavigationItem</code> with a matching ID, otherwise the first
     * item on the navigation list is returned (Home Screen).
     */
    @Deprecated
    public static ApplicationNavigationItem getApplicationNavigationItemById(int id) {
        // Returns the first item whose id matches. Adding the same id twice means the later entry
        // is never returned. Ids defined in ApplicationNavigationItem but not added here, such as
        // DIRECT or GIFT_CARD, resolve to Home rather than to null.
        for (ApplicationNavigationItem navItem : navigationList) {
            if (id == navItem.getId()) {
                return navItem;
            }
        }
        // The id is not in the navigation list, so fall back to the first item.
        return navigationList.get(0);
    }

}
