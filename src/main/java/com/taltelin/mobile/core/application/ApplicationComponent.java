package com.taltelin.mobile.core.application;

import com.taltelin.mobile.context.TaltelinComponent;
import com.taltelin.mobile.context.TaltelinContext;

/**
 * A component with an application lifecycle: onCreate when the component manager takes it in,
 * onLoad once every component of the app is loaded.
 */
public interface ApplicationComponent extends TaltelinComponent {

    void onCreate(TaltelinContext taltelinContext);

    void onLoad(TaltelinContext taltelinContext);
}
