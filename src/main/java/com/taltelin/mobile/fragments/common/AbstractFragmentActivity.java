package com.taltelin.mobile.fragments.common;

import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinContextProvider;

import dagger.android.support.DaggerAppCompatActivity;

/**
 * Common base of the app's activities that host fragments: injection and the Taltelin context.
 * Each subclass sets its own content view.
 */
public abstract class AbstractFragmentActivity extends DaggerAppCompatActivity implements TaltelinContextProvider {

    /**
     * {@inheritDoc}
     *
     * @return the TaltelinContext of the application, which must implement
     * TaltelinContextProvider
     */
    @Override
    public TaltelinContext getTaltelinContext() {
        return ((TaltelinContextProvider) getApplicationContext()).getTaltelinContext();
    }
}
