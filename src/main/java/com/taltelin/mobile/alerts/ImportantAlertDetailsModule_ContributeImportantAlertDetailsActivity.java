/*
 * Registers a per-activity subcomponent for ImportantAlertDetailsActivity with Dagger's Android
 * injection. The module declares the subcomponent, and the @Binds @IntoMap entry keyed by the
 * activity class puts that subcomponent's factory into the map that AndroidInjector lookups use to
 * inject the activity. Because the subcomponent carries @ActivityScope, its scoped bindings are
 * shared within one subcomponent instance.
 */
package com.taltelin.mobile.alerts;

import com.taltelin.mobile.alerts.view.ImportantAlertDetailsActivity;
import com.taltelin.mobile.ui.dagger.ActivityScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Module for activities needed in the important alerts feature
 */
@dagger.Module(
    subcomponents = ImportantAlertDetailsModule_ContributeImportantAlertDetailsActivity.ImportantAlertDetailsActivitySubcomponent.class
)
public abstract class ImportantAlertDetailsModule_ContributeImportantAlertDetailsActivity {
  /**
   * The private constructor keeps this abstract module from being instantiated or subclassed;
   * Dagger uses only its declarations.
   */
  private ImportantAlertDetailsModule_ContributeImportantAlertDetailsActivity() {
  }

  @Binds
  @IntoMap
  @ClassKey(ImportantAlertDetailsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ImportantAlertDetailsActivitySubcomponent.Factory builder);

  /**
   * Subcomponent for a specific activity.
   */
  @ActivityScope
  @Subcomponent
  public interface ImportantAlertDetailsActivitySubcomponent extends
      AndroidInjector<ImportantAlertDetailsActivity> {
    /**
     * Dagger implements this factory. Its create(activity) call builds the subcomponent that
     * injects that one activity instance.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ImportantAlertDetailsActivity> {}
  }
}
