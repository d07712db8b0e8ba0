package com.taltelin.mobile.modifyorder.di;

import com.taltelin.mobile.modifyorder.view.completesubpages.QuestionsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * This module declares the bindings for the QuestionsFragment.
 */
@dagger.Module(
        subcomponents = ModifyAndroidModule_ContributesQuestionsFragment.QuestionsFragmentSubcomponent.class
)
public abstract class ModifyAndroidModule_ContributesQuestionsFragment {
    /**
     * The private constructor keeps this module from being instantiated. Dagger reads only its
     * annotations.
     */
    private ModifyAndroidModule_ContributesQuestionsFragment() {}

    /**
     * Inject a new instance of {@link QuestionsFragment} with dependencies from this module.
     */
    @Subcomponent
    public interface QuestionsFragmentSubcomponent extends AndroidInjector<QuestionsFragment> {
        /**
         * The subcomponent lists no modules, so QuestionsFragment can only receive bindings
         * already visible from the parent component.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<QuestionsFragment> {}
    }

    /**
     * binds QuestionsFragmentSubcomponent.Factory to the map.
     */
    @Binds
    @IntoMap
    @ClassKey(QuestionsFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            QuestionsFragmentSubcomponent.Factory builder);
}
