package com.taltelin.mobile.modifyorder.di

import com.taltelin.mobile.modifyorder.view.completesubpages.QuestionsFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Injectors of the order-change screens: the order-complete questions page.
 */
@Module
abstract class ModifyAndroidModule {

    @ContributesAndroidInjector
    abstract fun contributesQuestionsFragment(): QuestionsFragment
}
