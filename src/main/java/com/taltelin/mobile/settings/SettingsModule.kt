/*
 * Binds the settings and support log presenter contracts to their concrete presenters for the
 * subcomponents that include this module.
 */
package com.taltelin.mobile.settings

import com.taltelin.mobile.settings.supportlog.SupportLogContract
import com.taltelin.mobile.settings.supportlog.SupportLogPresenter
import dagger.Binds
import dagger.Module

/**
 * The presenters of the settings and support log screens.
 */
@Module
abstract class SettingsModule {

    @Binds
    abstract fun bindSettingsPresenter(presenter: SettingsPresenter): SettingsContract.Presenter

    @Binds
    abstract fun bindSupportLogPresenter(presenter: SupportLogPresenter): SupportLogContract.SupportLogPresenter
}
