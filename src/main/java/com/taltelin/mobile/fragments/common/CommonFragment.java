package com.taltelin.mobile.fragments.common;

import android.view.KeyEvent;

/**
 * This interface affords some uniformity between fragments.
 */
public interface CommonFragment {

    /**
     * Updates the Action Bar.
     */
    void updateActionBar();

    /**
     * Called when a key is up.
     * @param keyCode - The keyCode that caused this event.
     * @param event - The discrete event.
     * @return whether this event has been handled.
     */
    boolean onKeyUp(int keyCode, KeyEvent event);
}
