/*
 * Registers TaltelinPayHomeViewModel with Dagger, binding it into the ViewModel map under its
 * class key so a map-backed factory can build it.
 */
package com.taltelin.mobile.home.krogerpay

import androidx.lifecycle.ViewModel
import com.taltelin.mobile.ui.viewmodel.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
interface HomeTaltelinPayModule {

    @Binds
    @IntoMap
    @ViewModelKey(TaltelinPayHomeViewModel::class)
    fun bindHomeTaltelinPayViewModel(viewModel: TaltelinPayHomeViewModel): ViewModel
}
