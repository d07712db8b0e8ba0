package com.taltelin.mobile.context;

import java.util.List;

/**
 * A part of the app that TaltelinContext hands out through getComponent, e.g. configuration,
 * analytics or the user manager.
 */
public interface TaltelinComponent {

    /**
     * The components this one needs loaded before it; null or empty when it needs none.
     */
    List<? extends Class<? extends TaltelinComponent>> getComponentDependencies();
}
