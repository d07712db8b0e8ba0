/*
 * Registers a Dagger subcomponent that injects QualtricsFeedbackFragment, and binds that
 * subcomponent's factory into a map keyed by the fragment's class. A dispatching injector can then
 * find the factory by the fragment's class and build a FragmentScope injector for that fragment.
 */
package com.taltelin.mobile.krogerpay.di;

import com.taltelin.mobile.krogerpay.ui.feeback.QualtricsFeedbackFragment;
import com.taltelin.mobile.ui.dagger.FragmentScope;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Entry in the subcomponent map for QualtricsFeedbackFragment
 */
@dagger.Module(
        subcomponents = TaltelinPayModule_ContributeQualtricsFeedbackFragment.QualtricsFeedbackFragmentSubcomponent.class)
public abstract class TaltelinPayModule_ContributeQualtricsFeedbackFragment {

    private TaltelinPayModule_ContributeQualtricsFeedbackFragment() {
    }

    /**
     * Injector for QualtricsFeedbackFragment.
     */
    @FragmentScope
    @Subcomponent
    public interface QualtricsFeedbackFragmentSubcomponent
            extends dagger.android.AndroidInjector<QualtricsFeedbackFragment> {
        /**
         * Subcomponent factory for QualtricsFeedbackFragment
         */
        @Subcomponent.Factory
        public interface Factory extends AndroidInjector.Factory<QualtricsFeedbackFragment> {
        }
    }

    /**
     * Binds the subcomponent factory for QualtricsFeedbackFragment into the injector map
     */
    @Binds
    @ClassKey(QualtricsFeedbackFragment.class)
    @IntoMap
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(QualtricsFeedbackFragmentSubcomponent.Factory factory);
}
