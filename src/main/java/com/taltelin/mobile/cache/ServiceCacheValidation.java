package com.taltelin.mobile.cache;

/**
 * Freshness rules of cached service data.
 */
public final class ServiceCacheValidation {

    private static final long THREE_MINUTES_MILLIS = 3 * 60 * 1000L;

    private ServiceCacheValidation() {
    }

    /**
     * Whether data refreshed at [lastRefreshMillis] (0 for never) is more than three minutes old.
     */
    public static boolean isThreeMinueCacheInvalid(long lastRefreshMillis) {
        return lastRefreshMillis <= 0
                || System.currentTimeMillis() - lastRefreshMillis > THREE_MINUTES_MILLIS;
    }
}
