package com.taltelin.mobile.fragments.common;

import android.app.Activity;

/**
 * A screen that shows a map fragment, which reaches the screen through it.
 */
public interface FragmentMapActivity {
    Activity getActivity();
}
