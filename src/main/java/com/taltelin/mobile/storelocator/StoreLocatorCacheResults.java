package com.taltelin.mobile.storelocator;

import com.taltelin.mobile.store.model.Location;
import com.taltelin.mobile.store.model.TaltelinStore;

import java.util.ArrayList;
import java.util.Date;

/**
 * One store search's results: where it searched, what led to it, whether filters were set, the
 * stores found (nearest first) and when they arrived.
 */
public class StoreLocatorCacheResults {

    public final UserAction userAction;
    public final boolean usingFilters;
    public final Location location;
    public final ArrayList<TaltelinStore> stores;
    public final Date createdAt = new Date();

    public StoreLocatorCacheResults(UserAction userAction, boolean usingFilters, Location location,
                                    ArrayList<TaltelinStore> stores) {
        this.userAction = userAction;
        this.usingFilters = usingFilters;
        this.location = location;
        this.stores = stores;
    }
}
