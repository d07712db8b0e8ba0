package com.taltelin.mobile.home.search;

/**
 * A page of the search screen that shows the previous searches.
 */
public interface PredictiveOptionsHost {

    /**
     * @return whether the page with the previous searches is on the screen.
     */
    boolean isPreviousSearchVisible();
}
