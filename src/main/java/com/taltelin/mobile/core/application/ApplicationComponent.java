package com.taltelin.mobile.core.application;

import com.taltelin.mobile.context.TaltelinComponent;

/**
 * A component that lives as long as the application: it is created and loaded once, when the
 * TaltelinContext loads its components.
 */
public interface ApplicationComponent extends TaltelinComponent {
}
