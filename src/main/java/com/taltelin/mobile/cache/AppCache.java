package com.taltelin.mobile.cache;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinPreferencesManager;

/**
 * A cache of service data kept in memory and in the app's preferences.
 *
 * @param <T> the cached data
 */
public interface AppCache<T> {

    /** Whether cached data exists and is still fresh. */
    boolean isCacheValid(TaltelinContext context);

    /** The cached data, or null when there is none. */
    T getCachedData(TaltelinContext context);

    /** Stores the data and stamps it fresh; null drops it. */
    void setCacheData(TaltelinContext context, T data);

    /** Marks the data stale without dropping it. */
    void expireCache(TaltelinContext context);

    /** Marks the data stale without dropping it. */
    void expireCache(TaltelinPreferencesManager preferencesManager);

    /** Drops the data. */
    void clearCache(TaltelinContext context);
}
