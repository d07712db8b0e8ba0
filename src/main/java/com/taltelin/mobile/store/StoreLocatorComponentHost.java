package com.taltelin.mobile.store;

/**
 * A screen that lets one of its parts pick a store: in a dialog over the screen on large devices,
 * or on a store locator screen of its own on small ones.
 */
public interface StoreLocatorComponentHost {

    /**
     * Shows the store search in a dialog over the screen.
     */
    void displayDialog();

    /**
     * Opens the store search as a screen of its own, which returns the chosen store.
     */
    void displayStoreLocator();
}
