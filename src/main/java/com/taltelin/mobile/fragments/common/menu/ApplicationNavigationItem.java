/*
 * Represents a navigation destination as a plain integer id, plus the id constants and the string
 * keys that name features and promotions. Two instances are interchangeable whenever their ids
 * match, because equals and hashCode look at nothing else. The from method converts a NavItem by
 * copying only its id.
 */
package com.taltelin.mobile.fragments.common.menu;

import androidx.annotation.Nullable;

import com.taltelin.mobile.ui.navigation.NavItem;

public class ApplicationNavigationItem {

    private int id;

    /**
     * A marker for int values that should be one of the id constants below. It declares no
     * elements and no retention or target, so it records intent rather than adding checks.
     */
    public @interface NavigationId {

    }

    /**
     * Every id constant in this block has a distinct value, and the constants are not in numeric
     * order. A new constant must use an unused value; otherwise items for the two destinations
     * would compare equal.
     */
    public static final int DIRECT = 41;
    public static final int HOME = 1;
    public static final int MY_ACCOUNT = 2;
    public static final int MY_BRAND = 4;
    public static final int BANNER_CARD = 5;
    public static final int STORES = 10;
    public static final int REWARDS = 9;
    public static final int COUPONS = 7;
    public static final int CLICK_LIST = 23;
    public static final int YELLOW_TAG = 8;
    public static final int WEEKLY_AD = 6;
    public static final int SAVINGS_CENTER = 51;
    public static final int FLORAL = 33;
    public static final int OPTUP = 34;
    public static final int MESSAGE_CENTER = 36;
    public static final int LITTLE_CLINIC = 12;
    public static final int FRED_MEYER = 13;
    public static final int FAVORITES = 24;
    public static final int CART = 28;
    public static final int PHARMACY = 17;
    public static final int DELI_BAKERY = 11;
    public static final int COMMUNITY_REWARDS = 39;
    public static final int LISTS = 19;
    public static final int MY_PURCHASES = 46;
    public static final int RECEIPT_SURVEY = 20;
    public static final int SCAN_BAG_GO = 21;
    public static final int GIFT_CARD = 22;
    public static final int APP_FEEDBACK = 15;
    public static final int FAQS = 16;
    public static final int CUSTOMER_SERVICE = 14;
    public static final int SETTINGS = 18;
    public static final int BUY_MANAGE_GIFT_CARDS = 27;
    public static final int WIRELESS_AIRTIME = 25;
    public static final int MONEY_SERVICES = 40;
    public static final int TALTELIN_PAY = 42;
    public static final int IN_STORE = 43;
    public static final int SHOP = 44;
    public static final int GOOGLE_ASSISTANT = 45;
    public static final int PAYMENT_REWARDS_CARDS = 47;
    public static final int ABOUT = 48;
    public static final int DO_NOT_SELL_MY_INFO = 49;
    public static final int BEST_CUSTOMER_CONNECT = 50;
    public static final int RECIPES = 35;
    public static final int VACCINE_APPOINTMENTS = 52;

    // FEATURE FLAGS AND PROMOTION KEYS
    public static final String PROMO_FEATURE_SCAN_BAG_GO = "SB";
    /**
     * Two-letter promotion keys, kept separate from the navigation ids.
     */
    public static final String PROMO_FEATURE_CART_KEY = "CA";
    public static final String PROMO_FEATURE_STORE_LOCATOR_KEY = "SL";
    public static final String PROMO_FEATURE_MY_ACCOUNT_KEY = "MA";
    public static final String PROMO_FEATURE_WEEKLY_AD_KEY = "WA";
    public static final String PROMO_FEATURE_YELLOW_TAG_KEY = "YT";
    public static final String PROMO_FEATURE_FAQ_KEY = "FQ";
    public static final String PROMO_FEATURE_FEEDBACK_KEY = "FB";
    public static final String PROMO_FEATURE_SHOPPING_LIST_KEY = "SH";
    public static final String PROMO_FEATURE_COUPONS_KEY = "CP";
    public static final String PROMO_FEATURE_BRAND_KEY = "BR";
    public static final String PROMO_FEATURE_LOYALTY_KEY = "LP";
    public static final String PROMO_FEATURE_NOTIFICATION_KEY = "NO";

    /**
     * The feature tokens are not all lower-case (for example "MyPurchases" and
     * "bestCustomerConnect"), so changing the casing changes the value.
     */
    public static final String FEATURE_TOKEN_OPT_UP_KEY = "optup";
    public static final String FEATURE_TOKEN_BRAND_KEY = "brand";
    public static final String FEATURE_TOKEN_PHARMACY_KEY = "pharmacy";
    public static final String FEATURE_TOKEN_STORES_KEY = "storelocator";
    public static final String FEATURE_TOKEN_YELLOW_TAG_KEY = "yellowtag";
    public static final String FEATURE_TOKEN_SETTINGS_KEY = "settings";
    public static final String FEATURE_TOKEN_CART_KEY = "cart";
    public static final String FEATURE_TOKEN_LIST_KEY = "shoppinglist";
    public static final String FEATURE_TOKEN_WEEKLY_AD_KEY = "weeklyad";
    public static final String FEATURE_TOKEN_FAQ_KEY = "faqs";
    public static final String FEATURE_TOKEN_COUPONS_KEY = "coupons";
    public static final String FEATURE_TOKEN_MY_PURCHASES_KEY = "MyPurchases";
    public static final String FEATURE_TOKEN_RECIPES_KEY = "Recipes";
    public static final String FEATURE_TOKEN_MY_ACCOUNT_KEY = "myaccount";
    public static final String FEATURE_TOKEN_HOME_KEY = "home";
    public static final String FEATURE_TOKEN_TALTELIN_PAY_KEY = "krogerpay";
    public static final String FEATURE_TOKEN_SCAN_BAG_GO_KEY = "scanbaggo";
    public static final String FEATURE_TOKEN_BANNER_CARD_KEY = "loyaltycard";
    public static final String FEATURE_TOKEN_REWARDS_KEY = "rewards";
    public static final String FEATURE_TOKEN_ABOUT_KEY = "about";
    public static final String FEATURE_TOKEN_BEST_CUSTOMER_CONNECT_KEY = "bestCustomerConnect";
    public static final String FEATURE_TOKEN_SHOP_DEPARTMENTS_KEY = "shopDepartments";
    public static final String FEATURE_TOKEN_SAVINGS_CENTER_KEY = "savingscenter";

    /**
     * @param id The id of the navigation item (constants defined in this class).
     */
    public ApplicationNavigationItem(@NavigationId int id) {
        // Any int is accepted, including values that match none of the constants above.
        this.id = id;
    }

    /**
     * Equality rests only on the id. A null argument fails the instanceof test and returns false,
     * and an instance of a subclass with the same id compares equal.
     */
    @Override public boolean equals(Object o) {
        if (o instanceof ApplicationNavigationItem) {
            ApplicationNavigationItem item = (ApplicationNavigationItem) o;
            return item.getId() == getId();
        }
        return false;
    }

    /**
     * Returning the id itself keeps hashCode consistent with equals, since items with equal ids
     * get equal hashes.
     */
    @Override public int hashCode() {
        return id;
    }

    /**
     * @return The ID of the navigation item.
     */
    @NavigationId
    public int getId() {
        return id;
    }

    /**
     * Generates a {@link ApplicationNavigationItem} from {@link NavItem}
     * @param navItem The navItem for which {@link ApplicationNavigationItem} object is to be
     * constructed
     * @return Generated {@link ApplicationNavigationItem} object, or null if navItem is null
     */
    public static ApplicationNavigationItem from(@Nullable NavItem navItem) {
        // A null navItem gives a null result, so callers must handle null. Otherwise only
        // navItem.getId() is carried over, without checking it against the constants.
        if (navItem != null) {
            return new ApplicationNavigationItem(navItem.getId());
        }
        return null;
    }

}
