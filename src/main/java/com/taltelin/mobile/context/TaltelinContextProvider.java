package com.taltelin.mobile.context;

/**
 * Implemented by the Application (and by services that run without it) to hand out the app's
 * TaltelinContext.
 */
public interface TaltelinContextProvider {
    TaltelinContext getTaltelinContext();
}
