package com.taltelin.mobile.storelocator;

/**
 * What led to a store search.
 */
public enum UserAction {
    CURRENT_LOCATION
}
