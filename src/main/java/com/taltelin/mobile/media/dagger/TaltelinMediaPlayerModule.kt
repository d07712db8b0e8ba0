/*
 * Registers the media player view model in Dagger's view model map under its class key.
 */
package com.taltelin.mobile.media.dagger

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.media.viewmodel.TaltelinMediaPlayerViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * Dependency injection module for taltelin video player
 */
@Module
abstract class TaltelinMediaPlayerModule {
    /**
     * Binds reuses the view model's injected constructor instead of a provider method, exposing
     * the instance only as a plain ViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(TaltelinMediaPlayerViewModel::class)
    internal abstract fun bindTaltelinMediaPlayerViewModel(taltelinMediaPlayerViewModel: TaltelinMediaPlayerViewModel): ViewModel
}
