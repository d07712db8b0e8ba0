package com.taltelin.mobile.analytics;

/**
 * This class holds all the constants that might be used as values for multiple analytical keys
 */
@Deprecated
public class AnalyticalValueConstants {
    /**
     * Blocked tracking value.
     */
    public static final String BLOCKED = "blocked";

    /**
     * Source tracking value for search event
     */
    public static final String SEARCH_EVENT_SOURCE = "search";

    /**
     * Source tracking value for "See more result" event.
     */
    public static final String SEE_MORE_RESULTS_EVENT_SOURCE = "see more results";

    /**
     * Source tracking value for predictive search event.
     */
    public static final String PREDICTIVE_SEARCH = "predictive search";

    /**
     * Source tracking value for browse product event
     */
    public static final String BROWSE_PRODUCTS = "browse products";

    /**
     * Source tracking value for internal search event
     */
    public static final String INTERNAL_SEARCH = "internal search";

    /**
     * Usage tracking value for forgot password
     */
    public static final String FORGOT_PASSWORD_USAGE = "forgot password";

    /**
     * Search term tracking value if the search was triggered by scanning an item.
     */
    public static final String SEARCH_TERM_SCAN = "user scanned item";

    /**
     * Foreground app mode value.
     */
    public static final String FOREGROUND = "foreground";

    /**
     * Collection value when a user views their previously scanned items.
     */
    public static final String SCANNED_ITEMS = "scanned items";

    /**
     * Usage context value for the wallet flow that adds a credit or debit card. Changing this text
     * changes the value every caller records under this constant.
     */
    public static final String MY_ACCOUNT_WALLET_USAGE_CONTEXT_ADD_CARD = "add credit or debit card";

    /**
     * Usage context value for the wallet flow that edits an existing card.
     */
    public static final String MY_ACCOUNT_WALLET_USAGE_CONTEXT_EDIT_CARD = "edit card";
}
