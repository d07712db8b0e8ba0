package com.taltelin.mobile.store;

/**
 * An activity that shows a store's details in one of its fragments (a pickup store with its hours
 * and phone); the fragment requires its host to be one.
 */
public interface StoreDetailsHost {
}
