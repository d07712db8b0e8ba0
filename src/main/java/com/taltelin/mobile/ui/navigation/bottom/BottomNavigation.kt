package com.taltelin.mobile.ui.navigation.bottom

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.taltelin.mobile.ui.navigation.AlwaysVisible
import com.taltelin.mobile.ui.navigation.NavItem
import com.taltelin.mobile.ui.navigation.VisibilityPolicy

/**
 * The bottom navigation bar of the app.
 */
class BottomNavigation {

    /**
     * How one entry of the bottom bar looks and where it stands ([order], left to right); it is
     * shown while its [visibilityPolicy] says so.
     */
    data class ProtoItem(
        override val id: Int,
        val order: Int,
        @StringRes val title: Int,
        @DrawableRes val icon: Int,
        val visibilityPolicy: VisibilityPolicy = AlwaysVisible
    ) : NavItem
}
