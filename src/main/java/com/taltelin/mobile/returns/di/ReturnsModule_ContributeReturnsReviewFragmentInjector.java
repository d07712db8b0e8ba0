/*
 * Provides injection for ReviewFragment through a subcomponent. Its factory is stored in the
 * class-keyed map of Android injector factories under ReviewFragment.class, so a dispatching
 * injector can resolve that fragment by its class.
 */
package com.taltelin.mobile.returns.di;

import com.taltelin.mobile.returns.view.review.ReviewFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
    subcomponents = ReturnsModule_ContributeReturnsReviewFragmentInjector.ReviewFragmentSubcomponent.class
)
public abstract class ReturnsModule_ContributeReturnsReviewFragmentInjector {
  private ReturnsModule_ContributeReturnsReviewFragmentInjector() {}

  @Binds
  @IntoMap
  @ClassKey(ReviewFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ReviewFragmentSubcomponent.Factory builder);

  /**
   * There is no scope and no module list here, so injection only uses bindings from the enclosing
   * component.
   */
  @Subcomponent
  public interface ReviewFragmentSubcomponent extends AndroidInjector<ReviewFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ReviewFragment> {}
  }
}
