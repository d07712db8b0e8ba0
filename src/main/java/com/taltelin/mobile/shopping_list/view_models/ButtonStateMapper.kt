/*
 * Maps a validity flag to a LiveData holding one button state: true gives the action ink and an
 * enabled button, false gives subdued ink and a disabled one.
 */
package com.taltelin.mobile.shopping_list.view_models

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import com.taltelin.mobile.R
import com.taltelin.mobile.util.app.LiveDataBuilder

internal object ButtonStateMapper : Function<Boolean, LiveData<ShoppingListViewModel.ButtonState>> {
    override fun apply(
        input: Boolean
    ): LiveData<ShoppingListViewModel.ButtonState> {
        val attr = if (input) R.attr.inkAction else R.attr.inkSubdued
        return LiveDataBuilder.create(ShoppingListViewModel.ButtonState(attr, input))
    }
}
